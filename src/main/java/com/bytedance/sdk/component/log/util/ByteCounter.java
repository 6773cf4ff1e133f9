/*
 * Adds a byte count to a shared AtomicLong only when the component has a log config with
 * statistics enabled and a counter was supplied.
 */
package com.bytedance.sdk.component.log.util;

import com.bytedance.sdk.component.log.api.ComponentConfig;
import com.bytedance.sdk.component.log.api.LogConfig;

import java.util.concurrent.atomic.AtomicLong;

public class ByteCounter {
    public static void addBytes(AtomicLong counter, int bytes, ComponentConfig config) {
        LogConfig logConfig = config.getLogConfig();
        if (logConfig != null && logConfig.isStatEnabled() && counter != null) {
            counter.getAndAdd(bytes);
        }
    }
}
