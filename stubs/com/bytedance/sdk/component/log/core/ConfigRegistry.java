// Stand-in for the ByteDance SDK's registry of component log configs. No SDK component registers
// one in this build, so every key finds none.
package com.bytedance.sdk.component.log.core;

import com.bytedance.sdk.component.log.api.ComponentConfig;

public class ConfigRegistry {
    public static ComponentConfig findByKey(String key) {
        return null;
    }
}
