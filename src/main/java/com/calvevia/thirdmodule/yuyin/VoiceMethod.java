package com.calvevia.thirdmodule.yuyin;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * The voice-chat (RTC) pass-through. The RTC SDK behind it isn't part of this build, so each call
 * is logged under "sdkiiiiivoice" with what the game passed.
 */
public class VoiceMethod {

    private static final String TAG = "sdkiiiiivoice";

    private static final VoiceMethod instance = new VoiceMethod();

    public static VoiceMethod getInstance() {
        return instance;
    }

    public void initRTCSDK(Activity activity, JSONObject jsonObject) {
        Log.d(TAG, "initRTCSDK " + jsonObject);
    }

    public void changeGuild(JSONObject jsonObject) {
        Log.d(TAG, "changeGuild " + jsonObject);
    }

    public void changeGuildRole(JSONObject jsonObject) {
        Log.d(TAG, "changeGuildRole " + jsonObject);
    }

    public void teamOperate(JSONObject jsonObject) {
        Log.d(TAG, "teamOperate " + jsonObject);
    }

    public void exitGameScene() {
        Log.d(TAG, "exitGameScene");
    }

    public void uploadRoleInfo(JSONObject jsonObject) {
        Log.d(TAG, "uploadRoleInfo " + jsonObject);
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }
}
