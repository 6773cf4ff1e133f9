/*
 * Base for load chains that choose between a primary and a fallback Chain. Subclasses turn
 * onStatus, onResult and cancel into a decision, then either dispatch one chain or pass code and
 * message to callback. state stays -1 until a subclass records the branch it took.
 */
package com.bytedance.sdk.openadsdk.core.chain;

import com.bytedance.sdk.openadsdk.core.model.RequestConfig;
import com.bytedance.sdk.openadsdk.core.preload.chain.Chain;
import com.bytedance.sdk.openadsdk.core.preload.chain.ChainListener;

/**
 * 链式加载抽象类
 */
public abstract class ChainBase {

    /**
     * Error code and message stored by onResult and passed on when a subclass reports state 3.
     */
    protected int code;
    protected String message;

    protected RequestConfig.RequestSettings config;
    protected Chain primary;
    protected Chain fallback;
    protected ChainListener callback;

    // 1=fallback 2=primary 3=报错
    protected int state = -1;

    public void cancel() {
    }

    public void setPrimary(Chain primary) {
        this.primary = primary;
    }

    public void setFallback(Chain fallback) {
        this.fallback = fallback;
    }

    public void onResult(ChainListener callback, int code, String message) {

    }

    public void onStatus(boolean status) {

    }
}
