package com.calvevia.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfo {

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo instance(Context context) {
        return new DeviceInfo(context);
    }

    /**
     * The game's version name, or "" when the package can't be read.
     */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
