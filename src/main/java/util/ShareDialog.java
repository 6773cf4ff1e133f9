package util;

import android.app.Activity;
import android.content.Intent;

import com.cy.privatespace.R;

/**
 * Shares the app: the system share sheet with the app name, a short recommendation and the
 * store link (or url when given). The icon and type are those of the share card.
 */
public class ShareDialog {
    private final Activity activity;
    private final String url;

    public ShareDialog(Activity activity, int iconRes, int type, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void showShareDialog() {
        // A null url falls back to the store page; any other url, an empty one included, is used
        // as given.
        String link = url != null ? url : "market://details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.settings_share_text) + " " + link);
        // The chooser shows the app picker every time, even when the user has set a default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.df_item_104)));
    }
}
