// Stand-in for the ByteDance express SDK's click info (type only).
package com.bytedance.sdk.component.adexpress;

public class ClickInfo {
}
