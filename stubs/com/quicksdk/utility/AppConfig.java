// Stand-in for QuickSDK's configuration: its values are the app's string resources
// (res/values/quicksdk.xml), looked up by name.
package com.quicksdk.utility;

import android.content.Context;

public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    private Context context;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The value of a config key, or null when the app does not set it. */
    public String getConfigValue(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getChannelType() {
        return getConfigValue("quicksdk_channel_type");
    }

    public String getProductCode() {
        return getConfigValue("quicksdk_product_code");
    }
}
