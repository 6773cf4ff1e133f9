/*
 * Builds a full-screen video ad request for a given slot id and hands it to the ad SDK, which
 * reports every result to the listener given at construction. A caller constructs the loader with
 * an activity and listener, then calls requestAd; the outcome arrives later through the listener,
 * not as a return value. Once the listener holds a loaded ad, logEcpmInfo can be given that ad to
 * read its mediation manager's bidding list, best-priced entry and cache pool.
 */
package app.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.List;

public class FullScreenAdLoader {

    /**
     * Passed to createAdNative on every load, so it must stay a live activity for as long as
     * requests are made.
     */
    private Activity activity;
    private String codeId;
    /**
     * Receives all SDK callbacks for every request made through this loader; the loader does not
     * wrap or filter them.
     */
    private TTAdNative.FullScreenVideoAdListener listener;

    public FullScreenAdLoader(Activity activity,TTAdNative.FullScreenVideoAdListener listener){
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * 加载广告
     */
    private void loadAd(String codeId) {
        // A fresh slot is built on each call, so repeated requests with the same id do not share
        // settings; the mediation options start playback muted and ask for win and loss bid
        // notifications.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setOrientation(1)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //静音
                        .setVolume(0.7f) //设置音量
                        .setBidNotify(true) // 设置回调是否需要竞价胜利方返回竞胜和竞败信息
                        .build())
                .build();
        // A new native ad client is created per request; the load is asynchronous and its result
        // goes only to the stored listener.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(adSlot, listener);
    }


    /**
     * 请求全屏视频
     */
    public void requestAd(String codeId) {
        // Recorded before loading; loadAd itself uses the parameter, not this field.
        this.codeId = codeId;
        loadAd(codeId);
    }
    /**
     * Expects a non-null ad, since its mediation manager is read at once; each of the three
     * sources below is skipped when it returns null.
     */
    public void logEcpmInfo(TTFullScreenVideoAd ad) {
        //多阶，client竞价实时数据
        List<MediationAdEcpmInfo> list = ad.getMediationManager().getMultiBiddingEcpm();
        if (list != null) {
            for (MediationAdEcpmInfo info : list) {
                // Each entry is formatted as label and value pairs separated by two spaces; the
                // request id appears twice, first after "RequestId" with no colon and again as
                // "request_id".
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
        // A single best-priced entry from the real-time fill or cache pool; absent when the
        // manager has none.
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
        // Iterates every cached entry; an empty list produces no text.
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
}
