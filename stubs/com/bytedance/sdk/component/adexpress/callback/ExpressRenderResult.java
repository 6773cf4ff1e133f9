// Stand-in for the ByteDance express SDK's render result (type only).
package com.bytedance.sdk.component.adexpress.callback;

public class ExpressRenderResult {
}
