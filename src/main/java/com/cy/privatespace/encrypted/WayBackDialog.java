/*
 * Dialog offering two ways back into the space. The verify row, when online and under an attempt
 * limit, looks up the stored user's email and indent code and opens IndentCodeActivity with them.
 * The forget row records a flag and opens UpdataEncryptedActivity. onCreate loads the stored user
 * into userInfo and pwd, and the verify listener later reads that userInfo to fetch a fuller
 * record by id and language. Attempt counts and times live in PasswordStore, so the limit carries
 * over between dialog instances.
 */
package com.cy.privatespace.encrypted;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.R;
import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.forgetpwd.IndentCodeActivity;

import task.VerificationSender;
import task.EmailActionCallback;

import app.db.UserDao;

import app.db.DatabaseHelper;
import app.db.DbCallback;


import app.device.PasswordStore;
import app.device.AppUtils;

import preferences.SpUtils;

import java.util.Locale;

public class WayBackDialog extends DialogFragment {
    private RelativeLayout verifyLayout;
    private RelativeLayout forgetLayout;
    private ImageView closeView;
    protected UserInfoObject userInfo;
    protected String pwd;
    private VerificationSender verifier;

    /**
     * Allows a verification while fewer than three quick attempts are on record. If more than 30 s
     * have passed since the stored time, the count resets to 0; if less, the count goes up by one;
     * each allowed call stores the current time. Starting from a stale time, attempts at 0, 10, 20
     * and 25 s pass with counts 0, 1, 2 and 3, and an attempt at 28 s reaches the lockout branch.
     */
    private boolean checkAttemptLimit() {
        long saveFindPwdTime = PasswordStore.getFindPwdTime(getActivity());
        long currentTimeMillis = System.currentTimeMillis();
        int findPwdCount = PasswordStore.getFindPwdCount(getActivity());
        if (findPwdCount < 3) {
            long diff = currentTimeMillis - saveFindPwdTime;
            if (diff > 30 * 1000) {
                PasswordStore.setFindPwdCount(getActivity(), 0);
                PasswordStore.setFindPwdTime(getActivity(), currentTimeMillis);
                return true;
            } else if (diff > 0 && diff < 30 * 1000) {
                PasswordStore.setFindPwdCount(getActivity(), findPwdCount + 1);
                PasswordStore.setFindPwdTime(getActivity(), currentTimeMillis);
                return true;
            } else {
                // Reached when the stored time is not before now, as after a lockout: a stored
                // time of now+60000 checked 20 s later shows 40 seconds left.
                AppUtils.showToast(getActivity(), getString(R.string.find_forbit).replace("@@@", ((saveFindPwdTime - currentTimeMillis) / 1000) + ""));
                return false;
            }
        } else {
            // 设置下次验证时间
            PasswordStore.setFindPwdCount(getActivity(), 0);
            // Setting the stored time 60 s ahead gives later calls a negative diff, so they are
            // refused until that moment passes; the count has already been reset to zero.
            PasswordStore.setFindPwdTime(getActivity(), currentTimeMillis + 60 * 1000);
            AppUtils.showToast(getActivity(), getString(R.string.find_forbit).replace("@@@", "60"));
            return false;
        }
    }

    /**
     * Maps any system language ending in zh to "zh" and every other language to "en"; getUserInfo
     * receives the result.
     */
    private String getLanguageCode() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // 获取系统语言
        if (language.endsWith("zh")) {
            return "zh";
        }
        return "en";
    }

    /**
     * Used both as the click handler for the verify row and as the callback the VerificationSender drives.
     * run has to succeed before onSuccess can read userInfo; otherwise onSuccess
     * would hit a null.
     */
    private class RecoverClickListener implements View.OnClickListener, EmailActionCallback {

        private Context context;
        /**
         * Shadows the dialog's userInfo: it holds the fuller record fetched in run, while the
         * dialog's copy only supplies the user id.
         */
        private UserInfoObject userInfo;

        public RecoverClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The network check comes before checkAttemptLimit, so an offline tap shows a hint
            // without counting as an attempt or changing the stored time.
            if (AppUtils.isNetworkConnected(getActivity())) {
                if (checkAttemptLimit()) {
                    verifier.execute(context, this, R.string.verify_cancellation);
                }
            } else {
                AppUtils.showToastRes(context, R.string.open_network);
            }
        }

        @Override
        public boolean run() {
            String userId = null;
            // Clear the previous lookup first, so a failed check never leaves a stale user behind
            // for onSuccess.
            userInfo = null;
            // The dialog's userInfo is null when onCreate's database read returned no user; run
            // then returns false.
            if (WayBackDialog.this.userInfo != null) {
                userId = WayBackDialog.this.userInfo.getUser_id();
            }

            // A missing or empty id skips the data store lookup and returns false.
            if (userId != null && !userId.equals("")) {
                userInfo = PrivateSpaceApplication.instance.dataStore.getUserInfo(userId, getLanguageCode());
                if (userInfo != null) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onSuccess() {
            // Email is checked before the indent code, so a record lacking both shows only the
            // email hint. Every branch returns false, including the one that starts
            // IndentCodeActivity.
            String email = userInfo.getEmail();
            String indent_code = userInfo.getIndent_code();
            if (email == null || email.equals("")) {
                AppUtils.showToastRes(context, R.string.email_hint);
                return false;
            } else if (indent_code == null || indent_code.equals("")) {
                AppUtils.showToastRes(context, R.string.episcode_hint);
                return false;
            } else {
                // Both values reach IndentCodeActivity as the "email" and "indent_code" extras.
                Intent intent = new Intent(context, IndentCodeActivity.class);
                intent.putExtra("email", email);
                intent.putExtra("indent_code", indent_code);
                startActivity(intent);
                return false;
            }
        }

        @Override
        public boolean onFailure() {
            // Shows the failure toast and returns false, the same value every other callback
            // branch returns.
            AppUtils.showToastRes(context, R.string.verify_cancellation_failed);
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView attaches the listener that passes it to execute.
        verifier = new VerificationSender();

        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                userInfo = new UserDao(database).getUser();
                // pwd is null when no user row came back.
                pwd = userInfo != null ? userInfo.getPwd() : null;
            }
        }, false);

        // DialogFragment applies the style when it builds its dialog, so it is set in onCreate,
        // before that happens: a frameless style with the app's dialog theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MateialDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_layout_wayback, container);
        closeView = (ImageView) view.findViewById(R.id.iv_dialog_close);
        verifyLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_begin_VerifyPassword);
        forgetLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_forget_password);

        // The listener keeps the activity as its context for toasts and for the IndentCodeActivity
        // intent.
        verifyLayout.setOnClickListener(new RecoverClickListener(getActivity()));

        forgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logEvent(getActivity(), "forget", "forget");
                // Records "forget" under the "forget" key, then starts UpdataEncryptedActivity and
                // closes the dialog.
                SpUtils.putString(getActivity(), "forget", "forget");
                Intent intent = new Intent(getActivity(), UpdataEncryptedActivity.class);
                startActivity(intent);
                dismiss();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Starting either activity pauses this fragment, so the dialog closes then, as it does
        // whenever the host pauses.
        dismiss();
    }
}
