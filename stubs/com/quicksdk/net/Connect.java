// Stand-in for QuickSDK's server connection: it checks a channel login with the QuickSDK
// server (the local stand-in server, standin.QuickSdkService) and hands the user that the
// server answers with to the notifier, on the main thread.
package com.quicksdk.net;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Connect {

    private static final String CHECK_URL = "https://sdk.quicksdk.example/quicksdk/checkUser";

    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    public void login(final Activity activity, final UserInfo user, final LoginNotifier notifier) {
        final AppConfig config = AppConfig.getInstance();
        final String form = new Uri.Builder()
                .appendQueryParameter("product_code", config.getProductCode())
                .appendQueryParameter("channel_type", config.getChannelType())
                .appendQueryParameter("uid", user.getUID())
                .appendQueryParameter("username", user.getUserName())
                .appendQueryParameter("token", user.getToken())
                .build().getEncodedQuery();
        new Thread(() -> {
            JSONObject answer = null;
            String error = null;
            try {
                answer = new JSONObject(post(form));
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final JSONObject result = answer;
            final String failure = error;
            new Handler(Looper.getMainLooper()).post(() -> answer(activity, result, failure, notifier));
        }).start();
    }

    private static void answer(Activity activity, JSONObject answer, String failure, LoginNotifier notifier) {
        if (notifier == null) {
            return;
        }
        // The player left the game screen before the check answered.
        if (activity.isFinishing()) {
            notifier.onCancel();
            return;
        }
        if (answer == null) {
            notifier.onFailed("network error", failure);
            return;
        }
        JSONObject data = answer.optJSONObject("data");
        if (!answer.optBoolean("status") || data == null) {
            notifier.onFailed(answer.optString("message"), "");
            return;
        }
        UserInfo checked = new UserInfo();
        checked.setUID(data.optString("uid"));
        checked.setUserName(data.optString("username"));
        checked.setToken(data.optString("token"));
        checked.setRealName(data.optString("realName"));
        checked.setAge(data.optString("age"));
        notifier.onSuccess(checked);
    }

    private static String post(String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(CHECK_URL).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
