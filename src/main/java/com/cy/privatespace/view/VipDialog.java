/*
 * Runs a full-screen membership purchase dialog anchored to the bottom. The user picks one of
 * three plans and one of two payment methods, and the pay button then either starts payment
 * directly or first opens a LoginDialog. Prices come from a GoodsListBean supplied through
 * setGoodsList, whose result list is read by index. The chosen plan, method, price and source are
 * written into PayManager's static fields before PayManager.pay runs. show saves the activity's
 * status bar color and dismiss restores it, and outcomes reach the caller through
 * VipDialogListener.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.R;
import com.cy.privatespace.promotion.GoodsListBean;
import com.cy.privatespace.promotion.SPUtils;

import app.device.AppPrefs;
import app.device.AppUtils;
import app.device.DeviceUtils;
import app.device.RepeatChecker;

import device.info.ConfigPrefs;
import device.info.StatusBarUtils;

import dialogs.PrivacyPolicyDialog;

import pay.PayManager;
import store.SplashIntervalStore;

public class VipDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    /**
     * Status bar color saved by show and restored by dismiss; it is still 0 if dismiss runs before
     * any show.
     */
    private int savedStatusBarState;
    private GoodsListBean goodsList;
    /**
     * The LoginDialog currently open, or null; showPayDialog checks it so that a second one is not
     * opened.
     */
    private LoginDialog payConfirmDialog;
    /**
     * 1 highlights wechatLayout and 2 alipayLayout; refreshPayMethodViews resets any other value
     * to 1.
     */
    private int payMethod;
    /**
     * Holds 1, 2 or 3, matching plan1Layout to plan3Layout; refreshPlanViews resets any other
     * value to 3.
     */
    private int selectedPlan;
    /**
     * Passed to the log call and to PayManager; starts at 5 and is changed by setSource.
     */
    private int source;
    private TextView privacyLink;
    /**
     * Back and close skip this listener when it is null, but the payment and login success paths
     * call it directly, so it must be set before either can run.
     */
    private VipDialogListener exitListener;
    private ImageView bannerImage;
    private CheckBox huaweiAgreeBox;
    private TextView payButton;
    private TextView featureTitle1;
    private TextView featureTitle2;
    private TextView featureTitle3;
    private TextView featureTitle4;
    private RelativeLayout plan1Layout;
    private TextView plan1OriginalPrice;
    private TextView plan1Label;
    private TextView plan1Price;
    private RelativeLayout plan2Layout;
    private TextView plan2OriginalPrice;
    private TextView plan2Label;
    private TextView plan2Price;
    private RelativeLayout plan3Layout;
    private TextView plan3OriginalPrice;
    private TextView plan3Label;
    private TextView plan3Price;
    private RelativeLayout wechatLayout;
    private RelativeLayout alipayLayout;

    /**
     * Runs when the agreement dialog is accepted. Ticking the box first lets the repeated pay
     * click get past the agreement check in onClick.
     */
    private void onHuaweiAgreed() {
        this.huaweiAgreeBox.setChecked(true);
        this.payButton.performClick();
    }

    /**
     * Result index 0 fills plan3, index 1 plan1 and index 2 plan2, each as ¥ plus the price with
     * the original price beside it. Any exception, such as a list shorter than three, is caught
     * and printed, and labels already set keep their values. With two entries, plan3 and plan1
     * update while plan2 keeps its layout text.
     */
    private void refreshPrices() {
        try {
            this.plan3Price.setText("¥" + ((GoodsListBean.ResultBean) this.goodsList.getResult().get(0)).getPrice());
            this.plan3OriginalPrice.setText("¥" + ((GoodsListBean.ResultBean) this.goodsList.getResult().get(0)).getOPrice());
            this.plan1Price.setText("¥" + ((GoodsListBean.ResultBean) this.goodsList.getResult().get(1)).getPrice());
            this.plan1OriginalPrice.setText("¥" + ((GoodsListBean.ResultBean) this.goodsList.getResult().get(1)).getOPrice());
            this.plan2Price.setText("¥" + ((GoodsListBean.ResultBean) this.goodsList.getResult().get(2)).getPrice());
            this.plan2OriginalPrice.setText("¥" + ((GoodsListBean.ResultBean) this.goodsList.getResult().get(2)).getOPrice());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reference whenever the login dialog closes, so the next showPayDialog creates a
     * fresh one.
     */
    private void onPayDialogDismissed(DialogInterface dialogInterface) {
        this.payConfirmDialog = null;
    }

    private void startPayment() {
        // Does nothing until setGoodsList has supplied a list.
        if (this.goodsList != null) {
            // Fallback used when selectedPlan is outside 1 to 3. The plan-to-index mapping below
            // matches refreshPrices; for example, plan 3 pays the price of result[0].
            String price = "0.01";
            if (this.selectedPlan == 1) {
                price = ((GoodsListBean.ResultBean) this.goodsList.getResult().get(1)).getPrice() + "";
            } else if (this.selectedPlan == 2) {
                price = ((GoodsListBean.ResultBean) this.goodsList.getResult().get(2)).getPrice() + "";
            } else if (this.selectedPlan == 3) {
                price = ((GoodsListBean.ResultBean) this.goodsList.getResult().get(0)).getPrice() + "";
            }
            // context must be an Activity; the casts here and in show and dismiss would throw
            // otherwise.
            PayManager payManager = new PayManager((Activity) this.context);
            // These are static fields, so they carry this payment's settings into pay, and
            // onSuccess reads planIndex back from them.
            PayManager.payMethod = this.payMethod;
            PayManager.userCode = AppPrefs.getUserCode(this.context);
            PayManager.price = price;
            PayManager.source = this.source;
            PayManager.planIndex = this.selectedPlan;
            // The subject is the method label, then the price, then the currency unit. For
            // example, payMethod 1 with price "30" gives the first label followed by 30 and the
            // unit.
            PayManager.subject = (this.payMethod == 1 ? "微信支付" : "支付宝支付") + price + "元";
            PayManager.pay(this.goodsList,
                    new PayManager.PayCallback() {
                        @Override
                        public void onSuccess() {
                            // Dismisses first, which restores the status bar, then records
                            // membership for the plan index before telling the listener.
                            VipDialog.this.dismiss();
                            DeviceUtils.saveMembership(VipDialog.this.context, PayManager.planIndex);
                            VipDialog.this.exitListener.onConfirm();
                            DeviceUtils.reportEvent(VipDialog.this.context, "付费");
                            // Duration 1 is Toast.LENGTH_LONG.
                            Toast
                                    .makeText((Activity) VipDialog.this.context,
                                            "恭喜您已成为尊贵的VIP会员", 1)
                                    .show();
                        }

                        @Override
                        public void onFail(String str) {
                            new StringBuilder().append("payFail：").append(str);
                            // A failed payment clears the stored order id, while a cancelled one
                            // leaves everything as it is.
                            SPUtils.clearOrderId(VipDialog.this.context);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    /**
     * The selected plan's layout gets light_purple_rec_bg, a white label and light gray prices.
     * The other two get dialog_view_vip_rec_bg with the default purple and gray colors.
     */
    private void refreshPlanViews() {
        switch (this.selectedPlan) {
            case 1:
                this.plan3Layout.setBackground(this.context.getResources().getDrawable(R.drawable.dialog_view_vip_rec_bg));
                this.plan3Label.setTextColor(this.context.getResources().getColor(R.color.color9D6AB9));
                this.plan3Price.setTextColor(this.context.getResources().getColor(R.color.colorPurpleRed));
                this.plan3OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.color927E8C));
                this.plan1Layout.setBackground(this.context.getResources().getDrawable(R.drawable.light_purple_rec_bg));
                this.plan1Label.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
                this.plan1Price.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                this.plan1OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                this.plan2Layout.setBackground(this.context.getResources().getDrawable(R.drawable.dialog_view_vip_rec_bg));
                this.plan2Label.setTextColor(this.context.getResources().getColor(R.color.color9D6AB9));
                this.plan2Price.setTextColor(this.context.getResources().getColor(R.color.colorPurpleRed));
                this.plan2OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.color927E8C));
                return;
            case 2:
                this.plan3Layout.setBackground(this.context.getResources().getDrawable(R.drawable.dialog_view_vip_rec_bg));
                this.plan3Label.setTextColor(this.context.getResources().getColor(R.color.color9D6AB9));
                this.plan3Price.setTextColor(this.context.getResources().getColor(R.color.colorPurpleRed));
                this.plan3OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.color927E8C));
                this.plan1Layout.setBackground(this.context.getResources().getDrawable(R.drawable.dialog_view_vip_rec_bg));
                this.plan1Label.setTextColor(this.context.getResources().getColor(R.color.color9D6AB9));
                this.plan1Price.setTextColor(this.context.getResources().getColor(R.color.colorPurpleRed));
                this.plan1OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.color927E8C));
                this.plan2Layout.setBackground(this.context.getResources().getDrawable(R.drawable.light_purple_rec_bg));
                this.plan2Label.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
                this.plan2Price.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                this.plan2OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                return;
            case 3:
                this.plan3Layout.setBackground(this.context.getResources().getDrawable(R.drawable.light_purple_rec_bg));
                this.plan3Label.setTextColor(this.context.getResources().getColor(R.color.colorWhite));
                this.plan3Price.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                this.plan3OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.light_gray));
                this.plan1Layout.setBackground(this.context.getResources().getDrawable(R.drawable.dialog_view_vip_rec_bg));
                this.plan1Label.setTextColor(this.context.getResources().getColor(R.color.color9D6AB9));
                this.plan1Price.setTextColor(this.context.getResources().getColor(R.color.colorPurpleRed));
                this.plan1OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.color927E8C));
                this.plan2Layout.setBackground(this.context.getResources().getDrawable(R.drawable.dialog_view_vip_rec_bg));
                this.plan2Label.setTextColor(this.context.getResources().getColor(R.color.color9D6AB9));
                this.plan2Price.setTextColor(this.context.getResources().getColor(R.color.colorPurpleRed));
                this.plan2OriginalPrice.setTextColor(this.context.getResources().getColor(R.color.color927E8C));
                return;
            // Out-of-range values fall back to plan 3 and redraw once; the recursion stops because
            // case 3 is handled above.
            default:
                this.selectedPlan = 3;
                refreshPlanViews();
                return;
        }
    }

    /**
     * Gives the chosen method's layout pay_method_selected_bg and the other layout the normal
     * background.
     */
    private void refreshPayMethodViews() {
        switch (this.payMethod) {
            case 1:
                this.wechatLayout.setBackground(this.context.getResources().getDrawable(R.drawable.pay_method_selected_bg));
                this.alipayLayout.setBackground(this.context.getResources().getDrawable(R.drawable.pay_method_normal_bg));
                return;
            case 2:
                this.wechatLayout.setBackground(this.context.getResources().getDrawable(R.drawable.pay_method_normal_bg));
                this.alipayLayout.setBackground(this.context.getResources().getDrawable(R.drawable.pay_method_selected_bg));
                return;
            // Any other value becomes 1 and redraws once through case 1.
            default:
                this.payMethod = 1;
                refreshPayMethodViews();
                return;
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        // 80 is Gravity.BOTTOM.
        window.setGravity(80);
        window.setWindowAnimations(R.style.divAminotion);
    }

    /**
     * i decides what follows a successful login: 1 goes on to startPayment, and any other value (2
     * from the login links) only confirms.
     */
    private void showPayDialog(final int i) {
        // Opens a new LoginDialog only when none is tracked or the tracked one is hidden, so
        // repeated taps do not stack dialogs.
        if (this.payConfirmDialog == null || !this.payConfirmDialog.isShowing()) {
            this.payConfirmDialog = new LoginDialog(this.context);
            this.payConfirmDialog.show();
            this.payConfirmDialog.setListener(new LoginDialog.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    VipDialog.this.payConfirmDialog = null;
                    // Clears the local member-login record. This VipDialog is dismissed on every
                    // successful login.
                    AppPrefs.setMemberLoginLocalRecord(VipDialog.this.context, false);
                    VipDialog.this.dismiss();
                    // An expiry time at or after now means membership is still active, so a toast
                    // is shown and onConfirm runs without any payment.
                    if (new SplashIntervalStore(VipDialog.this.context).getExpireTime() >= System.currentTimeMillis()) {
                        Toast.makeText(VipDialog.this.context, "您已是尊贵的会员", 0).show();
                    } else if (i == 1) {
                        VipDialog.this.startPayment();
                        return;
                    }
                    VipDialog.this.exitListener.onConfirm();
                }

                @Override
                public void onCancel() {
                    VipDialog.this.payConfirmDialog = null;
                }
            });
            // This listener fires on every dismissal of the login dialog, including ones that
            // bypass both callbacks.
            this.payConfirmDialog.setOnDismissListener(dialogInterface -> onPayDialogDismissed(dialogInterface));
        }
    }

    /**
     * Uses BaseDialogTheme and starts with payment method 1, plan 3 and source 5.
     */
    public VipDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
        this.payMethod = 1;
        this.selectedPlan = 3;
        this.source = 5;
        this.context = context;
    }

    @Override
    protected void initViews() {
        setupWindow();
        findViewById(R.id.closeButton).setOnClickListener(this);
        this.bannerImage = (ImageView) findViewById(R.id.bannerImage);
        // The banner spans the screen width at a 2.5 to 1 ratio. For example, a width of 1080 px
        // gives (int)(1080 / 2.5) = 432 px of height.
        int width = AppUtils.getScreenWidth((Activity) this.context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bannerImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (((double) width) / 2.5d);
        this.bannerImage.setLayoutParams(layoutParams);
        this.featureTitle1 = (TextView) findViewById(R.id.tvFeature1);
        this.featureTitle2 = (TextView) findViewById(R.id.tvFeature2);
        this.featureTitle3 = (TextView) findViewById(R.id.tvFeature3);
        this.featureTitle4 = (TextView) findViewById(R.id.tvFeature4);
        // Each title mixes gray and white spans through Html.fromHtml font tags.
        this.featureTitle1.setText(
                Html.fromHtml("<font color='#908C9A'>私人</font><font color='#ffffff'>安全</font><font color='#908C9A'>空间</font>"));
        this.featureTitle2.setText(Html.fromHtml("<font color='#908C9A'>加密私人</font><font color='#ffffff'>视频</font>"));
        this.featureTitle3.setText(Html.fromHtml("<font color='#908C9A'>加密</font><font color='#ffffff'>视图</font><font color='#908C9A'>观看</font>"));
        this.featureTitle4.setText(Html.fromHtml("<font color='#ffffff'>宅男</font><font color='#908C9A'>必备神器</font>"));
        this.huaweiAgreeBox = (CheckBox) findViewById(R.id.huaweiAgreeBox);
        // 0 is VISIBLE and 8 is GONE. The box appears only for the same channel that onClick
        // checks before paying.
        this.huaweiAgreeBox.setVisibility(DeviceUtils.getUmengChannel(this.context).equals("huawei") ? 0 : 8);
        this.plan3Layout = (RelativeLayout) findViewById(R.id.plan3Layout);
        this.plan3Layout.setOnClickListener(this);
        this.plan3Label = (TextView) findViewById(R.id.plan3Label);
        this.plan3Price = (TextView) findViewById(R.id.plan3Price);
        this.plan3OriginalPrice = (TextView) findViewById(R.id.plan3OriginalPrice);
        // Flags 17 combine ANTI_ALIAS_FLAG (1) and STRIKE_THRU_TEXT_FLAG (16), which strikes
        // through the original price; setFlags replaces any existing flags.
        this.plan3OriginalPrice.getPaint().setFlags(17);
        this.plan1Layout = (RelativeLayout) findViewById(R.id.plan1Layout);
        this.plan1Layout.setOnClickListener(this);
        this.plan1Label = (TextView) findViewById(R.id.plan1Label);
        this.plan1Price = (TextView) findViewById(R.id.plan1Price);
        this.plan1OriginalPrice = (TextView) findViewById(R.id.plan1OriginalPrice);
        this.plan1OriginalPrice.getPaint().setFlags(17);
        this.plan2Layout = (RelativeLayout) findViewById(R.id.plan2Layout);
        this.plan2Layout.setOnClickListener(this);
        this.plan2Label = (TextView) findViewById(R.id.plan2Label);
        this.plan2Price = (TextView) findViewById(R.id.plan2Price);
        this.plan2OriginalPrice = (TextView) findViewById(R.id.plan2OriginalPrice);
        this.plan2OriginalPrice.getPaint().setFlags(17);
        this.wechatLayout = (RelativeLayout) findViewById(R.id.wechatLayout);
        this.alipayLayout = (RelativeLayout) findViewById(R.id.alipayLayout);
        this.payButton = (TextView) findViewById(R.id.payButton);
        this.privacyLink = (TextView) findViewById(R.id.privacyLink);
        new SplashIntervalStore(this.context);
        this.privacyLink.setOnClickListener(this);
        this.payButton.setOnClickListener(this);
        this.wechatLayout.setOnClickListener(this);
        this.alipayLayout.setOnClickListener(this);
        // Draws the initial plan and method highlight from the current field values.
        refreshPlanViews();
        refreshPayMethodViews();
    }

    @Override
    public void dismiss() {
        // Restores the color saved by show before the window goes away.
        StatusBarUtils.setStatusBarColor((Activity) this.context, this.savedStatusBarState, true);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Without an exitListener, back does nothing and the dialog stays open.
        if (this.exitListener != null) {
            dismiss();
            this.exitListener.onCancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on a method or plan only change the field and redraw; payment reads these
            // fields when the pay button is pressed.
            case R.id.alipayLayout:
                this.payMethod = 2;
                refreshPayMethodViews();
                return;
            case R.id.closeButton:
                if (this.exitListener != null) {
                    dismiss();
                    this.exitListener.onCancel();
                    return;
                }
                return;
            case R.id.payButton:
                // A click is dropped when RepeatChecker reports it as a repeat for this view id.
                if (RepeatChecker.isRepeat(R.id.payButton)) {
                    return;
                }
                // The log call and the event report run on every accepted pay tap, before any
                // agreement or login check.
                AppUtils.logHideAction(this.context, this.source, "支付");
                DeviceUtils.reportEvent(this.context, "注册");
                // For one channel the agreement box must be ticked. Otherwise AgreementDialog
                // opens, and payment waits for onHuaweiAgreed to tick the box and click again.
                if (DeviceUtils.getUmengChannel(this.context).equals("huawei") && !this.huaweiAgreeBox.isChecked()) {
                    AgreementDialog agreementDialog = new AgreementDialog(this.context);
                    agreementDialog.setListener(() -> onHuaweiAgreed());
                    agreementDialog.show();
                    return;
                }
                // && binds tighter than ||. Payment starts directly either when the app is
                // reviewed with no proxy, no ethernet and no pay-login config, or when there is no
                // local member-login record. Every other case logs in first.
                if (AppPrefs.isReviewed(this.context)
                        && !device.info.DeviceUtils.isProxyEnabled(this.context)
                        && !device.info.DeviceUtils.isEthernetConnected(this.context)
                        && !ConfigPrefs.isUserPayLogin(this.context)
                        || !AppPrefs.isMemberLoginLocalRecord(this.context)) {
                    startPayment();
                    return;
                }
                // Passing 1 makes a successful login continue to startPayment.
                showPayDialog(1);
                return;
            case R.id.plan1Layout:
                this.selectedPlan = 1;
                refreshPlanViews();
                return;
            case R.id.plan2Layout:
                this.selectedPlan = 2;
                refreshPlanViews();
                return;
            case R.id.plan3Layout:
                this.selectedPlan = 3;
                refreshPlanViews();
                return;
            // Both login ids are checked under the tvLogin2 key, and 2 means the login is not
            // followed by payment.
            case R.id.tvLogin:
            case R.id.tvLogin2:
                if (RepeatChecker.isRepeat(R.id.tvLogin2)) {
                    return;
                }
                showPayDialog(2);
                return;
            case R.id.privacyLink:
                PrivacyPolicyDialog.openMemberAgreement(this.context);
                return;
            case R.id.wechatLayout:
                this.payMethod = 1;
                refreshPayMethodViews();
                return;
            default:
                return;
        }
    }

    @Override
    public void show() {
        // Saved before the color changes so that dismiss can put it back, which means show must
        // come before dismiss.
        this.savedStatusBarState = StatusBarUtils.getStatusBarColor((Activity) this.context);
        Context context = this.context;
        StatusBarUtils.setStatusBarColor((Activity) context, context.getResources().getColor(R.color.background), false);
        super.show();
        DeviceUtils.reportEvent(this.context, "激活");
    }

    public void refreshPricesLater() {
        if (this.goodsList != null) {
            // new Handler() uses the calling thread's looper, so refreshPrices runs after the
            // current message; nothing is posted if no goods list is set yet.
            new Handler().post(() -> refreshPrices());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_view_vip;
    }

    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    /**
     * Only payments started after this call use the new source.
     */
    public void setSource(int i) {
        this.source = i;
    }

    /**
     * Setting the list does not redraw the prices; call refreshPricesLater afterward to show them.
     */
    public void setGoodsList(GoodsListBean goodsListBean) {
        this.goodsList = goodsListBean;
    }

    public void setExitListener(VipDialogListener vipDialogListener) {
        this.exitListener = vipDialogListener;
    }

    /**
     * onCancel follows back and close, and onConfirm follows a successful login or payment.
     */
    public interface VipDialogListener {
        void onCancel();

        void onConfirm();
    }
}
