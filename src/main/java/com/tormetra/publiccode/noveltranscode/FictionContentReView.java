/*
 * Item view for a fiction entry: a URL, a title and a content line, plus an add button whose taps
 * go to a ClickCallback. It also hosts a native express ad from the GDT SDK in a FrameLayout.
 * setGDTAdData sorts the ad by pattern type. Pattern type 2 gets the media listener and is
 * preloaded, and it is attached only when onVideoCached fires. Any other ad is attached at once. A
 * video error empties and hides the container. Only the one-argument constructor inflates the
 * layout and sets the view fields.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormetra.publiccode.R;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public class FictionContentReView extends RelativeLayout {
    private TextView titleView,contentView, urlView;
    private LinearLayout addButton;
    private ClickCallback clickCallback;
    private Handler handler;
    /******************GDT广告所需变量*****************/
    private FrameLayout adContainer;
    private Context context;
    private NativeExpressADView adView;
    /**
     * Set by setGDTAdData. onVideoCached attaches the ad only while this is true, that is, while
     * the current ad is a video ad.
     */
    private boolean isVideoAd = false;

    private String tag = FictionContentReView.class.getSimpleName();

    /**
     * Formats state, duration and position for log lines. Returns null when the ad has no bound
     * video player.
     */
    private String describeVideoPlayer(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration()
                    + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fiction_content, this);
        urlView = (TextView) view.findViewById(R.id.tv_fiction_item_url);
        titleView = (TextView) view.findViewById(R.id.tv_fiction_item_title);
        contentView = (TextView) view.findViewById(R.id.tv_fiction_item_content);
        addButton = (LinearLayout) view.findViewById(R.id.linear_fiction_addbutton);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is invoked without a null check, so setMyOnClick must have been
                // called before the button is tapped.
                clickCallback.onClick();
            }
        });
        adContainer = view.findViewById(R.id.fiction_ad_container);
    }

    /**
     * setGDTAdData adds the ad without clearing the container first. This method empties it and
     * sets it to GONE so it takes no space.
     */
    public void clearAdContainer(){
        adContainer.removeAllViews();
        adContainer.setVisibility(GONE);
    }

    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoCached");
            // 视频缓存完成后再展示广告
            if (isVideoAd) {
                // Renders only after attaching, so a video ad never appears in the layout before
                // its video is cached.
                adContainer.addView(adView);
                adContainer.setVisibility(VISIBLE);
                adView.render();
            }
        }

        @Override
        public void onVideoInit(NativeExpressADView adView) {
            Log.i(FictionContentReView.this.tag, "onVideoInit: "
                    + describeVideoPlayer(adView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i(FictionContentReView.this.tag, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoStart: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoPause: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoComplete: "
                    + describeVideoPlayer(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
            Log.i(FictionContentReView.this.tag, "onVideoError 加载失败 == " + error.getErrorMsg());
            // Removes the ad so a failed video leaves no empty space in the item.
            clearAdContainer();
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(FictionContentReView.this.tag, "onVideoPageClose");
        }
    };

    /**
     * Calls render() on the ad before inspecting it. For a video ad (pattern type 2), isVideoAd
     * stays true and attaching is left to onVideoCached. For any other type, the flag drops to
     * false and the ad is rendered and attached immediately.
     */
    public void setGDTAdData(NativeExpressADView expressADView) {
        this.adView = expressADView;
        this.adView.render();
        isVideoAd = true;
        // 广告类型 2 为视频广告
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(this.mediaListener);
            if (isVideoAd) {
                adView.preloadVideo();
            }
        } else {
            isVideoAd = false;
        }
        if (!isVideoAd) {
            adView.render();
            adContainer.addView(adView);
            adContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the three sizes from one base value in the default scaled-pixel unit. For example, 18
     * gives a URL size of 9, a title of 18 and content of 14.
     */
    public void setTvViewSize(float size){
        urlView.setTextSize(size-9);
        titleView.setTextSize(size);
        contentView.setTextSize(size - 4);
    }

    public FictionContentReView(Context context) {
        super(context);
        initViews(context);
        // Assigned after initViews, so context is still null while the views are inflated.
        this.context = context;
    }

    /**
     * Neither this constructor nor the next calls initViews, so the view fields stay null on these
     * paths.
     */
    public FictionContentReView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FictionContentReView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHandler(Handler handler) {
        // A null argument is ignored, and any handler already stored is kept.
        if (handler != null) this.handler = handler;
    }

    public interface ClickCallback {
        void onClick();
    }

    public void setMyOnClick(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

}
