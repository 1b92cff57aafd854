// Stand-in for the GDT action SDK's game events: records what it is told as log lines under
// the tag "GDTAction".
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean isSuccess) {
        Log.i(GDTAction.TAG, "onPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
                + currency + " " + value + " " + isSuccess);
    }

    public static void onCreateRole(String roleName) {
        Log.i(GDTAction.TAG, "onCreateRole " + roleName);
    }

    public static void onRegister(String method, boolean isSuccess) {
        Log.i(GDTAction.TAG, "onRegister " + method + " " + isSuccess);
    }

    public static void onUpdateLevel(int level) {
        Log.i(GDTAction.TAG, "onUpdateLevel " + level);
    }

    public static void onCheckout(String type, String name, String id, int num, boolean isVirtual,
                                  String virtualType, String currency, boolean isSuccess) {
        Log.i(GDTAction.TAG, "onCheckout " + type + " " + name + " " + id + " " + num + " " + isVirtual + " "
                + virtualType + " " + currency + " " + isSuccess);
    }

    public static void onLogin(String method, boolean isSuccess) {
        Log.i(GDTAction.TAG, "onLogin " + method + " " + isSuccess);
    }
}
