// Stand-in for the CSJ SDK's ad loader. Every load answers later on the main looper through the
// listener it was given: with an error while TTAdSdk is not started, else with one ad of the kind
// asked for; nothing is shown until the app calls the ad's show method.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    private static final int NOT_STARTED = 4000;
    private static final String NOT_STARTED_MESSAGE = "TTAdSdk is not started";

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Both video loaders ignore the slot, and every load after start yields an ad; the SDK
     * requests an ad for the slot's code id and can answer onError.
     */
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
        handler.post(() -> {
            if (TTAdSdk.appId == null) {
                listener.onError(NOT_STARTED, NOT_STARTED_MESSAGE);
                return;
            }
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd();
        handler.post(() -> {
            if (TTAdSdk.appId == null) {
                listener.onError(NOT_STARTED, NOT_STARTED_MESSAGE);
                return;
            }
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * The slot and timeout are ignored here, so no load times out; the SDK fails a splash load
     * that runs past the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
        final CSJSplashAd ad = new CSJSplashAd(context);
        handler.post(() -> {
            if (TTAdSdk.appId == null) {
                listener.onSplashLoadFail(new CSJAdError(NOT_STARTED, NOT_STARTED_MESSAGE));
                return;
            }
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
