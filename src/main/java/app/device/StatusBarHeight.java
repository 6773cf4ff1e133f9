/*
 * Returns the platform status_bar_height dimension in pixels, looked up by name through the
 * application context's resources.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;

import com.cy.privatespace.PrivateSpaceApplication;

public class StatusBarHeight {
    public static int getStatusBarHeight() {
        Context appContext = PrivateSpaceApplication.appContext;
        Resources res = appContext.getResources();
        int statusBarId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(statusBarId);
    }
}
