/*
 * Numeric lock keypad that inflates its own layout, fills an EditText from on-screen keys, and
 * unlocks when the input matches the stored password. The stored value is read through
 * DatabaseHelper into loginPwd and userInfo when the view is built. It is read again whenever a
 * key is typed while loginPwd is still empty. Each key press vibrates, appends a character (up to
 * 15) and runs a silent check, so a matching entry calls SuccessListener.onSuccess without
 * pressing verify. The verify key repeats the check and shows an error on mismatch, and the touch
 * listener only swaps key backgrounds.
 */
package com.cy.privatespace.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cy.privatespace.R;
import com.cy.privatespace.entity.UserInfoObject;

import app.db.UserDao;

import app.db.DbCallback;

import app.db.DatabaseHelper;

import app.device.AppUtils;
import app.device.PasswordStore;

public class PassWardView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout confirmButton;
    protected ImageView closeIcon;
    private ImageView clearIcon;
    private EditText passwordInput;
    protected TextView hintText;
    protected TextView errorText;
    protected TextView tipText;
    private TextView titleText;
    private LinearLayout key1Layout;
    private LinearLayout key2Layout;
    private LinearLayout key3Layout;
    private LinearLayout key4Layout;
    private LinearLayout key5Layout;
    private LinearLayout key6Layout;
    private LinearLayout key7Layout;
    private LinearLayout key8Layout;
    private LinearLayout key9Layout;
    private RelativeLayout key0Layout;
    private LinearLayout keyStarLayout;
    private LinearLayout deleteLayout;

    private Context context;

    /**
     * Stored password value, compared with PasswordStore.encryptPassword of the input rather than
     * with the plain text; null when there is no user.
     */
    private String loginPwd;
    public SuccessListener successListener;
    private Vibrator vibrator;
    /**
     * Filled by getLoginPwd together with loginPwd, so subclasses can read the full user record
     * once it is loaded.
     */
    protected UserInfoObject userInfo;


    public PassWardView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PassWardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PassWardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * setSelection throws when the index lies outside the text. The exception is swallowed so a
     * bad cursor index does not break key handling.
     */
    private void setCursor(EditText editText1, int ex) {
        if (editText1 != null) {
            try {
                editText1.setSelection(ex);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Order matters here: the layout must be inflated before initViews looks up its children, and
     * the vibrator must exist before any key press reaches vibrate.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_layout, this, true);
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        initViews();

        if (TextUtils.isEmpty(loginPwd)) {
            getLoginPwd();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        findViewById(R.id.layout_bottom).setVisibility(View.GONE);


        hintText = findViewById(R.id.txt_hint);
        titleText = findViewById(R.id.txt_title_pwd);
        tipText = findViewById(R.id.txt_tip);
        passwordInput = findViewById(R.id.txt_password);
        // errorText is the same txt_tip view as tipText, so error and prompt messages replace the
        // tip.
        errorText = findViewById(R.id.txt_tip);
        passwordInput.setPadding(AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, 10), 0);
        AppUtils.disableTextSelection(passwordInput);
        passwordInput.setText("");
        // The watcher only updates the clear icon; unlocking is driven by appendDigit, not by text
        // changes.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String passwords = s.toString();
                // Only non-empty text gets here, so the pressed clear icon is the one chosen, and
                // text that becomes empty leaves the icon as it was.
                if (!TextUtils.isEmpty(passwords)) {
                    clearIcon.setBackgroundResource(passwords.length() > 0 ? R.drawable.clear_press_icon : R.drawable.clear_icon);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmButton = findViewById(R.id.layout_verify);
        closeIcon = findViewById(R.id.img_close);
        // Verify starts unclickable and becomes clickable once a character is appended.
        confirmButton.setClickable(false);


        key0Layout = findViewById(R.id.layout_0);
        key1Layout = findViewById(R.id.layout_1);
        key2Layout = findViewById(R.id.layout_2);
        key3Layout = findViewById(R.id.layout_3);
        key4Layout = findViewById(R.id.layout_4);
        key5Layout = findViewById(R.id.layout_5);
        key6Layout = findViewById(R.id.layout_6);
        key7Layout = findViewById(R.id.layout_7);
        key8Layout = findViewById(R.id.layout_8);
        key9Layout = findViewById(R.id.layout_9);
        keyStarLayout = findViewById(R.id.layout_star);
        clearIcon = (ImageView)findViewById(R.id.img_clear);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_delete);
        // One shared touch listener serves the digit, star and verify keys. The delete key and the
        // close icon get none, so they are not highlighted.
        KeyTouchListener touchListener = new KeyTouchListener();
        key0Layout.setOnTouchListener(touchListener);
        key0Layout.setOnClickListener(this);
        key1Layout.setOnTouchListener(touchListener);
        key1Layout.setOnClickListener(this);
        key2Layout.setOnTouchListener(touchListener);
        key2Layout.setOnClickListener(this);
        key3Layout.setOnTouchListener(touchListener);
        key3Layout.setOnClickListener(this);
        key4Layout.setOnTouchListener(touchListener);
        key4Layout.setOnClickListener(this);
        key5Layout.setOnTouchListener(touchListener);
        key5Layout.setOnClickListener(this);
        key6Layout.setOnTouchListener(touchListener);
        key6Layout.setOnClickListener(this);
        key7Layout.setOnTouchListener(touchListener);
        key7Layout.setOnClickListener(this);
        key8Layout.setOnTouchListener(touchListener);
        key8Layout.setOnClickListener(this);
        key9Layout.setOnTouchListener(touchListener);
        key9Layout.setOnClickListener(this);
        keyStarLayout.setOnTouchListener(touchListener);
        keyStarLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        confirmButton.setOnTouchListener(touchListener);
        confirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Reads the single user through DatabaseHelper and caches both the record and its password.
     * appendDigit calls this again whenever loginPwd is empty, and checks input only once it is
     * set.
     */
    protected void getLoginPwd() {
        DatabaseHelper.getInstance().execute(new DbCallback() {
            @Override
            public void execute(SQLiteDatabase database) {
                UserDao userDao = new UserDao(database);
                userInfo = userDao.getUser();
                loginPwd = userInfo == null ? null : userInfo.getPwd();
            }
        }, false);
    }

    private class KeyTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (view.getId()) {
                case R.id.layout_0:
                    highlightKey(key0Layout, motionEvent);
                    break;
                case R.id.layout_1:
                    highlightKey(key1Layout, motionEvent);
                    break;
                case R.id.layout_2:
                    highlightKey(key2Layout, motionEvent);
                    break;
                case R.id.layout_3:
                    highlightKey(key3Layout, motionEvent);
                    break;
                case R.id.layout_4:
                    highlightKey(key4Layout, motionEvent);
                    break;
                case R.id.layout_5:
                    highlightKey(key5Layout, motionEvent);
                    break;
                case R.id.layout_6:
                    highlightKey(key6Layout, motionEvent);
                    break;
                case R.id.layout_7:
                    highlightKey(key7Layout, motionEvent);
                    break;
                case R.id.layout_8:
                    highlightKey(key8Layout, motionEvent);
                    break;
                case R.id.layout_9:
                    highlightKey(key9Layout, motionEvent);
                    break;
                case R.id.layout_star:
                    highlightKey(keyStarLayout, motionEvent);
                    break;
                case R.id.layout_verify:
                    highlightKey(confirmButton, motionEvent);
                    break;
            }

            // Returning false leaves the event unconsumed, so the key's click listener still fires
            // after the highlight.
            return false;
        }
    }

    /**
     * Only DOWN sets the focused background and only UP restores the default; other actions leave
     * it as it is.
     */
    private void highlightKey(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.keyboard_bg_focused);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(R.drawable.keyboard_bg_default);
        }
    }

    /**
     * Clears the input and puts the unlock prompt back into the shared txt_tip view.
     */
    public void reset() {
        passwordInput.setText("");
        errorText.setText(context.getResources().getString(R.string.enter_unlock_codes));
    }

    /**
     * Removes the last character; with empty input it only vibrates. Verify turns unclickable when
     * the old text had at most 3 characters, e.g. "123" becomes "12", while "1234" becomes "123"
     * and stays clickable.
     */
    private void deleteLast() {
        vibrate();
        String pwd = passwordInput.getText().toString();
        if (pwd.length() > 0) {
            SpannedString string = formatText(pwd.substring(0, pwd.length() - 1));
            passwordInput.setGravity(Gravity.CENTER);
            passwordInput.setTextSize(36);
            passwordInput.setText(string);
            if (pwd.length() <= 3) {
                confirmButton.setClickable(false);
            }
            // The new end of the text is at the old length minus one.
            setCursor(passwordInput, pwd.length() - 1);
        }
    }

    /**
     * Wraps the whole text in a 16 dip AbsoluteSizeSpan, which overrides the 36 sp EditText size
     * for those characters.
     */
    private SpannedString formatText(String text) {
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(16, true);
        ss.setSpan(absoluteSizeSpan1, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString string = new SpannedString(ss);
        return string;
    }

    private void vibrate() {

        // Pattern values are off and on durations in milliseconds: wait 5, buzz 5, wait 5, buzz
        // 10. Repeat index -1 plays it once.
        long[] pattern = {5, 5, 5, 10};
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_0:

                appendDigit("0");
                break;
            case R.id.layout_1:

                appendDigit("1");
                break;
            case R.id.layout_2:

                appendDigit("2");
                break;
            case R.id.layout_3:

                appendDigit("3");

                break;
            case R.id.layout_4:

                appendDigit("4");
                break;
            case R.id.layout_5:

                appendDigit("5");
                break;
            case R.id.layout_6:

                appendDigit("6");

                break;
            case R.id.layout_7:

                appendDigit("7");
                break;
            case R.id.layout_8:

                appendDigit("8");
                break;
            case R.id.layout_9:

                appendDigit("9");
                break;
            case R.id.layout_star:

                appendDigit("*");
                break;
            case R.id.layout_delete:
                deleteLast();
                break;
            // Only the verify key reports a wrong password; checks made while typing stay silent.
            case R.id.layout_verify:
                checkPassword(true);
                break;
        }
    }

    /**
     * Until loginPwd is loaded, every input counts as a mismatch. With isShowError false, a
     * mismatch shows nothing, so partial input while typing is not reported as wrong.
     */
    private void checkPassword(boolean isShowError) {
        String passwordInputText = passwordInput.getText().toString();

        // Encodes the input the same way as the stored value, so only the encoded forms are
        // compared.
        String enPwd = PasswordStore.encryptPassword(passwordInputText);
        boolean isMatched = loginPwd != null && loginPwd.equals(enPwd);
        if (isMatched) {
            // onSuccess can fire more than once, e.g. on the silent check while typing and again
            // if verify is pressed with the same input.
            if (successListener != null) {
                successListener.onSuccess();
            }
        }

        if (!isMatched && isShowError) {
            errorText.setText(context.getResources().getString(R.string.wrong_password));
        }
    }

    /**
     * Appends only while the input is shorter than 15 characters, so a 16th key press adds nothing
     * and runs no check. Any exception is printed and swallowed, leaving the input as far as it
     * got.
     */
    protected void appendDigit(String digit) {
        try {
            vibrate();

            String passwordInputText = passwordInput.getText().toString();

            int len = passwordInputText.length();
            if (len < 15) {
                passwordInputText += digit;
                SpannedString string = formatText(passwordInputText);
                passwordInput.setGravity(Gravity.CENTER);
                passwordInput.setTextSize(36);
                passwordInput.setText(string);
                // len + 1 is the end of the text after the append.
                setCursor(passwordInput, len + 1);
                if (len >= 0) {
                    confirmButton.setClickable(true);
                    passwordInput.setPadding(AppUtils.dpToPx(context, 10), 0, AppUtils.dpToPx(context, 10), 0);
                } else {
                    confirmButton.setClickable(false);
                }
            }

            // Reloads the stored password if it is still empty, then checks silently only when it
            // is non-empty and a character was added.
            if (TextUtils.isEmpty(loginPwd)) {
                getLoginPwd();
            }

            if (len < 15 && loginPwd != null && !loginPwd.equals("")) {
                checkPassword(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Replaces any earlier listener; null stops success callbacks, since checkPassword tests for
     * null.
     */
    public void setListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * Invoked from key click handling each time the encoded input equals the stored password.
     */
    public interface SuccessListener {
        void onSuccess();
    }
}
