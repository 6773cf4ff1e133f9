/*
 * Keeps one reward video ready and plays it on demand, reporting outcomes through a
 * MembershipManager.AdLoadListener. requestAd stores the activity, makes sure the interaction
 * listener and a RewardAdLoader for that activity exist, and starts a load unless one is ready.
 * showAd stores the callback and either plays the cached ad or requests one with
 * hasWatchedRewardVideo set, so the cache callback plays it when it arrives. Each show, video
 * error, or load error while the user waits triggers a fresh request, keeping an ad preloaded. A
 * lazily created singleton holds the state, which SDK callbacks change.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cy.privatespace.R;
import com.cy.privatespace.entity.AdEcpmInfo;

import java.util.HashMap;
import java.util.Map;

import app.device.AppPrefs;
import app.device.DeviceUtils;
import app.device.ReportHelper;

public class RewardVideoManager implements AdLoader {

    private static RewardVideoManager instance;
    private TTRewardVideoAd rewardVideoAd;
    private Activity activity;
    private volatile long loadStartTime = 0;
    private MembershipManager.AdLoadListener callback; //外部回调
    private RewardAdLoader rewardLoader;
    /**
     * Compared by identity with activity to decide whether the current loader can be reused or
     * must be rebuilt.
     */
    private Activity loaderActivity; // 构建当前加载器时使用的页面

    /**
     * Kept as text: updated from the best entry on load, from the shown entry on show, and reset
     * to "0.0D" on load without an entry or on video error.
     */
    private String ecpm = "0.0D";

    /**
     * Set when a load or cache callback fires and cleared before each new request and after a
     * show; true does not guarantee rewardVideoAd is set, because that happens only in the cache
     * callback.
     */
    private boolean adReady = false; // 广告是否加载成功
    /**
     * Set true by showRewardAd so the cache callback plays the ad at once; requestAd clears it
     * before a background preload and setAdFinished sets it directly.
     */
    private boolean hasWatchedRewardVideo = false; // 加载完成后是否立即展示
    /**
     * Set only by a verified reward and consumed in onAdClose.
     */
    private boolean rewardArrived = false; // 是否已获得奖励

    private TTRewardVideoAd.RewardAdInteractionListener interactionListener; // 广告监听器

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    /**
     * 展示广告
     */
    private void showRewardAd() {
        // A trace: load fires (adReady true) but cache has not, so rewardVideoAd is still null;
        // this branch then marks the user as waiting and requests again, and the cache callback
        // will call back in here to play.
        if (adReady && rewardLoader != null) {
            if (rewardVideoAd == null || !rewardVideoAd.getMediationManager().isReady()) {
                adReady = false;
                hasWatchedRewardVideo = true;
                loadRewardAd();
                // 请求广告
                rewardLoader.requestAd(activity.getString(R.string.reward_der_id));
            } else {
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                rewardVideoAd.setRewardPlayAgainInteractionListener(interactionListener);
                // Listeners are attached right before playing so that show, reward and close
                // events of this ad reach interactionListener.
                rewardVideoAd.showRewardVideoAd(activity);
                adReady = false;
            }
        } else {
            // The loader and listener are rebuilt only when missing or built for another activity;
            // otherwise the existing loader is reused.
            if (rewardLoader == null || loaderActivity != activity) {
                initInteractionListener();
                loadRewardAd();
            }
            adReady = false;
            hasWatchedRewardVideo = true;
            // 请求广告
            rewardLoader.requestAd(activity.getString(R.string.reward_der_id));
        }
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardAd() {
        try {
            // Reuses the loader when it was built for the current activity, so loads for one
            // activity share a single listener.
            if (rewardLoader != null && loaderActivity == activity) {
                return;
            }
            loaderActivity = activity;
            // A loader is built for each new activity. Every later load goes through this listener.
            rewardLoader = new RewardAdLoader(activity, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i,
                                    String message) {
                    String errorText = "激励视频111加载失败：" + message; //加载失败
                    adReady = false;
                    // Errors matter only while the user is waiting; the callback gets the error
                    // code as text via onSuccess, then one retry is made.
                    if (hasWatchedRewardVideo) {
                        if (callback != null) {
                            callback.onSuccess(String.valueOf(i));
                        }
                        /*******************循环请求激励广告***************/
                        if (activity != null) {
                            adReady = false;
                            // requestAd clears hasWatchedRewardVideo before reloading, so if this
                            // retry also fails, no further callback or retry follows.
                            requestAd(activity);
                        }
                    }
                }

                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    adReady = true; //说明可以播放激励视频
                    // Both logs and the best-entry lookup run on the freshly loaded ad;
                    // rewardVideoAd is not updated until the cache callback.
                    rewardLoader.logEcpmInfo(ad);
                    rewardLoader.logShowInfo(ad);
                    AdEcpmInfo adEcpmInfo = rewardLoader.getBestEcpmInfo(ad);
                    if (adEcpmInfo != null) {
                        ecpm = adEcpmInfo.getPreEcpm();
                    } else {
                        ecpm = "0.0D";
                    }
                    String StrRewardId = "激励视频111加载成功" + "_" + ecpm;
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    adReady = true;
                    rewardVideoAd = ad;
                    // Plays only when the user asked earlier; a background preload just stays
                    // ready.
                    if (hasWatchedRewardVideo) {
                        showRewardAd();
                    }
                }
            });
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 初始化广告监听器
     */
    public void initInteractionListener() {
        // Built once per singleton and shared by every later ad; callbacks read the activity and
        // callback fields at the moment they fire.
        if (interactionListener != null) {
            return;
        }
        interactionListener = new TTRewardVideoAd.RewardAdInteractionListener(){

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                       int errorCode, String errorMsg) {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // A playback error reports "500" via onSuccess and starts a new load so another ad
                // is ready.
                ecpm = "0.0D";
                if (callback != null) {
                    callback.onSuccess("500");//有视频错误
                }
                // 重新请求广告
                if (activity != null) {
                    adReady = false;
                    requestAd(activity);
                }
            }

            @Override
            public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
                if (rewardVerify) {
                    // Only a verified reward sets the flag; an unverified one leaves it as it was.
                    rewardArrived = true;
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdShow() {
                // The shown entry is read again for each use; with no entry the price falls back
                // to "0.0D" and posId to an empty string.
                ecpm = rewardLoader.getShowEcpmInfo(rewardVideoAd) != null ? rewardLoader.getShowEcpmInfo(rewardVideoAd).getPreEcpm() : "0.0D";
                if (callback != null) {
                    callback.onError();
                }
                /************************埋点*****************************/
                Map<String, Object> map = new HashMap<>();
                map.put("posId", rewardLoader.getShowEcpmInfo(rewardVideoAd) != null ? rewardLoader.getShowEcpmInfo(rewardVideoAd).getAdNetworkRitId() : "");
                map.put("ecpm", ecpm);
                // Sends the shown slot id and price through ReportHelper with the activity and the
                // constant 86.
                ReportHelper.requestAppSettings(activity, map, 86, null);
                /*******************循环请求激励广告***************/
                if (activity != null) {
                    // Preloading starts as soon as this ad is shown, so the next ad loads while
                    // this one plays.
                    adReady = false;
                    requestAd(activity);
                }
            }

            @Override
            public void onAdClose() {
                // Cleared before notifying so the next ad starts without a reward; a close without
                // a verified reward shows a long toast instead of completing.
                if (rewardArrived) {
                    rewardArrived = false;
                    if (callback != null) {
                        callback.onComplete(true);
                    }
                } else {
                    Toast.makeText(activity, "看完视频才能获得奖励哦", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    public void requestAd(Activity activity) {
        this.activity = activity;
        initInteractionListener();
        loadRewardAd();
        // Skipped while an ad is already ready, so repeated calls do not discard a loaded ad.
        if (rewardLoader != null && !adReady) {
            hasWatchedRewardVideo = false;
            //激励广告id是合规渠道是区分的
            String codeId = DeviceUtils.getUmengChannel(activity).equals("huawei") || !AppPrefs.isReviewed(activity) ? activity.getString(R.string.formal_reward_id) : activity.getString(R.string.reward_der_id);
            rewardLoader.requestAd(codeId);
            String StrReward = "激励视频111开始加载_" + codeId;
        }
    }

    public void showAd(Activity activity, MembershipManager.AdLoadListener callback) {
        // The callback and activity are stored before showRewardAd runs, because it and every
        // later listener callback read these fields.
        this.callback = callback;
        this.activity = activity;
        showRewardAd();
    }


    @Override
    public void showRewardVideo(Activity activity, MembershipManager.AdLoadListener callback) {
        showAd(activity,callback);
    }

    @Override
    public void setAdFinished(boolean shouldNext) {
        // Lets outside code decide whether the next cached ad plays at once.
        hasWatchedRewardVideo = shouldNext;
    }

}
