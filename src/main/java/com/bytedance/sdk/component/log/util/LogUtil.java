/*
 * Static logging helpers that take a component config, or its key, and pass a message and a
 * numeric level to one shared routine. The public methods map error, warn and info to 6, 5 and 4,
 * which are the priority values android.util.Log uses for those levels, and logAlways to 100. The
 * shared routine looks the config up again by key, checks its log flag, and builds a tag from it.
 */
package com.bytedance.sdk.component.log.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.log.api.ComponentConfig;
import com.bytedance.sdk.component.log.api.LogConfig;
import com.bytedance.sdk.component.log.core.ConfigRegistry;

public class LogUtil {
    /**
     * A null or empty key returns null without asking the registry, so every helper below treats
     * it as an unregistered component.
     */
    private static ComponentConfig getConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return ConfigRegistry.findByKey(key);
    }

    /**
     * Yields null when the key has no registered config or that config has no log config.
     */
    private static String getTag(String key) {
        ComponentConfig config = getConfig(key);
        if (config == null) {
            return null;
        }
        LogConfig logConfig = config.getLogConfig();
        if (logConfig == null) {
            return null;
        }
        return logConfig.getTag();
    }

    /**
     * Defaults to disabled when the key has no registered config or that config has no log config.
     */
    private static boolean isEnabled(String key) {
        ComponentConfig config = getConfig(key);
        if (config == null) {
            return false;
        }
        LogConfig logConfig = config.getLogConfig();
        if (logConfig == null) {
            return false;
        }
        return logConfig.isLogEnabled();
    }

    public static void error(String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, message, config.getKey(), 6);
    }

    public static void error(String subTag, String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, message, config.getKey(), 6);
    }

    public static void warn(String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, message, config.getKey(), 5);
    }

    public static void info(String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, message, config.getKey(), 4);
    }

    public static void warn(String subTag, String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, message, config.getKey(), 5);
    }

    public static void info(String subTag, String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(subTag, message, config.getKey(), 4);
    }

    /**
     * Takes the key directly, so a null or empty key does not return early as the config overloads
     * do; it only makes isEnabled false.
     */
    public static void info(String subTag, String message, String key) {
        logInternal(subTag, message, key, 4);
    }

    private static void logInternal(String subTag, String message, String key, int level) {
        try {
            // Level 100 is handled even when logging is disabled for the key
            if (isEnabled(key) || level == 100) {
                String tag = getTag(key);
                // A missing tag becomes the empty string, so a component with no tag gets just
                // "log", while a tag of "Net" gives "Netlog".
                String fullTag = (tag == null ? "" : tag) + "log";
                if (!TextUtils.isEmpty(subTag)) {
                    new StringBuilder().append(fullTag).append(subTag);
                }
            }
        } catch (Exception e) {
            // Exceptions from the registry lookup or the config getters are printed here and do
            // not reach the caller.
            e.printStackTrace();
        }
    }

    public static void logAlways(String message, ComponentConfig config) {
        if (config == null) {
            return;
        }
        logInternal(null, message, config.getKey(), 100);
    }
}
