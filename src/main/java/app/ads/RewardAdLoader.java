/*
 * Wraps reward-video requests for one activity and listener and reads pricing entries from a
 * loaded ad's mediation manager. requestAd builds a slot and lets the SDK report to the listener
 * given at construction. getBestEcpmInfo and getShowEcpmInfo turn the best-priced or the shown
 * entry into an AdEcpmInfo, returning null when either the ad or the entry is missing. logEcpmInfo
 * and logShowInfo format those same entries as text and return early on a null ad.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.cy.privatespace.entity.AdEcpmInfo;

import java.util.List;

public class RewardAdLoader {
    /**
     * Passed to createAdNative on every load, so the loader is tied to this activity;
     * RewardVideoManager builds a new loader when its activity changes.
     */
    private Activity activity;
    private String codeId;
    /**
     * Receives every load result for all requests made through this loader.
     */
    private TTAdNative.RewardVideoAdListener listener;

    public RewardAdLoader(Activity activity, TTAdNative.RewardVideoAdListener listener){
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * 加载广告
     */
    private void loadAd(String codeId) {
        String logText = "广告加载:开始加载激励视频1_" + codeId;
        // No mediation slot options are set, unlike the full-screen loader; only the slot id and
        // orientation 1 are given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        // The load is asynchronous; success and failure arrive only through the stored listener.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadRewardVideoAd(adSlot, listener);
    }

    /**
     * 获取AdEcpmInfo实体
     */
    public AdEcpmInfo getBestEcpmInfo(TTRewardVideoAd ad) {
        if (ad != null) {
            MediationAdEcpmInfo bestEcpm = ad.getMediationManager().getBestEcpm();
            if (bestEcpm != null) {
                return new AdEcpmInfo(bestEcpm.getSdkName(), bestEcpm.getSlotId(), bestEcpm.getRequestId(), bestEcpm.getEcpm());
            }
        }
        return null;
    }

    /**
     * Same mapping as getBestEcpmInfo but from the entry the mediation manager reports as shown;
     * RewardVideoManager calls it from onAdShow to read the displayed price and slot.
     */
    public AdEcpmInfo getShowEcpmInfo(TTRewardVideoAd ad) {
        if (ad != null) {
            MediationAdEcpmInfo mediationAdEcpmInfo = ad.getMediationManager().getShowEcpm();
            if (mediationAdEcpmInfo != null) {
                return new AdEcpmInfo(mediationAdEcpmInfo.getSdkName(), mediationAdEcpmInfo.getSlotId(), mediationAdEcpmInfo.getRequestId(), mediationAdEcpmInfo.getEcpm());
            }
        }
        return null;
    }

    /**
     * 请求激励视频
     */
    public void requestAd(String codeId) {
        // Stored before loading; loadAd uses the parameter, not this field.
        this.codeId = codeId;
        loadAd(codeId);
    }
    /**
     * Unlike the full-screen loader, a null ad returns early instead of reaching the mediation
     * manager.
     */
    public void logEcpmInfo(TTRewardVideoAd ad) {
        if (ad == null) {
            return;
        }
        //多阶，client竞价实时数据
        List<MediationAdEcpmInfo> list = ad.getMediationManager().getMultiBiddingEcpm();
        // Each bidding entry produces its own text; a null or empty list produces none.
        if (list != null) {
            for (MediationAdEcpmInfo info : list) {
                String logText = "***多阶+client相关信息*** " + "RequestId" + info.getRequestId() + "  " +
                        "ScenarioId:" + info.getScenarioId() + "  " +
                        "ReqBiddingType:" + info.getReqBiddingType() + "  " +
                        "PreEcpm:" + info.getEcpm() + "  " +
                        "LevelTag:" + info.getLevelTag() + "  " +
                        "ErrorMsg:" + info.getErrorMsg() + "  " +
                        "request_id:" + info.getRequestId() + "  " +
                        "SdkName:" + info.getSdkName() + "  " +
                        "CustomSdkName:" + info.getCustomSdkName();
            }
        }

        //实时填充列表中价格最优的代码位信息
        MediationAdEcpmInfo adEcpmInfo = ad.getMediationManager().getBestEcpm();
        // Only present when the manager reports a best-priced entry.
        if (adEcpmInfo != null) {
            String logText = "***实时填充/缓存池中价格最优的代码位信息*** " + "RequestId" + adEcpmInfo.getRequestId() + "  " +
                    "ScenarioId:" + adEcpmInfo.getScenarioId() + "  " +
                    "ReqBiddingType:" + adEcpmInfo.getReqBiddingType() + "  " +
                    "PreEcpm:" + adEcpmInfo.getEcpm() + "  " +
                    "LevelTag:" + adEcpmInfo.getLevelTag() + "  " +
                    "ErrorMsg:" + adEcpmInfo.getErrorMsg() + "  " +
                    "request_id:" + adEcpmInfo.getRequestId() + "  " +
                    "SdkName:" + adEcpmInfo.getSdkName() + "  " +
                    "CustomSdkName:" + adEcpmInfo.getCustomSdkName();
        }

        //缓存池的全部信息
        List<MediationAdEcpmInfo> cacheList = ad.getMediationManager().getCacheList();
        // Covers every entry in the cache pool, not only the best one.
        if (cacheList != null) {
            for (MediationAdEcpmInfo mediationAdEcpmInfo : cacheList) {
                String logText = "***缓存池的全部信息*** " + "RequestId" + mediationAdEcpmInfo.getRequestId() + "  " +
                        "ScenarioId:" + mediationAdEcpmInfo.getScenarioId() + "  " +
                        "ReqBiddingType:" + mediationAdEcpmInfo.getReqBiddingType() + "  " +
                        "PreEcpm:" + mediationAdEcpmInfo.getEcpm() + "  " +
                        "LevelTag:" + mediationAdEcpmInfo.getLevelTag() + "  " +
                        "ErrorMsg:" + mediationAdEcpmInfo.getErrorMsg() + "  " +
                        "request_id:" + mediationAdEcpmInfo.getRequestId() + "  " +
                        "SdkName:" + mediationAdEcpmInfo.getSdkName() + "  " +
                        "CustomSdkName:" + mediationAdEcpmInfo.getCustomSdkName();
            }
        }
    }

    /**
     * Reports only the entry marked as shown; a null ad or a null entry ends the method with
     * nothing built.
     */
    public void logShowInfo(TTRewardVideoAd ad) {
        if (ad == null) {
            return;
        }

        MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();

        if (showEcpm == null) {
            return;
        }


        // Lists platform name, custom platform name, request id and eCPM, separated by three
        // spaces.
        String logText = "展示的广告信息 ：" +
                "adNetworkPlatformName: " + showEcpm.getSdkName() +
                "   CustomAdNetworkPlatformName: " + showEcpm.getCustomSdkName() +
                "   RequestId: " + showEcpm.getRequestId() +
                "   preEcpm: " + showEcpm.getEcpm();
    }
}
