package com.valnonor.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resolves the SDK's resources by name in the host app's package. A missing name gives 0, which
 * findViewById matches with no view.
 */
public class MResource {

    public static int getIdByName(Context context, String type, String name) {
        // Resources are looked up by name at run time, so they must keep their names and survive
        // resource shrinking.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getViewId(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static Drawable getDrawable(Context context, String name) {
        // A missing name gives id 0 here, and getDrawable then throws Resources.NotFoundException.
        return context.getResources().getDrawable(getIdByName(context, "drawable", name), context.getTheme());
    }
}
