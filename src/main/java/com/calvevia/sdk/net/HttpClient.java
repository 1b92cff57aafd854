package com.calvevia.sdk.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one request and answers on the calling thread. Anything but HTTP 200 is a failure.
 */
public class HttpClient {

    public void execute(RequestBase<String> request, Response response) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrlString()).openConnection();
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(request.getTimeOut());
            conn.setReadTimeout(request.getTimeOut());
            conn.setRequestProperty("Content-Type", request.getDataType());
            if (request.getClientInfo() != null) {
                conn.setRequestProperty("clientInfo", request.getClientInfo());
            }
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(request.getParams().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            Log.d("HTTP", request.getMethod() + " " + request.getUrlString() + " " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                response.onFailure(code, conn.getResponseMessage());
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            response.onSuccess(code, conn.getResponseMessage(), body.toString("UTF-8"));
        } catch (IOException e) {
            Log.d("HTTP", request.getMethod() + " " + request.getUrlString() + " " + e);
            response.onFailure(-1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
