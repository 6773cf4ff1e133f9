// Part of the CSJ SDK stand-in (no such class in the SDK): the full-window "video" an ad shows over
// the activity. The video plays for PLAY_MILLIS; the view tagged "ad_close" closes it at any time.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

class StandInAdScreen {
    static final long PLAY_MILLIS = 15000L;

    interface Events {
        void onComplete();

        void onClose(boolean completed);
    }

    static void show(Activity activity, final Events events) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout screen = new FrameLayout(activity);
        screen.setBackgroundColor(Color.BLACK);
        screen.setClickable(true);
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        screen.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setTag("ad_close");
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final boolean[] completed = {false};
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = () -> {
            completed[0] = true;
            events.onComplete();
        };
        handler.postDelayed(end, PLAY_MILLIS);
        close.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            content.removeView(screen);
            events.onClose(completed[0]);
        });
        content.addView(screen, new FrameLayout.LayoutParams(-1, -1));
    }
}
