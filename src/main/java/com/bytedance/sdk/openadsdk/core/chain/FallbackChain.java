/*
 * Chooses, with no timer, whether to run the primary chain, run the fallback chain or report an
 * error. onStatus, onResult and cancel only set flags and call dispatch, which reads them. deliver
 * lets one choice through using dispatched and cancels any chain offered after that. A primary
 * success wins if it is seen before any other outcome.
 */
package com.bytedance.sdk.openadsdk.core.chain;

import com.bytedance.sdk.openadsdk.core.model.RequestConfig;
import com.bytedance.sdk.openadsdk.core.preload.chain.Chain;
import com.bytedance.sdk.openadsdk.core.preload.chain.ChainListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 底层请求链路，不含超时
 */
public class FallbackChain extends ChainBase {

    /** 是否已回调（确保只回调一次） */
    private final AtomicBoolean dispatched = new AtomicBoolean(false);

    /** 成败状态：是否已有结果 */
    private final AtomicBoolean hasResult = new AtomicBoolean(false);
    /** 成败状态：是否失败 */
    private final AtomicBoolean failed = new AtomicBoolean(false);
    /** 成败状态：是否成功 */
    private final AtomicBoolean succeeded = new AtomicBoolean(false);

    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public FallbackChain(RequestConfig.RequestSettings config) {
        super.config = config;
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        dispatch();
    }

    @Override
    public void onResult(ChainListener callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
        this.hasResult.set(true);

        // A result counts as a cancellation, so dispatch moves on to the fallback or to the stored
        // error.
        this.cancelled.set(true);
        dispatch();
    }

    /**
     * Runs again after every event, so the result does not depend on the order of calls. Example:
     * onStatus(true) with primary set delivers state 2. A later cancel sees state 2 != 1 and
     * offers the fallback, which deliver cancels. The error branch needs cancelled and failed both
     * set and no fallback.
     */
    public void dispatch() {
        // 还没有回调，状态不为2
        if (succeeded.get() && super.state != 2) {
            if (super.primary != null) {
                // 走第一步加载成功的广告
                deliver(super.primary, 2);
                return;
            }
        }

        // 已被取消或已有结果
        if (cancelled.get() && super.state != 1) {
            if (super.fallback != null) {
                deliver(super.fallback, 1);
            } else if (failed.get()) {
                deliver(null, 3);
            }
        }
    }

    private void deliver(Chain chain, int state) {
        if (dispatched.compareAndSet(false, true)) {
            super.state = state;
            if (state == 3) {
                if (super.callback != null) {
                    // 回调报错代码
                    super.callback.onResult(this.code, this.message);
                }
            } else {
                if (chain != null) {
                    // 请求主链路或备链路
                    chain.dispatch();
                }
            }
        } else {
            if (chain != null) {
                // 取消 chain 链路
                chain.cancel();
            }
        }
    }


    /**
     * Both outcomes only set a flag. A failure alone delivers nothing until cancel or onResult
     * marks the chain cancelled.
     */
    @Override
    public void onStatus(boolean status) {
        if (status) {
            succeeded.set(true);
            dispatch();
        } else {
            failed.set(true);
            dispatch();
        }
    }
}
