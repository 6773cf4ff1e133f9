/*
 * Contract for deriving a page-name string from an Activity.
 */
package app.core;

import android.app.Activity;

public interface PageNameProvider {
    String getPageName(Activity activity);
}
