// Stand-in for the ByteDance SDK's per-component log switches, only the members LogUtil and ByteCounter call.
package com.bytedance.sdk.component.log.api;

public interface LogConfig {
    boolean isStatEnabled();

    boolean isLogEnabled();

    String getTag();
}
