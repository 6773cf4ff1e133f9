// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): events and errors are
// only kept in memory; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static final java.util.List<String> events = new java.util.ArrayList<String>();

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }

    public static void reportError(Context context, Throwable error) {
        events.add("error:" + error);
    }
}
