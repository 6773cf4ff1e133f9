// Stand-in for the ByteDance SDK's log component config (com.bytedance.sdk.component.log.api), only the members LogUtil and ByteCounter call.
package com.bytedance.sdk.component.log.api;

public interface ComponentConfig {
    LogConfig getLogConfig();

    String getKey();
}
