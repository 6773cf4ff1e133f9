package com.cy.privatespace;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cy.privatespace.provider.UserInfoProvider;

import app.device.PasswordStore;

/**
 * Sets a new PIN on the keypad: typed once, then confirmed. Opened for the first PIN ("setpwd")
 * and at the end of a PIN recovery ("intent_setpwd_sign_bo", answered with result 1111).
 */
public class SetPwdActivity extends BaseLoginActivity {

	/** True while the next confirm takes the first entry, false while it takes the repeat. */
	private boolean awaitingInput = true;
	/**
	 * Holds the first entry until the repeat is compared with it; reset to null on a mismatch.
	 */
	private String firstPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.set_password_title));
		messageView.setText(R.string.enter_new_password);
		setHint(getString(R.string.enter_password_hint));
		backButton.setVisibility(View.VISIBLE);
		headerView.setVisibility(View.GONE);
	}

	@Override
	protected void onConfirm() {
		// First confirm: keep the entry and ask for it again. The PIN is not stored yet.
		if (awaitingInput) {
			firstPassword = getInputText();
			resetInput(getString(R.string.verify_password));
			setHint(getString(R.string.enter_password_hint));
			awaitingInput = false;
			return;
		}
		// A mismatch starts over from the first entry, so both entries have to be typed again.
		if (!getInputText().equals(firstPassword)) {
			firstPassword = null;
			showErrorAndShake(getString(R.string.password_mismatch));
			awaitingInput = true;
			return;
		}
		// A recovery replaces the stored PIN; the first PIN creates the user row.
		if (PasswordStore.isPasswordStored()) {
			PasswordStore.updatePassword(firstPassword);
		} else {
			PasswordStore.savePassword(firstPassword);
			// Tells the running guard (DaemonCoreService) that a PIN now exists, as MainActivity does.
			getContentResolver().insert(Uri.parse("content://" + UserInfoProvider.AUTHORITY + "/insert"), new ContentValues());
		}
		Toast.makeText(getApplicationContext(), getString(R.string.password_set), Toast.LENGTH_LONG).show();
		if (getIntent().getBooleanExtra("intent_setpwd_sign_bo", false)) {
			// 1111 tells the recovery flow that the PIN was replaced; a first PIN returns
			// RESULT_OK.
			setResult(1111);
		} else {
			setResult(RESULT_OK);
		}
		finish();
	}
}
