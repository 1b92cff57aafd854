// Stand-in for the Kwai (Kuaishou) Turbo attribution SDK: records what it is told as log
// lines under the tag "TurboAgent".
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onOrderPayed(double amount) {
        Log.i(TAG, "onOrderPayed " + amount);
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay " + amount);
    }

    public static void onGameCreateRole(String roleName) {
        Log.i(TAG, "onGameCreateRole " + roleName);
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }

    public static void onOrderSubmit(double amount) {
        Log.i(TAG, "onOrderSubmit " + amount);
    }

    public static void reportKeyPathOptimization(String event) {
        Log.i(TAG, "reportKeyPathOptimization " + event);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity.getClass().getSimpleName());
    }
}
