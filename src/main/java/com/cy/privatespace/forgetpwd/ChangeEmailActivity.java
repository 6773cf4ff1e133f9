/*
 * Email-change screen built on BaseEmailActivity. Each onResume reloads a stored value, and the
 * callback goes ahead with the change only when that value is present.
 */
package com.cy.privatespace.forgetpwd;

import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;

import app.db.UserDao;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import task.EmailActionCallback;

import app.device.AppUtils;

/**
 * Activity to change the bound email address.
 */
public class ChangeEmailActivity extends BaseEmailActivity {
    /**
     * Filled by loadEmail from UserDao.getUserId, not from the input fields; the inner callback's
     * own email field shadows it.
     */
    private String email;

    @Override
    protected void onResume() {
        super.onResume();
        loadEmail();
    }

    private void loadEmail() {
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                UserDao dao = new UserDao(database);
                email = dao.getUserId();
            }

        }, false);

    }

    @Override
    protected EmailActionCallback createCallback(String email) {
        return new ChangeEmailCallback(email);
    }

    @Override
    protected String getHintText() {
        return this.getResources().getString(R.string.change_email_hint);
    }

    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.change_email_title);
    }

    private class ChangeEmailCallback implements EmailActionCallback {
        private String email;

        private ChangeEmailCallback(String email) {
            this.email = email;
        }

        @Override
        public boolean run() {
            // Fails without contacting dataStore when the stored value is null, empty or "0".
            // Otherwise it passes the stored value and the newly entered address to isVerified and
            // returns that answer.
            if (ChangeEmailActivity.this.email != null) {
                if (!ChangeEmailActivity.this.email.equals("") && !ChangeEmailActivity.this.email.equals("0")) {
                    return PrivateSpaceApplication.instance.dataStore.isVerified(ChangeEmailActivity.this.email, email);
                }
            }
            return false;
        }

        @Override
        public boolean onSuccess() {
            // On success, the new address is written locally first, then a dialog is shown whose
            // dismissal finishes the activity.
            saveEmail();
            showMessageDialog(getString(R.string.show_mail_check));
            return false;
        }

        @Override
        public boolean onFailure() {
            AppUtils.showToastRes(ChangeEmailActivity.this, R.string.mail_changing_error);
            return false;
        }
    }
}
