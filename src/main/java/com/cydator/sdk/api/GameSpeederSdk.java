package com.cydator.sdk.api;

import _sg.data.TokenStore;
import _sg.lifecycle.AppLifecycle;
import _sg.speed.SpeedManager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cydator.sdk.server.model.CheckTokenResultDto;
import com.google.gson.Gson;

import kotlin.io.ByteStreamsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's calls to its service, and what their answers switch off.
 */
public final class GameSpeederSdk {
    static final String TOKEN_URL = "https://api.example/business/token/get";
    static final String CHECK_URL = "https://api.example/business/token/check";

    private GameSpeederSdk() {
    }

    /** The app-level start: from now on each return of the game to the foreground checks the token. */
    public static void initApp() {
        AppLifecycle.listeners.add(GameSpeedZhipianSdk.inst());
    }

    /** Turns the speed off and drops the token, which is no longer valid. */
    public static void disableSpeed() {
        Log.d("dqs", ">>>>>>>>>>>>>> disableSpeed");
        TokenStore.token = "";
        SpeedManager.getInstance().setEnabled(false);
    }

    /** Checks the token with the service. The answer reaches the callback on the main thread. */
    public static void businessCheckToken(final String token, final BusinessCheckTokenCallback callback) {
        new Thread(() -> {
            CheckTokenResultDto result = null;
            String error = null;
            try {
                result = post(CHECK_URL, "token=" + URLEncoder.encode(token, "UTF-8"), CheckTokenResultDto.class);
            } catch (IOException | RuntimeException e) {
                error = String.valueOf(e.getMessage());
            }
            final CheckTokenResultDto answer = result;
            final String message = error;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(answer, answer != null, answer != null ? 0 : 1, message));
        }).start();
    }

    /** Posts a form to the service and maps its JSON answer. */
    static <T> T post(String url, String form, Class<T> type) throws IOException {
        return new Gson().fromJson(send(url, "application/x-www-form-urlencoded", form), type);
    }

    /** Posts a body of the given content type to the service and returns its answer. */
    public static String send(String url, String contentType, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            String json;
            try (InputStream in = connection.getInputStream()) {
                json = new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
            }
            Log.d("dqs", ">>>>>>>>>>>>>> " + url + " -> " + json);
            return json;
        } finally {
            connection.disconnect();
        }
    }

    public interface BusinessCheckTokenCallback {
        void onResult(CheckTokenResultDto result, boolean executed, int errorType, String errorMessage);
    }
}
