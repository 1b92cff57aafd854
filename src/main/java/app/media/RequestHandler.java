package app.media;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import kotlin.io.ByteStreamsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import _sg.data.TokenStore;
import _sg.lifecycle.AppLifecycle;
import app.strings.UidManager;

/**
 * Sends a request model to the plans service as JSON, with the token and the device uid that
 * identify the caller, and returns the answer's body.
 */
public final class RequestHandler {
    private RequestHandler() {
    }

    public static String b(String url, Object param) throws Exception {
        Gson gson = new Gson();
        JsonObject body = param == null ? new JsonObject() : gson.toJsonTree(param).getAsJsonObject();
        body.addProperty("token", TokenStore.token);
        body.addProperty("uuid", UidManager.getUidStatic(AppLifecycle.instance.getApplication()));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            String result;
            try (InputStream in = connection.getInputStream()) {
                result = new String(ByteStreamsKt.readBytes(in), StandardCharsets.UTF_8);
            }
            Log.d("dqs", ">>>>>>>>>>>>>> " + url + " -> " + result);
            return result;
        } finally {
            connection.disconnect();
        }
    }
}
