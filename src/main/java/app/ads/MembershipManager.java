package app.ads;

import android.app.Activity;

import com.cy.privatespace.view.FreeTrialDialog;
import com.cy.privatespace.view.VipDialog;

import pay.PayManager;
import store.SplashIntervalStore;

/**
 * The gate before hiding files, locking apps and the other member features. A member (membership
 * record expiring in the future) goes on at once. Anyone else decides in the free-trial dialog:
 * a fully watched rewarded video or a purchase in the VIP dialog (priced from the billing service's
 * list) goes on, closing goes back.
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
    /**
     * The dialogs last shown are kept so dismissDialogs can close them.
     */
    private FreeTrialDialog trialDialog;
    private VipDialog vipDialog;

    public static MembershipManager getInstance() {
        if (instance == null) {
            instance = new MembershipManager();
        }
        return instance;
    }

    /**
     * source: 1 photo, 2 video, 3 app lock, 5 mine, 6 home, 7 music. smallBatch (five items or
     * fewer) offers the ad trial next to the purchase.
     */
    public void checkMembership(final Activity activity, final int source, boolean smallBatch,
                                final MembershipCallback callback) {
        // Expiry is in milliseconds. An expiry equal to now counts as lapsed.
        if (new SplashIntervalStore(activity).getExpireTime() > System.currentTimeMillis()) {
            callback.onConfirm();
            return;
        }
        trialDialog = new FreeTrialDialog(activity);
        // With smallBatch false the ad option is hidden, leaving purchase or close.
        trialDialog.setTrialVisible(smallBatch);
        trialDialog.setListener(new FreeTrialDialog.FreeTrialListener() {
            @Override
            public void onClose() {
                callback.onCancel();
            }

            @Override
            public void onWatchAd() {
                // onSuccess and onError do nothing. Only a rewarded completion closes the dialogs
                // and confirms; a failed or skipped video calls neither callback.
                RewardVideoManager.getInstance().showRewardVideo(activity, new AdLoadListener() {
                    @Override
                    public void onSuccess(String code) {
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onComplete(boolean rewarded) {
                        if (rewarded) {
                            dismissDialogs();
                            callback.onConfirm();
                        }
                    }
                });
            }

            @Override
            public void onPurchase() {
                // A new VipDialog each time, replacing the one dismissDialogs would close.
                vipDialog = new VipDialog(activity);
                vipDialog.setSource(source);
                // Prices start from the goods list held at this moment; refreshPricesLater is
                // called only after show.
                vipDialog.setGoodsList(PayManager.getGoodsList());
                vipDialog.setExitListener(new VipDialog.VipDialogListener() {
                    @Override
                    public void onCancel() {
                        // Closing the VIP dialog cancels the gate, the same as closing the trial
                        // dialog.
                        callback.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        callback.onConfirm();
                    }
                });
                vipDialog.show();
                vipDialog.refreshPricesLater();
            }
        });
        trialDialog.show();
    }

    /**
     * Either dialog may be null or already closed; each is dismissed only while showing.
     */
    public void dismissDialogs() {
        if (trialDialog != null && trialDialog.isShowing()) {
            trialDialog.dismiss();
        }
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }
}
