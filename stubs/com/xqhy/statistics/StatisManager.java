// Stand-in for the 996 statistics SDK's reporting: records what it is told as log lines under
// the tag "StatisManager", and gives the device info the SDK collects.
package com.xqhy.statistics;

import android.os.Build;
import android.util.Log;

import com.xqhy.lib.constant.DeviceInfoConstant;

import java.util.HashMap;
import java.util.Map;

public class StatisManager {

    private static final String TAG = "StatisManager";

    public static void setLogin(String uid) {
        Log.i(TAG, "setLogin " + uid);
    }

    public static void setRegister(String uid) {
        Log.i(TAG, "setRegister " + uid);
    }

    public static Map<String, Object> printDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("device_id", DeviceInfoConstant.INSTANCE.getID());
        info.put("os", "android");
        info.put("os_ver", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        return info;
    }
}
