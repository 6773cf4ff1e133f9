/*
 * An abstract frame-layout widget built on c_2 that, after the parent's v handling, passes five
 * named video events to ga with their JSON data.
 */
package zenvivex.video;

import android.content.Context;

import com.bytedance.adsdk.ugeno.ga.c_2;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;

public abstract class VideoFrameView extends c_2<UGFrameLayout> {

    public VideoFrameView(Context context) {
        super(context);
    }

    /**
     * Only defers to the parent implementation.
     */
    @Override
    public void ga() {
        super.ga();
    }

    // Video callbacks are handed on with their name and data
    @Override
    public void v(String eventName, String jsonData) {
        super.v(eventName, jsonData);
        // Names other than these five reach only the parent's v. A null name makes the switch
        // throw NullPointerException after super.v has run.
        switch (eventName) {
            case "onVideoPlay":
                ga("onVideoPlay", jsonData);
                break;
            case "onVideoPause":
                ga("onVideoPause", jsonData);
                break;
            case "onVideoResume":
                ga("onVideoResume", jsonData);
                break;
            case "onVideoFinish":
                ga("onVideoFinish", jsonData);
                break;
            case "onVideoProgress":
                ga("onVideoProgress", jsonData);
                break;
        }
    }
}
