/*
 * Drives a small unread-count badge and the text color of tab labels from resource colors and
 * drawables.
 */
package app.device;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.privatespace.R;

import device.info.DeviceUtils;

public class BadgeUtil {
    /**
     * Zero or negative counts hide the badge with GONE; 5 shows "5" on point_unread, 42 shows "42"
     * on point_unread_50, and 150 shows "99+" on point_unread_50.
     */
    public static void setUnreadBadge(Context ctx, int unread, TextView textView) {
        if (unread > 0) {
            // The dp values become pixels for the current density; they are applied only in the
            // over-99 branch, so other counts keep the view's existing padding.
            int paddingVertical = DeviceUtils.dpToPx(ctx, 1);
            int paddingHorizontal = DeviceUtils.dpToPx(ctx, 4);
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + unread);

            if (unread > 99) {
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                textView.setText("99+");
                textView.setBackgroundResource(R.drawable.point_unread_50);

            } else if (unread > 9) {
                textView.setBackgroundResource(R.drawable.point_unread_50);
            } else {
                textView.setBackgroundResource(R.drawable.point_unread);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Each non-null view gets yellow_main when selectFlag is exactly 1, otherwise the default
     * theme text color; null views are skipped.
     */
    public static void setTextColors(Context context, int selectFlag, TextView selected,
                                     TextView unselected) {
        if (selected != null) {
            selected.setTextColor(context.getResources().getColor(
                    selectFlag == 1 ? R.color.yellow_main
                            : R.color.theme_default_textcolor));
        }
        if (unselected != null) {
            unselected.setTextColor(context.getResources().getColor(
                    selectFlag == 1 ? R.color.yellow_main
                            : R.color.theme_default_textcolor));
        }
    }

    public static void setTextColor(Context context, int selectFlag, TextView selected) {
        setTextColors(context, selectFlag, selected, null);
    }
}
