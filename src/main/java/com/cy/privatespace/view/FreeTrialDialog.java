/*
 * Shows a trial-offer dialog whose close, watch-ad and buy buttons forward to a FreeTrialListener.
 * initViews wires the buttons from the dialog_free_trial layout. It also decides whether the ad
 * button is visible and which label it shows, based on trialVisible, the install channel and the
 * reviewed flag. With no listener set, every button does nothing, not even close.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.privatespace.R;

import app.device.AppPrefs;
import app.device.DeviceUtils;

public class FreeTrialDialog extends BaseDialog {
    private Context  context;
    private FreeTrialListener listener;
    /**
     * Defaults to showing the ad button.
     */
    private Boolean trialVisible = Boolean.TRUE;

    public interface FreeTrialListener {
        void onClose();

        void onWatchAd();

        void onPurchase();
    }

    public FreeTrialDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Dismisses before notifying, so onClose runs after the dialog is already gone.
     */
    private void onCloseClick(View view) {
        if (this.listener != null) {
            dismiss();
            this.listener.onClose();
        }
    }

    /**
     * Leaves the dialog open, unlike the close and buy buttons.
     */
    private void onWatchAdClick(View view) {
        if (this.listener != null) {
            this.listener.onWatchAd();
        }
    }

    private void onBuyClick(View view) {
        if (this.listener != null) {
            dismiss();
            this.listener.onPurchase();
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.closeButton).setOnClickListener(view -> onCloseClick(view));
        TextView watchAdTrialButton = (TextView) findViewById(R.id.watchAdTrialButton);
        // trialVisible is read only here, so setTrialVisible must be called before initViews runs
        // to have any effect on the button.
        watchAdTrialButton.setVisibility(trialVisible ? View.VISIBLE : View.GONE);
        String channel = DeviceUtils.getUmengChannel(this.context);
        // One channel always gets the replacement label. A second channel gets it only while
        // AppPrefs does not report the app as reviewed. Every other case keeps the layout's own
        // text.
        if (channel.equals("xiaomi") || (channel.equals("huawei") && !AppPrefs.isReviewed(this.context))) {
            watchAdTrialButton.setText("免费试用(看广告)");
        }
        watchAdTrialButton.setOnClickListener(view -> onWatchAdClick(view));
        findViewById(R.id.btnPay).setOnClickListener(view -> onBuyClick(view));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_free_trial;
    }

    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    public void setListener(FreeTrialListener freeTrialListener) {
        this.listener = freeTrialListener;
    }

    public void setTrialVisible(Boolean bool) {
        this.trialVisible = bool;
    }
}
