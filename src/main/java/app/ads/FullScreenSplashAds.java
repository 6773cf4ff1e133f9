/*
 * Decides, each time showAdIfAllowed runs, whether to show nothing, a splash ad or a full-screen
 * video ad, then loads and displays the chosen one. The review gate and the interval store can
 * stop it outright; device checks or the splash config send it to the splash path; otherwise a
 * FullScreenAdLoader requests a video, and the cached callback shows it. A failed video load falls
 * back to a splash with no callback. State lives in a lazily created singleton whose loaded,
 * shouldShow and splashFailed flags are changed from SDK callbacks.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cy.privatespace.R;

import device.info.ConfigPrefs;
import device.info.DeviceCache;
import device.info.DeviceUtils;

import store.SplashIntervalStore;

/**
 * 全屏视频广告管理类
 */
public class FullScreenSplashAds {

    /**
     * Created on the first getInstance call after a plain null check.
     */
    private static FullScreenSplashAds instance;

    /**
     * Replaced on each loadFullScreenAd call; the load callback reads this field when it fires, so
     * it uses whichever loader was built last.
     */
    private FullScreenAdLoader fullScreenLoader;

    /**
     * Becomes true on load or cache callbacks and false on error, at each new request and right
     * after a show; showFullScreenAd refuses to run while it is false.
     */
    private boolean loaded;

    /**
     * Set true at each request and not cleared within this class, so every cached video is shown
     * as soon as it arrives.
     */
    private boolean shouldShow;

    /**
     * Reset before each splash request and set on load failure, so the render-fail callback can
     * skip a second onAdDismiss.
     */
    boolean splashFailed;

    private String tag = "adapputilstest";

    public static FullScreenSplashAds getInstance() {
        if (instance == null) {
            instance = new FullScreenSplashAds();
        }
        return instance;
    }

