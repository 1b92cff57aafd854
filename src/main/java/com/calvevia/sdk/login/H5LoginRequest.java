package com.calvevia.sdk.login;

import android.os.Handler;
import android.util.Log;

import com.calvevia.sdk.manager.ChannelSdkManager;
import com.calvevia.sdk.manager.ThirdManager;
import com.calvevia.sdk.utils.CharUtils;
import com.xqhy.statistics.StatisManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class H5LoginRequest extends LoginRequest {
    @Override
    void setResultMap(Map<String, Object> map, JSONObject json) throws JSONException {
        String h5Url;
        // A missing "url" becomes an empty string, so the check below throws one JSONException for
        // both the absent and the empty case.
        try {
            h5Url = json.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            h5Url = "";
        }
        if (CharUtils.isEmpty(h5Url)) {
            throw new JSONException("url value is null");
        }
        // url(...) is stored before the token and uid lookups run, so a missing token or uid
        // throws after the url is already on the user info.
        ChannelSdkManager.getInstance().getUserInfo()
                .url(h5Url)
                .token(json.getString("token"))
                .uid(json.getString("uid"));

        map.put("url", json.getString("url"));
        map.put("token", json.getString("token"));
        map.put("uid", json.getString("uid"));
        ThirdManager.initLoginUid = null;
        sendH5Login(json.getString("uid"), 0);
    }

    private void sendH5Login(final String uid, final int count) {
        Log.e("sdkiiiii", String.format("login count = %d", count));
        if (count > 3)
            return;
        // Retries every 4000 ms until is996Init is true. Checks run at 4, 8, 12 and 16 s for
        // counts 0 to 3; count 4 stops, so after 16 s the login is never reported. A 996 init
        // after this login has reported it already when this user was current. new Handler()
        // needs a Looper on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ThirdManager.is996Init) {
                    if (!uid.equals(ThirdManager.initLoginUid)) {
                        StatisManager.setLogin(uid);
                    }
                } else {
                    sendH5Login(uid, count + 1);
                }
            }
        }, 4000);

    }
}
