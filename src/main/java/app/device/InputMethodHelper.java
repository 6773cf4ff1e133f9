/*
 * Hides the on-screen keyboard for a text field and keeps it hidden, or focuses a view and shows
 * the keyboard for it.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class InputMethodHelper {

	/**
	 * Hides the keyboard now, keeps the window's soft input state hidden, and reflectively calls
	 * setShowSoftInputOnFocus(false) so focusing the field does not bring it back. The password
	 * transformation is applied only when that reflective call succeeds, since an exception skips
	 * it.
	 */
	public static void disableSoftInput(EditText editText, Activity activity){
	    if (editText == null) return;

	    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	    try {
	        final Method method = EditText.class.getMethod(
	                "setShowSoftInputOnFocus"
	                , new Class[]{boolean.class});
	        method.setAccessible(true);
	        method.invoke(editText, false);
	        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	public static void showSoftInput(Activity activity, View editText) {
		// The view is made focusable and focused first because showSoftInput acts only on the view
		// that holds focus.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		editText.requestFocusFromTouch();
		
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
