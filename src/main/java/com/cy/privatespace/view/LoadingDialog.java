/*
 * Shows a loading message in a dialog that stays open on outside taps and returns no show or
 * dismiss animator to its base dialog.
 */
package com.cy.privatespace.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import com.cy.privatespace.R;

public class LoadingDialog extends BaseDialog {

  private TextView messageView;
  private String message = "数据飞快加载中，稍等下...";

  public LoadingDialog(Context context) {
    super(context);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_loading;
  }

  @Override
  protected void initViews() {
    setCanceledOnTouchOutside(false);
    messageView = findViewById(R.id.tv_desc);
    messageView.setText(message);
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
   * Only stores the text, which initViews copies into the view, so a call after the views are set
   * up does not change what is shown.
   */
  public void setMessage(String message) {
    this.message = message;
  }

}
