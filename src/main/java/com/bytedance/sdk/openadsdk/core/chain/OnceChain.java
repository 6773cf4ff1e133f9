/*
 * Switches between primary and fallback only when events arrive and has no timer of its own. A
 * failure status goes to the subclass's schedule, which decides when to continue. advance checks
 * success first and failure second, and deliver lets through a single outcome guarded by
 * delivered. Unlike the other chains it neither records state nor cancels the chain that loses.
 */
package com.bytedance.sdk.openadsdk.core.chain;

import com.bytedance.sdk.openadsdk.core.model.RequestConfig;
import com.bytedance.sdk.openadsdk.core.preload.chain.Chain;
import com.bytedance.sdk.openadsdk.core.preload.chain.ChainListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 无超时切换实现，依赖外部调度
 */
public abstract class OnceChain extends ChainBase {

    /** 是否已回调（确保只回调一次） */
    private final AtomicBoolean delivered = new AtomicBoolean(false);
    private final AtomicBoolean scheduled = new AtomicBoolean(false);
    /** 是否成功 */
    private final AtomicBoolean succeeded = new AtomicBoolean(false);
    /** 是否失败 */
    private final AtomicBoolean failed = new AtomicBoolean(false);


    public OnceChain(RequestConfig.RequestSettings config) {
        super.config = config;
    }

    @Override
    public void cancel() {
        this.failed.set(true);
        advance();
    }

    /**
     * Example: succeeded with primary set dispatches primary. With primary null it falls through,
     * and if failed is also set the fallback runs, or the error callback if there is no fallback.
     */
    public void advance() {
        if (succeeded.get()) {
            if (super.primary != null) {
                // 走第一步加载成功的广告
                deliver(super.primary, 2);
                return;
            }
        }

        if (failed.get()) {
            if (super.fallback != null) {
                deliver(super.fallback, 1);
            } else {
                deliver(null, 3);
            }
        }
    }


    @Override
    public void onResult(ChainListener callback, int code, String message) {
        super.callback = callback;
        super.code = code;
        super.message = message;
        // An error result counts as a failure, so the fallback runs if there is one; otherwise
        // code and message go to callback.
        this.failed.set(true);

        advance();
    }

    private void deliver(Chain chain, int state) {
        if (delivered.compareAndSet(false, true)) {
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
        }
    }

    @Override
    public void onStatus(boolean status) {
        if (status) {
            succeeded.set(true);

            advance();
        } else {
            // Failure does not call advance here, so nothing is delivered until cancel, onResult
            // or advance is called later.
            this.scheduled.set(true);

            schedule();
        }
    }

    public abstract void schedule();
}
