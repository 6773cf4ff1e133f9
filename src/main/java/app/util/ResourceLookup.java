/*
 * Resolves Android resource names to integer ids in the calling context's own package through
 * Resources.getIdentifier. There is one helper per resource type, plus a dispatcher that picks the
 * helper from a type name.
 */
package app.util;

import android.content.Context;

public class ResourceLookup {

	public static int getDrawableId(Context ctx, String name) {
	    // getIdentifier returns 0 when no resource of that name and type exists, so callers must
	    // check for 0.
	    return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
	}
	
	/**
	 * Matches catalog exactly and case-sensitively. Any other catalog returns 0, just like a
	 * failed lookup, and catalog must not be null.
	 */
	public static int getResourceId(Context ctx, String catalog, String name) {
		if (catalog.equals("layout")) {
			return getLayoutId(ctx, name);
		}else if (catalog.equals("values")) {
			return getValuesId(ctx, name);
		}else if (catalog.equals("style")) {
			return getStyleId(ctx, name);
		}else if (catalog.equals("id")) {
			return getViewId(ctx, name);
		}else if(catalog.equals("drawable")){
			return getDrawableId(ctx, name);
		}else if(catalog.equals("string")){
			return getStringId(ctx, name);
		}else {
			return 0;
		}
	}
	
	public static int getLayoutId(Context ctx, String name) {
	    return ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
	}
	
	public static int getStringId(Context ctx, String name) {
	    return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
	}
	
	public static int getStyleId(Context ctx, String name) {
	    return ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
	}
	
	public static int getValuesId(Context ctx, String name) {
	    return ctx.getResources().getIdentifier(name, "values", ctx.getPackageName());
	}
	
	public static int getViewId(Context ctx, String name){
		return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
	}
	
}
