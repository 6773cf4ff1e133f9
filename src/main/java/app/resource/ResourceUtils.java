/*
 * Resolves layout and view ids by name in the context's own package. getIdentifier returns 0 when
 * no resource of that name and type exists.
 */
package app.resource;

import android.content.Context;

public class ResourceUtils {
    public static int getLayoutId(Context context, String layout) {
        return context.getResources().getIdentifier(layout, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String id) {
        return context.getResources().getIdentifier(id, "id", context.getPackageName());
    }
}
