/*
 * Shared screen for entering an email address twice and submitting it; subclasses supply the
 * title, the hint and the callback that performs the action. Through the TextWatcher methods, the
 * submit button turns on once either field has text, and any shown error clears on the next edit.
 * Submitting checks the format, then the match with the confirmation, then the network, before
 * VerificationSender runs the subclass callback. The subclass callbacks call saveEmail and the
 * dialogs on success.
 */
package com.cy.privatespace.forgetpwd;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.privatespace.R;
import com.cy.privatespace.RootActivity;

import task.EmailActionCallback;
import task.VerificationSender;

import app.db.DatabaseHelper;

import app.device.AppUtils;
import app.device.PasswordStore;

/**
 * Base activity for either changing or signing an email address.
 */
public abstract class BaseEmailActivity extends RootActivity implements View.OnClickListener, TextWatcher {

  private EditText emailEdit;
  private EditText confirmEdit;
  private TextView hintText;
  private TextView firstErrorText;
  private TextView secondErrorText;
  private TextView cancelButton;
  private TextView submitButton;
  /**
   * Mirrors the submit button's clickable state so setSubmitEnabled can skip redundant updates; it
   * starts false, matching setClickable(false) in initViews.
   */
  private boolean submitEnabled = false;
  /**
   * Set while an error message is showing; the next keystroke in either field clears the errors
   * and resets this flag.
   */
  private boolean hasInputError;
  private VerificationSender verificationSender;
  private SQLiteDatabase database;
  boolean submitting = false;

  /**
   * Returns the callback that does the work for the given email address,
   * such as changing or signing it.
   */
  protected abstract EmailActionCallback createCallback(String email);

  /**
   * Returns the text that should appear below the EditTexts, describing what
   * changing or signing email is/means.
   */
  protected abstract String getHintText();

  /**
   * Returns the title text displayed at the top of the activity.
   */
  protected abstract String getTitleText();

  /**
   * Changes clickability and background only when the requested state differs from the current
   * one; several keystrokes that keep a field non-empty each pass true, but only the first changes
   * the button.
   */
  private void setSubmitEnabled(boolean enabled) {
    if (submitEnabled == enabled) {
      return;
    }
    submitEnabled = enabled;
    submitButton.setClickable(enabled);
    submitButton.setBackgroundResource(enabled ?
            R.drawable.feedback_yellow_enable :
            R.drawable.feedback_yellow_disable);
  }

  private void initViews() {
    emailEdit = findViewById(R.id.email_mail);
    emailEdit.addTextChangedListener(this);
    confirmEdit = findViewById(R.id.email_confirm);
    confirmEdit.addTextChangedListener(this);
    hintText = findViewById(R.id.email_hint);
    hintText.setText(getHintText());

    firstErrorText = findViewById(R.id.first_error_txt);
    firstErrorText.setText(getString(R.string.submit_email_error_first));
    secondErrorText = findViewById(R.id.second_error_txt);

    cancelButton = findViewById(R.id.email_cancel);
    cancelButton.setOnClickListener(this);
    submitButton = findViewById(R.id.email_submit);
    submitButton.setOnClickListener(this);
    submitButton.setClickable(false);

    // Clearing both fields fires afterTextChanged, which calls setSubmitEnabled(false); because
    // submitEnabled is already false, nothing changes.
    emailEdit.setText("");
    confirmEdit.setText("");
  }

  @Override
  public int getLayoutId() {

    return R.layout.activity_str_select_email;
  }

  private void initTitle() {
    TextView title = findViewById(R.id.textview_title);
    title.setText(getTitleText());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    applyImmersive(false);
    initTitle();
    showBackButton();
    initViews();
    verificationSender = new VerificationSender();
    database = DatabaseHelper.getInstance().getDatabase();
  }

  @Override
  public void afterTextChanged(Editable s) {
    String email = emailEdit.getText().toString();
    String verify = confirmEdit.getText().toString();
    // The button turns on when either field has text, not only when both do, so submitEmail can
    // run with one field empty.
    if (email.equals("") && verify.equals("")) {
      setSubmitEnabled(false);
    } else {
      setSubmitEnabled(true);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Runs before the edit is applied, so the error styling from the last submit clears as soon as
    // the user starts correcting either field.
    if (hasInputError) {
      resetErrors();
      hasInputError = false;
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Restores both fields and their helper texts to the neutral light gray state and normal
   * background set up in initViews.
   */
  private void resetErrors() {
    firstErrorText.setText(getString(R.string.submit_email_error_first));
    firstErrorText.setTextColor(getResources().getColor(R.color.color_light_gray));
    emailEdit.setBackgroundResource(R.drawable.feedback_contact_bg);
    secondErrorText.setText(R.string.submit_email_error_second);
    secondErrorText.setTextColor(getResources().getColor(R.color.color_light_gray));
    confirmEdit.setBackgroundResource(R.drawable.feedback_contact_bg);
  }

  private void submitEmail() {
    String email = emailEdit.getText().toString();
    String verify = confirmEdit.getText().toString();

    // Checks stop at the first failure: format of the first field, then equality with the
    // confirmation, then network. When both fields are wrong, only the first field's error is
    // shown.
    if (!AppUtils.isValidEmail(email)) {
      firstErrorText.setText(R.string.submit_email_error_third);
      firstErrorText.setTextColor(Color.RED);
      emailEdit.setBackgroundResource(R.drawable.feedback_contact_bg_wrong);
      hasInputError = true;
    } else {
      if (!email.equals(verify)) {
        secondErrorText.setText(R.string.mail_confirm_error);
        secondErrorText.setTextColor(Color.RED);
        confirmEdit.setBackgroundResource(R.drawable.feedback_contact_bg_wrong);
        hasInputError = true;
      } else {
        if (AppUtils.isNetworkConnected(BaseEmailActivity.this)) {
          // The subclass callback is built for this address and handed to VerificationSender
          // together with the activity and a string resource id.
          verificationSender.execute(this, createCallback(email), R.string.email);
        } else {
          AppUtils.showToastRes(this, R.string.ele_network_unavailable);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.email_cancel:
        // Cancelling records this through PasswordStore.setNoSignEmail before closing, in either
        // subclass.
        PasswordStore.setNoSignEmail(this);
        finish();
        break;
      case R.id.email_submit:
        if (!submitting) {
          submitting = true;
          submitEmail();
          submitting = false;
        }
        break;
      default:
        break;
    }
  }

  /**
   * The OK button does nothing itself; closing the dialog by any means triggers the dismiss
   * listener, which finishes the activity.
   */
  protected void showMessageDialog(String msg) {
    new AlertDialog.Builder(BaseEmailActivity.this)
            .setMessage(msg)
            .setPositiveButton(
                    this.getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                      }
                    }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface arg0) {
        finish();
      }
    });
  }

  /**
   * Writes the text of the first field, not the confirmation, into the email column of the user
   * row whose _id is 1. Any exception is caught and printed, so callers are not told about a
   * failure.
   */
  public void saveEmail() {

    try {
      String email = emailEdit.getText().toString();

      ContentValues contentValue = new ContentValues();
      contentValue.put("email", email);
      database.update("user", contentValue, "_id=?", new String[]{"1"});

      database.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
