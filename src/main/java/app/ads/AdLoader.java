package app.ads;

import android.app.Activity;

/**
 * A rewarded-video source for the membership gate's free trial.
 */
public interface AdLoader {
    /**
     * The gate goes on only when callback receives onComplete(true).
     */
    void showRewardVideo(Activity activity, MembershipManager.AdLoadListener callback);

    void setAdFinished(boolean shouldNext);
}
