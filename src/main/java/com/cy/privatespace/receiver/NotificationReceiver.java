package com.cy.privatespace.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cy.privatespace.MainActivity;
import com.cy.privatespace.PhotoPackageActivity;
import com.cy.privatespace.PrivacyActivity;
import com.cy.privatespace.SmsContactAddActivity;
import com.cy.privatespace.VideoPackageActivity;

import app.db.DatabaseHelper;
import app.db.PackageDao;

/**
 * Receives the tap on a "new photos/videos/messages found" notification and opens the app through
 * MainActivity, which asks for the PIN and hands the type on to b().
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        main.putExtra("NOTIFICATION_TYPE", intent.getStringExtra("NOTIFICATION_TYPE"));
        // A receiver context is not an activity, so the new task flag is required to start one.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(main);
    }

    /**
     * Called after a successful login: opens the main screen and, for a notification type or a
     * "type" extra (1 photo, 2 video, 3 SMS), the import screen of that feature above it.
     */
    public static void b(Context context, String notificationType, Intent extras) {
        // extras must not be null. Callers without a notification pass the intent that carries
        // "type" (1 to 3, 0 when absent).
        int type = extras.getIntExtra("type", 0);
        Intent home = new Intent(context, PrivacyActivity.class);
        Intent feature;
        // Either a matching type or a matching notification string selects the screen. Photo is
        // checked first, then video, then SMS.
        if (type == 1 || "notice_search_time_img".equals(notificationType)) {
            feature = new Intent(context, PhotoPackageActivity.class);
        } else if (type == 2 || "notice_search_time_video".equals(notificationType)) {
            feature = new Intent(context, VideoPackageActivity.class);
            // Video import needs the id of the video package, which is read from PackageDao at
            // call time.
            feature.putExtra("packageId", new PackageDao(DatabaseHelper.getInstance().getDatabase()).getVideoPackageId());
        } else if (type == 3 || "notice_search_time_sms".equals(notificationType)) {
            feature = new Intent(context, SmsContactAddActivity.class);
        } else {
            // With no known type, only the main screen opens.
            context.startActivity(home);
            return;
        }
        feature.putExtra("is_notification_sign_boolean", true);
        // home sits below feature in the back stack, so leaving the import screen lands on the
        // main screen.
        context.startActivities(new Intent[]{home, feature});
    }
}
