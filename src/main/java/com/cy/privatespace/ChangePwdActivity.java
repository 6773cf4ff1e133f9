/*
 * Runs a three-step password change on the digit-entry screen inherited from BaseLoginActivity:
 * first the current password, then a new one, then the new one again. Each confirm press goes to
 * onConfirm, which reads getInputText and uses the verifyingOldPassword and awaitingInput flags to
 * pick the step. A failed step sets showErrorPending, so the next digit typed puts that step's
 * prompt back.
 */
package com.cy.privatespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.device.LogUtil;
import app.device.PasswordStore;

public class ChangePwdActivity extends BaseLoginActivity {

	private static final String TAG = ChangePwdActivity.class.getSimpleName();
	/**
	 * Starts true and turns false once the current password matches. Nothing sets it back to true,
	 * so a confirmation mismatch restarts only the new-password steps.
	 */
	private boolean verifyingOldPassword = true;
	/**
	 * In the new-password steps, true means the next confirm is the first entry and false means it
	 * is the repeat.
	 */
	private boolean awaitingInput = false;
	private boolean showErrorPending = false;
	String firstPassword, secondPassword;

	@Override
	protected void appendDigit(String text) {
		// The first digit typed after an error restores the prompt for the current phase, so a
		// mismatch brings back the new-password prompt.
		if (showErrorPending) {
			showErrorMessage(getString(verifyingOldPassword ? R.string.enter_current_password : R.string.enter_new_password));
			showErrorPending = false;
		}
		super.appendDigit(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.change_password_title));
		messageView.setText(R.string.enter_current_password);
		backButton.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}

	@Override
	protected void onConfirm() {
		if (verifyingOldPassword) {
			String inputPassword = getInputText();
			// userPassword is reloaded by loadUserInfo in onResume. The check compares the
			// encrypted input with it, and a null or empty stored value fails every attempt.
			if (userPassword == null || userPassword.equals("") || !userPassword.equals(PasswordStore.encryptPassword(inputPassword))) {
				firstPassword = secondPassword = null;
				showErrorAndShake(getString(R.string.incorrect_password));
				awaitingInput = true;
				showErrorPending = true;
				return;
			} else {
				verifyingOldPassword = false;
				awaitingInput = true;
				resetInput(getString(R.string.enter_new_password));
				setHint(getString(R.string.enter_password_hint));
			}
		} else {
			if (awaitingInput) {
				LogUtil.logDebug(TAG, "first input");
				// 输入一轮密码
				firstPassword = getInputText();
				resetInput(getString(R.string.verify_password));// 确认一遍密码
				setHint(getString(R.string.enter_password_hint));
				awaitingInput = false;
				showErrorPending=false;
			} else {
				LogUtil.logDebug(TAG, "second input");
				// 确认一遍密码
				secondPassword = getInputText();
				// On a match, the password is saved and the task returns to PrivacyActivity.
				// Otherwise both entries are cleared and the new password must be typed twice
				// again.
				if (secondPassword.equals(firstPassword)) {
					PasswordStore.updatePassword(secondPassword);
					Intent intent = new Intent();
					intent.setClass(ChangePwdActivity.this, PrivacyActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

					finish();
					Toast.makeText(getApplicationContext(), getString(R.string.password_changed), Toast.LENGTH_LONG).show();
				} else {
					firstPassword = secondPassword = null;
					showErrorAndShake(getString(R.string.password_mismatch));
					awaitingInput = true;
					showErrorPending = true;
				}
			}
		}
	}

}
