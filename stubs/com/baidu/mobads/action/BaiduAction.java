// Stand-in for Baidu's OCPC action (ad attribution) SDK: records what it is told as log lines
// under the tag "BaiduAction". The real SDK needs the native MSA OAID library that the code
// loads first (System.loadLibrary("msaoaidsec")); no such library is shipped here: under
// Robolectric, the host here, System.loadLibrary is a no-op, so the call stays as written.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

import org.json.JSONObject;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    public static void setPrintLog(boolean print) {
    }

    public static void init(Context context, long userActionSetId, String appSecretKey) {
        Log.i(TAG, "init setId=" + userActionSetId);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " " + params);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }
}
