package com.calvevia.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevia.sdk.ChannelSdk;

/**
 * The SDK's preferences, in the main activity's app.
 */
public class ResourceUtils {

    private static SharedPreferences preferences() {
        return ChannelSdk.getInstance().getMainActivity().getSharedPreferences("calvevia_sdk", Context.MODE_PRIVATE);
    }

    public static String getStringSP(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putStringSP(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
