/*
 * Forwards a caught throwable to the Umeng analytics SDK's error reporting for the given context.
 */
package app.device;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class CrashReporter {

	public static void reportError(Context context, Throwable error) {
		MobclickAgent.reportError(context, error);
	}
}
