/*
 * Exercises the bundled ad SDK parts through their public calls. Stub Rec chains count dispatches
 * and cancels, and Robolectric's main looper is advanced by hand to fire delayed work. Each test
 * pins one rule: which chain a wrapper dispatches and when, how long a preloaded ad stays cached,
 * which template an interaction type selects, and when bytes are counted.
 */
package com.bytedance.sdk.openadsdk.core.zenvivex.template;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.log.api.ComponentConfig;
import com.bytedance.sdk.component.log.api.LogConfig;
import com.bytedance.sdk.component.log.util.ByteCounter;
import com.bytedance.sdk.openadsdk.core.chain.FallbackChain;
import com.bytedance.sdk.openadsdk.core.chain.OnceChain;
import com.bytedance.sdk.openadsdk.core.chain.TimeoutChain;
import com.bytedance.sdk.openadsdk.core.model.CachedAd;
import com.bytedance.sdk.openadsdk.core.preload.LoadDeleteStrategy;
import com.bytedance.sdk.openadsdk.core.preload.NoopStrategy;
import com.bytedance.sdk.openadsdk.core.preload.ShowDeleteStrategy;
import com.bytedance.sdk.openadsdk.core.preload.chain.Chain;
import com.bytedance.sdk.openadsdk.service.ad.request.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

/** The rules of the bundled CSJ SDK parts: chains, preload strategies, templates, byte counting. */
@RunWith(RobolectricTestRunner.class)
public class AdsBundledSdkTest {

    /**
     * Counts how often a wrapper dispatches or cancels it. Every assertion on chain behaviour
     * reads these two fields.
     */
    static class Rec implements Chain {
        int dispatched, cancelled;
        public void dispatch() { dispatched++; }
        public void cancel() { cancelled++; }
    }

    @Test
    public void fallbackChainFallsBackOnceAndReportsErrorWithoutFallback() {
        Rec primary = new Rec(), fallback = new Rec();
        FallbackChain chain = new FallbackChain(null);
        chain.setPrimary(primary);
        chain.setFallback(fallback);
        // A failed status alone does not start the fallback. Only the later cancel does, once.
        chain.onStatus(false);
        assertEquals(0, fallback.dispatched);
        chain.cancel();
        assertEquals(1, fallback.dispatched);
        chain.onStatus(true); // the primary arrives late: it is cancelled, not used
        assertEquals(0, primary.dispatched);
        assertEquals(1, primary.cancelled);

        // With no fallback set, a failed status leaves onResult to pass the error code through to
        // the callback unchanged.
        FallbackChain alone = new FallbackChain(null);
        alone.setPrimary(new Rec());
        int[] error = new int[1];
        alone.onStatus(false);
        alone.onResult((code, msg) -> error[0] = code, 20001, "no fill");
        assertEquals(20001, error[0]);
    }

    @Test
    public void timeoutChainUsesPrimaryOnlyAfterItsTimeoutAndFallbackOnResult() {
        Rec primary = new Rec(), fallback = new Rec();
        // The supplier gives a 500 ms wait before the primary may be used.
        TimeoutChain chain = new TimeoutChain(() -> 500L);
        chain.setPrimary(primary);
        chain.setFallback(fallback);
        chain.schedule();
        chain.onStatus(true);
        // At 499 ms the primary is still held back. One more millisecond reaches 500 and
        // dispatches it, and the unused fallback is cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(0, primary.dispatched);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, primary.dispatched);
        assertEquals(1, fallback.cancelled);

        Rec p2 = new Rec(), f2 = new Rec();
        TimeoutChain failed = new TimeoutChain(null);
        failed.setPrimary(p2);
        failed.setFallback(f2);
        failed.schedule();
        // An error result before any status means the fallback is dispatched once the looper runs
        // and the primary is cancelled, never dispatched.
        failed.onResult((code, msg) -> { }, 1, "error");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(1, f2.dispatched);
        assertEquals(1, p2.cancelled);
        assertEquals(0, p2.dispatched);
    }

