/*
 * Forgot-password step that asks the user to type a code and compares it with the indent_code
 * extra from the launching Intent. A match opens SetPwdActivity for a result, and when that screen
 * answers 1111 this one returns to LoginActivity; a mismatch shows a red error that clears on the
 * next edit. Next is enabled only while the field has text. The Back key and both login controls
 * also lead to LoginActivity.
 */
package com.cy.privatespace.forgetpwd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cy.privatespace.LoginActivity;
import com.cy.privatespace.R;
import com.cy.privatespace.RootActivity;
import com.cy.privatespace.SetPwdActivity;

import app.device.LogUtil;
import app.device.AppUtils;

/**
 * 忘记密码：「输入识别码」界面
 */
public class IndentCodeActivity extends RootActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = IndentCodeActivity.class.getSimpleName();

    private TextView loginButton;
    private TextView descriptionText;
    private TextView errorText;
    private EditText codeEdit;
    private TextView nextButton;
    /**
     * Tracks the Next button's clickable state so setNextEnabled only touches the view when that
     * state changes.
     */
    private boolean nextEnabled;
    private boolean hasInputError;

    private String email;
    private String indentCode;  //识别码

    private void setNextEnabled(boolean enabled) {
        if (nextEnabled == enabled) {
            return;
        }

        nextEnabled = enabled;
        nextButton.setClickable(enabled);
        nextButton.setBackgroundResource(enabled ?
                R.drawable.feedback_yellow_enable :
                R.drawable.feedback_yellow_disable);
    }

    private void initViews() {
        codeEdit = findViewById(R.id.indent_code_edit);
        codeEdit.addTextChangedListener(this);
        loginButton = findViewById(R.id.button_goToLogin);
        descriptionText = findViewById(R.id.indent_code_description);
        // The "@@@" marker in the description string is replaced by the email extra.
        descriptionText.setText(getResources().getString(R.string.input_indent_code_desp).replace("@@@", email));
        errorText = findViewById(R.id.indent_code_error);
        errorText.setText(R.string.indent_code_prompt);

        loginButton.setOnClickListener(this);
        nextButton = findViewById(R.id.button_verify_indent_code);
        nextButton.setOnClickListener(this);
        nextButton.setClickable(false);

        // Clearing the field fires afterTextChanged, which leaves Next disabled because
        // nextEnabled is already false.
        codeEdit.setText("");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_str_input_indent_code;
    }

    private void setupLoginLayout() {
        RelativeLayout loginLayout = findViewById(R.id.indent_login_imagebutton_container);
        loginLayout.setVisibility(View.VISIBLE);
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogin();
            }
        });

    }

    private void initTitle() {
        TextView title = findViewById(R.id.textview_title);
        title.setText(R.string.input_indent_code_title);
    }

    /**
     * Opens LoginActivity and finishes this one, so every exit path (Back key, login button, login
     * container, completed password reset) ends at login with this screen removed.
     */
    private void goToLogin() {
        Intent intent = new Intent(IndentCodeActivity.this, LoginActivity.class);
        intent.putExtra("indentcode_intent_sign", true);
        startActivity(intent);
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        indentCode = intent.getStringExtra("indent_code");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place when the base class
        // runs.
        bannerHidden = true;
        super.onCreate(savedInstanceState);

        applyImmersive(false);
        // Extras must be read before initViews, which puts the email into the description text.
        readIntentExtras();
        initTitle();
        setupLoginLayout();
        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.logInfo(TAG, "onKeyDown");
            goToLogin();
            // Returning false after goToLogin skips super.onKeyDown, so the default Back handling
            // does not run; the activity is already finishing.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_verify_indent_code:
                verifyIndentCode();
                break;
            case R.id.button_goToLogin:
                goToLogin();
                break;
        }
    }

    private void resetError() {
        errorText.setText(R.string.indent_code_prompt);
        errorText.setTextColor(getResources().getColor(R.color.color_light_gray));
        codeEdit.setBackgroundResource(R.drawable.feedback_contact_bg);
    }

    private void verifyIndentCode() {
        String indentCodeInput = codeEdit.getText().toString();

        // An exact, case-sensitive String match; if the indent_code extra was absent, indentCode
        // is null and no input matches.
        if (indentCodeInput.equals(indentCode)) {
            AppUtils.showToastRes(this, R.string.input_indent_code_success);

            // The new password screen answers with result 1111 when done, see onActivityResult
            Intent intent = new Intent(IndentCodeActivity.this, SetPwdActivity.class);
            intent.putExtra("intent_setpwd_sign_bo", true);
            startActivityForResult(intent, 1111);
        } else {
            errorText.setText(R.string.input_indent_code_error);
            errorText.setTextColor(Color.RED);
            codeEdit.setBackgroundResource(R.drawable.feedback_contact_bg_wrong);
            hasInputError = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1111 together with result 1111 leads to login. Any other result, such as
        // the user backing out of SetPwdActivity, leaves this screen open for another try.
        if (1111 == requestCode && 1111 == resultCode) {
            goToLogin();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Next is enabled for any non-empty input, including whitespace only.
        if (codeEdit.getText().toString().equals("")) {
            setNextEnabled(false);
        } else {
            setNextEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clears the red error on the first edit after a failed verification.
        if (hasInputError) {
            resetError();
            hasInputError = false;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
