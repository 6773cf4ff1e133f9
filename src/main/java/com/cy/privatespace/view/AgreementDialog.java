/*
 * Shows a centered confirmation dialog whose agreement text carries two clickable, colored links,
 * each opening its own agreement screen through PrivacyPolicyDialog. When the base dialog calls
 * initViews, the window is sized to wrap its content, outside taps are allowed to cancel, and the
 * text spans and button listeners are wired. Cancel only dismisses; confirm first notifies the
 * registered AgreementCallback, if one is set, then dismisses.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.privatespace.R;

import dialogs.PrivacyPolicyDialog;

import device.info.DeviceUtils;

public class AgreementDialog extends BaseDialog implements View.OnClickListener {

  public interface AgreementCallback {
    void onConfirm();
  }

  private AgreementCallback listener;
  private TextView cancelButton;
  private TextView confirmButton;
  private Context context;

  public AgreementDialog(Context context) {
    super(context, R.style.AppTheme_Alert);
    this.context = context;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_agreement;
  }

  /**
   * Both spans are applied to one SpannableString before it is set on the view, and
   * LinkMovementMethod is needed for ClickableSpan taps to reach onClick. The buttons are looked
   * up and bound here too, so onClick depends on this running first.
   */
  private void setupAgreementText() {
    TextView agreementTextView = findViewById(R.id.tv_agreement_description);
    String fullText = context.getResources().getString(R.string.agreement_description);
    SpannableString spannableString = new SpannableString(fullText);
    addClickableSpan(
        context,
            spannableString,
            fullText,
            "《用户协议》",
            2);
    addClickableSpan(
        context,
            spannableString,
            fullText,
            "《会员增值服务协议》",
            3);
    agreementTextView.setText(spannableString);
    agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    cancelButton = findViewById(R.id.cancel_button);
    confirmButton = findViewById(R.id.confirm_button);
    cancelButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
  }

  /**
   * Marks the match of linkText that DeviceUtils.indexOfNthMatch returns for n = 1 as a
   * normal-style, colored, clickable range from start to start plus the link length. For example,
   * a six-character link at index 10 covers 10 up to 16. The type argument picks the target: 2
   * opens the user agreement with code 2, and any other value opens the member agreement.
   */
  private void addClickableSpan(
      Context context,
          SpannableString spannableString,
      String fullText,
      String linkText,
      final int type) {
    int start = DeviceUtils.indexOfNthMatch(fullText, linkText, 1);
    int end = start + linkText.length();
    spannableString.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(
        new ClickableSpan() {
          @Override
          public void onClick(@NonNull View widget) {
            if (type == 2) {
              PrivacyPolicyDialog.openAgreement(context, 2);
            } else {
              PrivacyPolicyDialog.openMemberAgreement(context);
            }
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Drops the default link underline and draws the link in a fixed hex color instead of
            // the theme's link color.
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#FAAD01"));
          }
        },
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  private void configureWindow() {
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;
    window.setAttributes(params);
    window.setGravity(Gravity.CENTER);
  }

  /**
   * The window is configured before the text and buttons are bound.
   */
  @Override
  protected void initViews() {
    configureWindow();
    setCanceledOnTouchOutside(true);
    setupAgreementText();
    setupExtras();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.cancel_button) {
      dismiss();
    } else if (v.getId() == R.id.confirm_button) {
      // The callback is optional; without setListener, confirm simply closes the dialog.
      if (listener != null) {
        listener.onConfirm();
      }
      dismiss();
    }
  }

  private void setupExtras() {
  }

  @Override
  protected AnimatorSet createShowAnimator() {
    return null;
  }

  @Override
  protected AnimatorSet createDismissAnimator() {
    return null;
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  /**
   * Holds a single callback, so a later call replaces the earlier one and null clears it.
   */
  public void setListener(AgreementCallback listener) {
    this.listener = listener;
  }

  @Override
  public void show() {
    super.show();
  }

}