    @Test
    public void onceChainWaitsForItsScheduleAndDeliversOnce() {
        Rec primary = new Rec(), fallback = new Rec();
        int[] scheduled = new int[1];
        // schedule is overridden to count calls, so the test sees whether the chain asks for
        // scheduling rather than running real timers.
        OnceChain chain = new OnceChain(null) {
            @Override
            public void schedule() { scheduled[0]++; }
        };
        chain.setPrimary(primary);
        chain.setFallback(fallback);
        // A failed status triggers exactly one schedule call and no dispatch yet.
        chain.onStatus(false);
        assertEquals(1, scheduled[0]);
        assertEquals(0, fallback.dispatched);
        // After cancel, the extra onResult and onStatus calls still yield a single fallback
        // dispatch and no primary dispatch.
        chain.cancel();
        chain.onResult((code, msg) -> { }, 1, "again");
        chain.onStatus(true);
        assertEquals(1, fallback.dispatched);
        assertEquals(0, primary.dispatched);
    }

    @Test
    public void preloadStrategiesDeleteOnLoadOnShowOrNever() {
        // The ad starts with expiry 0. The load-delete strategy sets an expiry later than the
        // current time in seconds once the looper has run.
        CachedAd loaded = new CachedAd("a", 0);
        LoadDeleteStrategy loadDelete = new LoadDeleteStrategy(1);
        loadDelete.onNetworkResponse(new AdRequest("slot"), loaded);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.getExpiry() > System.currentTimeMillis() / 1000);
        assertSame(loaded, loadDelete.loadAd("slot", 0));
        // With load-delete, an ad is handed out once and then removed.
        assertNull(loadDelete.loadAd("slot", 0));

        CachedAd shown = new CachedAd("b", 1);
        ShowDeleteStrategy showDelete = new ShowDeleteStrategy(2);
        showDelete.onNetworkResponse(new AdRequest("slot"), shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, showDelete.loadAd("slot", 0));
        // With show-delete, repeated loads return the same ad until onShow removes it.
        assertSame(shown, showDelete.loadAd("slot", 0));
        showDelete.onShow("slot", shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(showDelete.loadAd("slot", 0));

        NoopStrategy noop = new NoopStrategy(3);
        noop.onNetworkResponse(new AdRequest("slot"), new CachedAd("c", 1));
        // The no-op strategy never preloads and never caches, even after a network response.
        assertFalse(noop.canPreload("slot"));
        assertNull(noop.loadAd("slot", 0));
    }

    @Test
    public void templateIsChosenByInteractionType() {
        AdTemplates templates = new AdTemplates();
        assertTrue(templates.getTemplate(null, 0, 4).contains("_6cf38b"));
        assertTrue(templates.getTemplate(null, 0, 16).contains("sdk_version: \"1.0.0\""));
        assertTrue(templates.getTemplate(null, 0, 15).contains("legacy_container"));
        assertTrue(templates.getTemplate(null, 0, 1).contains("_0e525b"));
        // Type 99 has no template of its own and gets the same instance as type 1.
        assertSame(templates.getTemplate(null, 0, 1), templates.getTemplate(null, 0, 99));
    }

    @Test
    public void bytesAreCountedOnlyWhenStatsAreEnabled() {
        AtomicLong counter = new AtomicLong();
        ByteCounter.addBytes(counter, 100, config(true));
        ByteCounter.addBytes(counter, 50, config(false));
        // Only the 100 bytes added with stats on are counted. The 50 added with stats off are
        // dropped.
        assertEquals(100, counter.get());
    }

    /**
     * Builds a minimal config whose only meaningful answer is isStatEnabled.
     */
    private static ComponentConfig config(boolean stats) {
        LogConfig log = new LogConfig() {
            public boolean isStatEnabled() { return stats; }
            public boolean isLogEnabled() { return false; }
            public String getTag() { return ""; }
        };
        return new ComponentConfig() {
            public LogConfig getLogConfig() { return log; }
            public String getKey() { return "net"; }
        };
    }
}