    // 加载全屏视频广告
    private void loadFullScreenAd(Context context) {
        // The context is cast to Activity here and again when showing, so callers must pass an
        // Activity or a ClassCastException follows.
        fullScreenLoader = new FullScreenAdLoader((Activity) context,new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A failed video load clears readiness and shows a splash instead; the splash gets
                // a null callback, so nobody is notified of its outcome.
                loaded = false;

                String errorText = "loadGroMore插全屏加载失败" + i + ", " + s;

                // 加载失败时改为展示开屏广告
                showSplashWithoutCallback(context);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                loaded = true;

                // Only logs pricing; display waits for the cache callback, when the video can
                // actually play.
                fullScreenLoader.logEcpmInfo(ad);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                loaded = true;
                // 加载成功立马触发展示
                if (shouldShow) {
                    showFullScreenAd(context, ad);
                }
            }
        });

        // Flags are reset before the request so a stale true from an earlier ad cannot let
        // showFullScreenAd pass its guard.
        loaded = false;
        shouldShow = true;
        String codeId = context.getString(R.string.reward_id);
        fullScreenLoader.requestAd(codeId);
    }

    // 展示广告
    private void showFullScreenAd(Context context, TTFullScreenVideoAd ad) {
        // All three must hold: a load callback has fired, the ad exists, and its mediation manager
        // reports it ready; otherwise nothing is shown.
        if (!loaded || ad == null ||
                !ad.getMediationManager().isReady()) {
            return;
        }

        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showFullScreenVideoAd((Activity) context);
        // Cleared after showing so a repeated call with the same ad is refused by the guard.
        loaded = false;
    }

    public void showAdIfAllowed(Context context, int statusBarHeight) {
        // The review check runs first, so no interval or device check happens until review has
        // passed.
        if (!DeviceCache.isReviewPassed(context)) {
            // 命中审核模式不显示广告
            return;
        }

        // The stored expiry is compared with the wall clock in milliseconds; while it lies in the
        // future, nothing is shown.
        if (new SplashIntervalStore(context).getExpireTime() > System.currentTimeMillis()) {
            // 未到展示间隔不显示广告
            return;
        }

        String[] fullScreenAdSettings = ConfigPrefs.getSplashConfig(context);

        // Checks short-circuit in order; any one true increments the splash counter and shows a
        // splash without callback, so only a device passing all four gets the full-screen video.
        if (DeviceUtils.isAdbEnabled(context)
                || DeviceUtils.isProxyEnabled(context)
                || DeviceUtils.isEthernetConnected(context)
                || DeviceUtils.shouldShowSplash(context, fullScreenAdSettings)) {
            // 命中限制条件时改为展示开屏广告
            ConfigPrefs.incrementSplashCount(context);
            showSplashWithoutCallback(context);
        } else {
            // 未命中策略，加载全屏广告
            loadFullScreenAd(context);
        }
    }

    // 展示启动开屏广告
    public void showSplashAd(final Context context, final SplashCallback callback) {
        // The status bar height is used only from API 23 on and becomes the container's top
        // margin, so the ad sits below the status bar; older versions get 0.
        int statusBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? DeviceUtils.getStatusBarHeight(context) : 0;

        FrameLayout contentView = (FrameLayout) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        RelativeLayout container = new RelativeLayout(context);
        // The listener returns true for every event, so touches never reach the content underneath
        // while the splash covers it.
        container.setOnTouchListener((v, event) -> true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = statusBarHeight;
        layoutParams.bottomMargin = 0;

        try {
            // 创建开屏广告监听器
            CSJSplashAd.SplashAdListener splashAdListener = new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd ad) {
                    if (callback != null) {
                        callback.onAdShow();
                    }
                }

                @Override
                public void onSplashAdClick(CSJSplashAd ad) {

                }

                @Override
                public void onSplashAdClose(CSJSplashAd ad, int i) {
                    try {
                        // Removal is wrapped so that a failure here still lets onAdDismiss run
                        // below.
                        contentView.removeView(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        callback.onAdDismiss();
                    }
                }
            };

            // 构造开屏广告请求
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(context.getString(DeviceCache.isReviewPassed(context)
                            ? R.string.formal_splash_id : R.string.splash_id))
                    .setImageAcceptedSize(
                            DeviceUtils.getScreenWidth(context), DeviceUtils.getScreenHeight(context))
                    .build();

            // 获取广告管理对象
            TTAdManager adManager = TTAdSdk.getAdManager();
            TTAdNative adNative = adManager.createAdNative(context);

            // 发起开屏广告请求
            splashFailed = false;
            // The final argument, 3500, is passed to the splash load as its timeout in
            // milliseconds.
            adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    String errorText = "loadGroMoreSplash：onSplashLoadFail_"
                            + error.getCode() + "_" + error.getMsg();

                    splashFailed = true;
                    if (callback != null) {
                        callback.onAdDismiss();
                    }
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    // Callers get onAdShow here and again from onSplashAdShow, so their handler
                    // must tolerate being called twice.
                    if (callback != null) {
                        callback.onAdShow();
                    }

                    // 设置开屏广告监听器
                    csjSplashAd.setSplashAdListener(splashAdListener);

                    // 展示开屏广告
                    View splashView = csjSplashAd.getSplashView();
                    // A view can have only one parent, so the splash view is detached before being
                    // placed in the container.
                    DeviceUtils.removeFromParent(splashView);
                    contentView.addView(container, layoutParams);
                    // Clears any earlier splash view so the container holds exactly the current
                    // one.
                    container.removeAllViews();
                    container.addView(splashView);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
                    String errorText = "loadGroMoreSplash：onSplashRenderFail_"
                            + error.getCode() + "_" + error.getMsg();

                    // 加载失败时已回调过，避免重复回调
                    if (callback != null && !splashFailed) {
                        callback.onAdDismiss();
                    }
                }
            }, 3500);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onAdDismiss();
            }
        }

    }

    private void showSplashWithoutCallback(Context context) {
        // 无回调
        showSplashAd(context, null);
    }

    /**
     * onAdDismiss fires on close, load failure, render failure without an earlier load failure, or
     * a setup exception; onAdShow fires on render and on show.
     */
    public interface SplashCallback {
        void onAdShow();

        void onAdDismiss();
    }
}
