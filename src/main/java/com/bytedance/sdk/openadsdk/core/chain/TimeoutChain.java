/*
 * Runs a primary chain with a deadline posted on the main handler, and switches to the fallback
 * when cancelled or when a result arrives. Every event sets a flag and calls advance. deliver
 * admits only the first decision, records it in state and cancels the other chain. A later call
 * with a different state cancels its own chain. A primary success is used only after run has
 * fired, so schedule must have been called.
 */
package com.bytedance.sdk.openadsdk.core.chain;

import com.bytedance.sdk.component.utils.MainHandler;
import com.bytedance.sdk.openadsdk.core.model.RequestConfig;
import com.bytedance.sdk.openadsdk.core.preload.chain.Chain;
import com.bytedance.sdk.openadsdk.core.preload.chain.ChainListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 带有超时切换功能的池化广告实现
 */
public class TimeoutChain extends ChainBase implements Runnable {

    /** 是否已执行超时任务 */
    private final AtomicBoolean timedOut = new AtomicBoolean(false);
    /** 是否已回调（确保只回调一次） */
    private final AtomicBoolean delivered = new AtomicBoolean(false);

    private final AtomicBoolean hasResult = new AtomicBoolean(false);


    private final AtomicBoolean succeeded = new AtomicBoolean(false);
    private final AtomicBoolean cancelled = new AtomicBoolean(false);

    public TimeoutChain(RequestConfig.RequestSettings config) {
        super.config = config;
    }

    /**
     * Uses the configured timeout when it is positive. A null config or a value of 0 or below
     * gives 10000 ms.
     */
    private long getTimeoutMillis() {
        if (super.config != null && super.config.getTimeout() > 0) {
            return super.config.getTimeout();
        }
        return 10000L;
    }

    @Override
    public void cancel() {
        cancelled.set(true);
        advance();
    }

    public void advance() {
        if (cancelled.get()) {
            // Removing the posted task stops run from firing after a decision is made.
            MainHandler.getHandler().removeCallbacks(this);

            if (super.fallback != null) {
                deliver(super.fallback, 1);
            } else if (succeeded.get()) {
                // Without a fallback, a primary that already succeeded is still used. Here state 3
                // is chosen only when primary is null.
                deliver(super.primary, super.primary != null ? 2 : 3);
            } else if (hasResult.get()) {
                // Without a fallback or success, a received error result is delivered as state 3.
                deliver(null, 3);
            }
            return;
        }

        // 执行超时后，才回调
        if (timedOut.get() && succeeded.get()) {
            deliver(super.primary, super.primary != null ? 2 : 3);
        }
    }

    @Override
    public void run() {
        timedOut.set(true);

        advance();
    }


    @Override
    public void onResult(ChainListener callback, int code, String message) {
        super.callback = callback;
        super.code = code;
        super.message = message;
        this.hasResult.set(true);

        // A result marks the chain cancelled, so advance takes the fallback if there is one,
        // otherwise the success path or the stored error.
        this.cancelled.set(true);
        advance();
    }

    /**
     * Without this call timedOut is never set, and a success alone never delivers the primary.
     */
    public void schedule() {
        MainHandler.getHandler().postDelayed(this, getTimeoutMillis());
    }

    private void deliver(Chain chain, int state) {
        if (delivered.compareAndSet(false, true)) {
            super.state = state;

            if (state == 3) {
                // 回调报错代码
                if (super.callback != null) {
                    super.callback.onResult(this.code, this.message);
                }
            } else {
                if (chain != null) {
                    // 请求主链路或备链路
                    chain.dispatch();
                }
            }

            // Example: a fallback delivered as state 1 cancels primary, a primary delivered as
            // state 2 cancels fallback, and state 3 cancels neither.
            if (super.state == 1 && super.primary != null) {
                super.primary.cancel();
            }

            if (super.state == 2 && super.fallback != null) {
                super.fallback.cancel();
            }
        } else {
            // 已回调，且前后回调状态不一致，取消加载
            if (state != super.state && chain != null) {
                chain.cancel();
            }
        }
    }

    @Override
    public void onStatus(boolean status) {
        // The status value is ignored, so false also counts as success.
        this.succeeded.set(true);
        advance();
    }
}
