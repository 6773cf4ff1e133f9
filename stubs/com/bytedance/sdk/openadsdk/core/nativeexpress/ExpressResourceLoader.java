// Stand-in for the CSJ SDK's express resource loader (type only).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public class ExpressResourceLoader {
}
