package com.valnonor.sdk.util;

import android.content.Context;

public class DisplayUtil {

    /** dp to pixels, rounded. */
    public static int dp(Context context, int dp) {
        // Adding 0.5 before the cast rounds non-negative values. For example, 11 dp at density 1.5
        // is 16.5, which gives 17 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
