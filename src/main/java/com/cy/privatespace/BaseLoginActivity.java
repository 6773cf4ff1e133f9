/*
 * Abstract base for keypad login screens: an on-screen pad of digits 0–9 and star writes into a
 * single text field, and the confirm button calls the subclass's onConfirm. The confirm button
 * becomes clickable only once three or more characters are entered. Subclasses read the entry
 * through getInputText and can compare it with userPassword and userInfo, which loadUserInfo fills
 * from the user table. They report results through showErrorMessage, resetInput or
 * showErrorAndShake. An optional lock-service binding is opened by startLockService and released
 * on destroy or on the double-back exit.
 */
package com.cy.privatespace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.privatespace.entity.UserInfoObject;
import com.cy.privatespace.forgetpwd.SignEmailActivity;
import com.cy.privatespace.service.AppLockClient;
import com.cy.privatespace.util.StatisticsAcitvity;

import activity.stack.ActivityStack;

import app.db.UserDao;

import app.db.DatabaseHelper;
import app.db.DbCallback;

import app.device.AppUtils;
import app.device.InputMethodHelper;
import app.device.PasswordStore;

public abstract class BaseLoginActivity extends StatisticsAcitvity implements
		View.OnClickListener {
	/**
	 * Null until a subclass calls startLockService; stopLockService checks for null before
	 * unbinding.
	 */
	protected AppLockClient lockService;
	/**
	 * Created lazily in onResume and used by every key press through vibrate(), so key input
	 * relies on onResume having run.
	 */
	private Vibrator vibrator;
	private ImageView indicatorView;
	private Animation shakeAnimation;
	private EditText pinInput;
	private LinearLayout clearButton;
	private LinearLayout confirmButton;
	private RelativeLayout key0Button;
	private LinearLayout key1Button;
	private LinearLayout key2Button;
	private LinearLayout key3Button;
	private LinearLayout key4Button;
	private LinearLayout key5Button;
	private LinearLayout key6Button;
	private LinearLayout key7Button;
	private LinearLayout key8Button;
	private LinearLayout key9Button;
	private LinearLayout starButton;
	private SQLiteDatabase database;
	protected ImageView backButton;
	/**
	 * Off by default; when a subclass turns it on, onKeyDown sends the back key to the
	 * double-press exit logic instead of the default behaviour.
	 */
	private boolean backEnabled = false;
	protected TextView headerView;
	/**
	 * True during the two-second window after the first back press; exitHandler clears it.
	 */
	private boolean exitPending;

	/**
	 * Receives the delayed message posted by handleBackPress, so a second back press counts only
	 * within that window.
	 */
	private Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			exitPending = false;
		}
	};

	private void initViews() {
		headerView = (TextView)findViewById(R.id.headerTitle);	
		titleView = (TextView) findViewById(R.id.txtSubTitle);
		messageView = (TextView) findViewById(R.id.txtMsg);
		pinInput = (EditText) findViewById(R.id.pinInput);
		pinInput.setPadding(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);
		AppUtils.disableTextSelection(pinInput);
		// Clearing the text triggers the watcher below, but an empty string skips its branch, so
		// the indicator is left as it was.
		pinInput.setText("");

		// Digits reach the field only through appendDigit from the on-screen keypad.
		InputMethodHelper.disableSoftInput(pinInput, this);

		pinInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(final CharSequence s, final int start,
					final int before, final int count) {
				String userInput = s.toString();
				// In this branch the length is always positive, so the filled indicator is the one
				// chosen; when the field is emptied the watcher does nothing.
				if (!TextUtils.isEmpty(userInput)) {
					int resId = userInput.length() > 0 ? R.drawable.password_y
							: R.drawable.password_n;
					indicatorView.setBackgroundResource(resId);
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start,
					final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});
		// Confirm and back must be found here before bindListeners, because bindListeners attaches
		// listeners to both and would fail on null views.
		confirmButton = (LinearLayout) findViewById(R.id.confirmButton);
		backButton = (ImageView) findViewById(R.id.backButton);
		confirmButton.setClickable(false);
		bindListeners();
	}

	protected TextView messageView;
	private TextView titleView;

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.key0:
			appendDigit("0");
			break;
		case R.id.key1:
			appendDigit("1");
			break;
		case R.id.key2:
			appendDigit("2");
			break;
		case R.id.key3:
			appendDigit("3");
			break;
		case R.id.key4:
			appendDigit("4");
			break;
		case R.id.key5:
			appendDigit("5");
			break;
		case R.id.key6:
			appendDigit("6");
			break;
		case R.id.key7:
			appendDigit("7");
			break;
		case R.id.key8:
			appendDigit("8");
			break;
		case R.id.key9:
			appendDigit("9");
			break;
		case R.id.starButton:
			appendDigit("*");
			break;
		case R.id.clearButton:
			deleteLastDigit();
			break;
		case R.id.backButton:
			finish();
			break;
		case R.id.confirmButton:
			onConfirm();
			// Returns instead of breaking; the effect is the same because nothing follows the
			// switch.
			return;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_login_activity);

		initViews();
		// Fetched once from the shared DatabaseHelper instance at creation.
		database = DatabaseHelper.getInstance().getDatabase();
		applyImmersive(true);
	}

	protected abstract void onConfirm();

	@Override
	protected void onDestroy() {
		stopLockService();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The super call is skipped, so the system's own back handling does not run while the exit
		// logic is enabled.
		if (backEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		if (shakeAnimation == null) {
			// Loaded once and reused by showErrorAndShake on every failed attempt.
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops any vibration pattern still running when the screen is no longer visible.
		vibrator.cancel();
	}

	/**
	 * Returns an empty string rather than null if the views have not been set up yet.
	 */
	protected String getInputText() {
		if (pinInput != null) {
			return pinInput.getText().toString();
		}
		return "";
	}

	/**
	 * Swaps each key's background between pressed and normal drawables as the finger goes down and
	 * up. It returns false so the touch is not consumed and the click still reaches onClick.
	 */
	private class KeyTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.key0:
				setKeyPressed(key0Button, event);
				break;
			case R.id.key1:
				setKeyPressed(key1Button, event);
				break;
			case R.id.key2:
				setKeyPressed(key2Button, event);
				break;
			case R.id.key3:
				setKeyPressed(key3Button, event);
				break;
			case R.id.key4:
				setKeyPressed(key4Button, event);
				break;
			case R.id.key5:
				setKeyPressed(key5Button, event);
				break;
			case R.id.key6:
				setKeyPressed(key6Button, event);
				break;
			case R.id.key7:
				setKeyPressed(key7Button, event);
				break;
			case R.id.key8:
				setKeyPressed(key8Button, event);
				break;
			case R.id.key9:
				setKeyPressed(key9Button, event);
				break;
			case R.id.starButton:
				setKeyPressed(starButton, event);
				break;
			case R.id.confirmButton:
				setKeyPressed(confirmButton, event);
				break;
			case R.id.backButton:
				setKeyPressed(backButton, event);
				break;
			default:
				break;
			}
			return false;
		}

	}

	protected void startLockService() {
		lockService = new AppLockClient(this);
		lockService.bind();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners() {
		KeyTouchListener listener = new KeyTouchListener();
		key0Button = (RelativeLayout) findViewById(R.id.key0);
		key1Button = (LinearLayout) findViewById(R.id.key1);
		key2Button = (LinearLayout) findViewById(R.id.key2);
		key3Button = (LinearLayout) findViewById(R.id.key3);
		key4Button = (LinearLayout) findViewById(R.id.key4);
		key5Button = (LinearLayout) findViewById(R.id.key5);
		key6Button = (LinearLayout) findViewById(R.id.key6);
		key7Button = (LinearLayout) findViewById(R.id.key7);
		key8Button = (LinearLayout) findViewById(R.id.key8);
		key9Button = (LinearLayout) findViewById(R.id.key9);
		starButton = (LinearLayout) findViewById(R.id.starButton);
		indicatorView = (ImageView) findViewById(R.id.digitIndicator);
		// The clear key gets only a click listener, so it shows no pressed-state drawable.
		clearButton = (LinearLayout) findViewById(R.id.clearButton);
		key0Button.setOnTouchListener(listener);
		key0Button.setOnClickListener(this);
		key1Button.setOnTouchListener(listener);
		key1Button.setOnClickListener(this);
		key2Button.setOnTouchListener(listener);
		key2Button.setOnClickListener(this);
		key3Button.setOnTouchListener(listener);
		key3Button.setOnClickListener(this);
		key4Button.setOnTouchListener(listener);
		key4Button.setOnClickListener(this);
		key5Button.setOnTouchListener(listener);
		key5Button.setOnClickListener(this);
		key6Button.setOnTouchListener(listener);
		key6Button.setOnClickListener(this);
		key7Button.setOnTouchListener(listener);
		key7Button.setOnClickListener(this);
		key8Button.setOnTouchListener(listener);
		key8Button.setOnClickListener(this);
		key9Button.setOnTouchListener(listener);
		key9Button.setOnClickListener(this);
		starButton.setOnTouchListener(listener);
		starButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		confirmButton.setOnTouchListener(listener);
		confirmButton.setOnClickListener(this);
		backButton.setOnTouchListener(listener);
		backButton.setOnClickListener(this);
	}

	/**
	 * Removes one character and redraws the field. The clickable check uses the length before
	 * deletion: "123" becomes "12" and confirm turns off, while "1234" becomes "123" and confirm
	 * keeps its state. The cursor goes to the new end.
	 */
	private void deleteLastDigit() {
		vibrate();
		final String userInput = pinInput.getText().toString();
		int curInputLen = userInput.length();
		if (curInputLen > 0) {
			final String newPinCode = userInput.substring(0, userInput.length()
					- 1);
			SpannedString ss = buildHintSpan(newPinCode);
			pinInput.setGravity(Gravity.CENTER);
			pinInput.setTextSize(36);
			pinInput.setText(ss);
			if (userInput.length() <= 3)
				confirmButton.setClickable(false);
			setCursorPosition(pinInput, userInput.length() - 1);
		}
	}
	
	/**
	 * Wraps the text in a 16dp AbsoluteSizeSpan across its whole length, so spanned characters
	 * draw at 16dp whatever text size the view has. An empty string gives an empty span.
	 */
	private SpannedString buildHintSpan(String userInput) {
		SpannableString ss = new SpannableString(userInput);
		{
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
			ss.setSpan(ass, 0, ss.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		SpannedString hint = new SpannedString(ss);
		return hint;
	}
	
	/**
	 * Left-aligns the field at 16sp so the hint reads as a normal line. appendDigit and
	 * deleteLastDigit recentre it at 36sp once the user types.
	 */
	protected void setHint(String hint){
		if (pinInput != null) {
			pinInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			pinInput.setPadding(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);
			pinInput.setTextSize(16);
			SpannedString hintSs = buildHintSpan(hint);
			pinInput.setHint(hintSs);
		}
	}
	
	protected void setTitle(String title){
		if(titleView == null) return;
		titleView.setText(title);
	}

	/**
	 * setSelection throws if the index is past the text length; that exception is swallowed, so a
	 * bad index leaves the cursor unchanged.
	 */
	private void setCursorPosition(final EditText pwdEdittext, final int index) {
		if (pwdEdittext != null) {
			try {
				pwdEdittext.setSelection(index);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Other actions such as MOVE leave the background unchanged.
	 */
	private void setKeyPressed(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundResource(R.drawable.button_keypad_pressed);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			view.setBackgroundResource(R.drawable.button_keypad_normal);
		}
	}

	private void vibrate() {
		// Under the Vibrator pattern format this waits 5 ms, vibrates 5 ms, pauses 5 ms, then
		// vibrates 10 ms. A repeat index of -1 plays it once.
		final long[] pattern = { 5, 5, 5, 10 };
		vibrator.vibrate(pattern, -1);
	}

	protected void setBackEnabled(boolean backEnabled) {
		this.backEnabled = backEnabled;
	}

	// First back press shows a hint; a second one within two seconds goes home and exits
	private void handleBackPress() {
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(BaseLoginActivity.this,
					getResources().getString(R.string.hint_exit),
					Toast.LENGTH_SHORT).show();
			// What comes back is exitHandler clearing exitPending after 2000 ms. A second press
			// before then takes the else branch.
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			try {
				Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
				// Opens the home screen first, then unbinds the lock service and closes the app's
				// activities through ActivityStack, so the user lands on the launcher.
				mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mHomeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(mHomeIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			stopLockService();

			ActivityStack.getInstance().exitApp(this);
			finish();
		}
	}

	/**
	 * Accepts input while the field holds fewer than 15 characters, so the longest entry is 15.
	 * Confirm is enabled when the old length is at least 2, meaning the new length is at least 3.
	 * For example, "12" plus "3" gives "123" and enables confirm, while "1" plus "2" keeps it off.
	 * The cursor is moved to the new end.
	 */
	protected void appendDigit(final String value) {
		vibrate();
		final String userInput = pinInput.getText().toString();
		int curInputLen = userInput.length();
		if (curInputLen < 15) {
			SpannedString ss = buildHintSpan(userInput + value);
			pinInput.setGravity(Gravity.CENTER);
			pinInput.setTextSize(36);
			pinInput.setText(ss);
			setCursorPosition(pinInput, curInputLen + 1);
			if (curInputLen >= 2) {
				confirmButton.setClickable(true);
				pinInput.setPadding(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);
			} else {
				confirmButton.setClickable(false);
			}
		}
	}

	/**
	 * Returns true and opens SignEmailActivity only when three conditions all hold: there is no
	 * user id, the no-sign-email flag in PasswordStore is not set, and the network is connected.
	 * Every other case returns false without navigating. userInfo is null until loadUserInfo has
	 * run, so the first check passes through in that case.
	 */
	protected boolean redirectToEmailBinding() {
		if (userInfo != null && userInfo.getUser_id() != null
				&& ! userInfo.getUser_id().equals("")) {
			return false;
		}
		if (PasswordStore.isNoSignEmail(this)) {
			return false;
		}
		if (!AppUtils.isNetworkConnected(this)) {
			return false;
		}
		startActivity(new Intent(this, SignEmailActivity.class));
		return true;
	}

	/**
	 * Shows a neutral message in the dark text colour and leaves the typed input in place.
	 */
	protected void showErrorMessage(final String msg) {
		pinInput.setPadding(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);
		messageView.setTextColor(getResources().getColor(R.color.text_dark));
		messageView.setText(msg);
	}

	protected String userPassword;

	/**
	 * Clears the entry and disables confirm, so the next attempt again needs three characters.
	 */
	protected void resetInput(String msg) {
		pinInput.setText("");
		messageView.setText(msg);
		confirmButton.setClickable(false);
	}

	/**
	 * The colour is set before resetInput, so the message appears in red. The shake uses the
	 * animation loaded in onResume.
	 */
	protected void showErrorAndShake(final String errorMsg) {
		messageView.setTextColor(Color.RED);
		resetInput(errorMsg);
		pinInput.setPadding(AppUtils.dpToPx(this, 10), 0, AppUtils.dpToPx(this, 10), 0);
		pinInput.startAnimation(shakeAnimation);
	}

	/**
	 * Unbind failures are only printed. The method can be called from both handleBackPress and
	 * onDestroy.
	 */
	protected void stopLockService() {
		if (lockService != null) {
			try {
				lockService.unbind();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected UserInfoObject userInfo;

	/**
	 * Reads the single user row through UserDao inside the DatabaseHelper callback. userPassword
	 * is the stored pwd, or null when no user row exists.
	 */
	protected void loadUserInfo() {
		DatabaseHelper.getInstance().execute(new DbCallback() {
			@Override
			public void execute(SQLiteDatabase db) {
				UserDao dao = new UserDao(db);
				userInfo = dao.getUser();
				userPassword = userInfo != null ? userInfo.getPwd() : null;
			}
		}, false);
	}
}
