// Stand-in for the CSJ SDK's express render config (built by RenderConfigBuilder).
package com.bytedance.sdk.openadsdk.core.ugeno.express;

public class ExpressRenderConfig {
}
