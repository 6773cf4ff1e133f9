/*
 * Email-signing screen built on BaseEmailActivity. Its callback refuses when a password is already
 * enabled; otherwise it asks dataStore for a user id using this device's details and accepts the
 * address if PasswordStore.checkPassword accepts the response. On success the address is saved and
 * a dialog is shown whose dismissal finishes the activity.
 */
package com.cy.privatespace.forgetpwd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;

import task.EmailActionCallback;

import device.info.DeviceUtils;

import app.device.AppUtils;
import app.device.PasswordStore;

/**
 * Activity to sign an email address.
 */
public class SignEmailActivity extends BaseEmailActivity {
    /**
     * Error text shown by onFailure; run resets it to the generic sign error on each attempt and
     * may replace it with the already-signed error.
     */
    private String message;

    private void showSuccessDialog() {

        new AlertDialog.Builder(SignEmailActivity.this)
                .setMessage(getString(R.string.set_set_email_success))
                .setPositiveButton(
                        this.getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // The result code is set only when the launching Intent carries
                // DEVICEPOLICYMANAGER_SIGN as true; otherwise the caller gets the default result.
                if (getIntent().getBooleanExtra("DEVICEPOLICYMANAGER_SIGN", false)) {//返回一个原始的Intent对象
                    setResult(0x586);//1414
                }
                finish();
            }
        });


    }

    @Override
    protected EmailActionCallback createCallback(String email) {
        return new SignEmailCallback(email, this);
    }

    @Override
    protected String getHintText() {
        return getResources().getString(R.string.sign_email_hint);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.sign_email_title);
    }

    private class SignEmailCallback implements EmailActionCallback {
        private String email;
        private Context context;
        private String clientId;
        private String deviceName;
        private String deviceModel;

        private SignEmailCallback(String email, Context context) {
            this.email = email;
            this.context = context;
        }

        @Override
        public boolean run() {
            // Device details are gathered on each run and kept in the callback's fields before the
            // request.
            message = getString(R.string.sign_email_error);
            clientId = DeviceUtils.getImei(context);
            deviceName = AppUtils.getPhoneNumber(context);
            deviceModel = DeviceUtils.getDeviceModel(context);

            if (PasswordStore.isPasswordEnabled()) {
                message = context.getString(R.string.mail_signed_error);
                return false;
            }else {
                String jsonStr = PrivateSpaceApplication.instance.dataStore.getUserId(email, clientId, deviceName, deviceModel);
                // A null response counts as failure and leaves message at the generic sign error.
                if (jsonStr != null) {
                    return PasswordStore.checkPassword(jsonStr);
                } else {
                    return false;
                }
            }
        }

        @Override
        public boolean onSuccess() {
            // Same order as ChangeEmailActivity: save locally first, then let the dialog's
            // dismissal finish the screen.
            saveEmail();
            showSuccessDialog();
            return false;
        }

        @Override
        public boolean onFailure() {
            AppUtils.showToast(context, message);
            return false;
        }
    }
}
