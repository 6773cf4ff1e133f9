package app.ads;

import android.app.Activity;

import store.SplashIntervalStore;

/**
 * The gate before hiding files, locking apps and the other member features. A member (membership
 * record expiring in the future) goes on at once; anyone else does not.
 */
public class MembershipManager {

    public interface MembershipCallback {
        void onConfirm();

        void onCancel();
    }

    public interface AdLoadListener {
        void onSuccess(String code);

        void onError();

        void onComplete(boolean rewarded);
    }

    private static MembershipManager instance;

    public static MembershipManager getInstance() {
        if (instance == null) {
            instance = new MembershipManager();
        }
        return instance;
    }

    /**
     * source: 1 photo, 2 video, 3 app lock, 5 mine, 6 home, 7 music. smallBatch: five items or
     * fewer.
     */
    public void checkMembership(final Activity activity, final int source, boolean smallBatch,
                                final MembershipCallback callback) {
        if (new SplashIntervalStore(activity).getExpireTime() > System.currentTimeMillis()) {
            callback.onConfirm();
            return;
        }
        callback.onCancel();
    }

    public void dismissDialogs() {
    }
}
