package com.valnonor.sdk.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valnonor.sdk.domain.BaseResult;
import com.valnonor.sdk.domain.CouponResult;
import com.valnonor.sdk.domain.DealResult;
import com.valnonor.sdk.domain.GiftListResult;
import com.valnonor.sdk.domain.HomeDataResult;
import com.valnonor.sdk.domain.HomeWeiduResult;
import com.valnonor.sdk.domain.LoginResult;
import com.valnonor.sdk.domain.NoticeAcResult;
import com.valnonor.sdk.domain.NoticeListResult;
import com.valnonor.sdk.domain.Result;
import com.valnonor.sdk.domain.ServerResult;
import com.valnonor.sdk.domain.SupListResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the platform's service: each call posts a form with the session token and reads the JSON
 * answer into the model. The request runs on TaskExecutor and the callback on the main thread,
 * because every caller touches views.
 */
public class ApiClient {

    /**
     * Every path below is appended to this, so it must end with a slash.
     */
    public static final String BASE_URL = "https://sdk.valnonor.example/valnonor/";

    /**
     * One shared instance. It holds only the Gson parser, which may be used from several threads
     * at once.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    private final Gson gson = new Gson();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, ResultCallback<LoginResult> callback) {
        post("login", LoginResult.class, callback, "username", username, "password", password);
    }

    public void logout(ResultCallback<BaseResult> callback) {
        post("logout", BaseResult.class, callback);
    }

    public void fetchHomeData(ResultCallback<HomeDataResult> callback) {
        post("home", HomeDataResult.class, callback);
    }

    public void fetchHomeWeidu(ResultCallback<HomeWeiduResult> callback) {
        post("weidu", HomeWeiduResult.class, callback);
    }

    public void fetchNoticeAc(int page, ResultCallback<NoticeAcResult> callback) {
        post("notices", NoticeAcResult.class, callback, "page", "" + page);
    }

    public void fetchNoticeList(int page, ResultCallback<NoticeListResult> callback) {
        post("messages", NoticeListResult.class, callback, "page", "" + page);
    }

    public void fetchCoupons(int page, ResultCallback<CouponResult> callback) {
        post("coupons", CouponResult.class, callback, "page", "" + page);
    }

    public void useCoupon(String couponId, ResultCallback<Result> callback) {
        post("coupon/use", Result.class, callback, "id", couponId);
    }

    public void fetchGifts(int page, ResultCallback<GiftListResult> callback) {
        post("gifts", GiftListResult.class, callback, "page", "" + page);
    }

    public void receiveGift(String giftId, ResultCallback<Result> callback) {
        post("gift/receive", Result.class, callback, "id", giftId);
    }

    /**
     * page is sent as given. A null keywords or sort makes URLEncoder throw, and that arrives as
     * onFailure.
     */
    public void fetchDeals(String page, String keywords, String sort, ResultCallback<DealResult> callback) {
        post("deals", DealResult.class, callback, "page", page, "keywords", keywords, "sort", sort);
    }

    /** pageCode 1, 2, ... pages down from the newest servers; -1, -2, ... pages up. */
    public void getServerList(int pageCode, ResultCallback<ServerResult> callback) {
        post("servers", ServerResult.class, callback, "page", "" + pageCode);
    }

    public void getSupList(ResultCallback<SupListResult> callback) {
        post("subs", SupListResult.class, callback);
    }

    /** Adds a sub-account with this nickname. */
    public void addSubUser(String name, ResultCallback<SupListResult> callback) {
        post("sub/add", SupListResult.class, callback, "name", name);
    }

    public void renameSubUser(String username, String newName, ResultCallback<Result> callback) {
        post("sub/rename", Result.class, callback, "username", username, "name", newName);
    }

    /** payType is "wx" or "zfb"; the answer's c is the payload for that pay app. */
    public void requestPayment(String payType, String amount, ResultCallback<Result> callback) {
        post("pay", Result.class, callback, "paytype", payType, "amount", amount);
    }

    /** params are name, value pairs. */
    <T> void post(final String path, final Class<T> type, final ResultCallback<T> callback, final String... params) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try {
                    // Parsing runs on the worker as well, so a large answer never holds up the
                    // main thread.
                    result = gson.fromJson(request(path, params), type);
                } catch (Exception e) {
                    error = e;
                }
                // Copied into finals for the inner class. At most one of the two is non-null.
                final T answer = result;
                final Exception failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(failure);
                        }
                    }
                });
            }
        });
    }

    private String request(String path, String... params) throws IOException {
        // The token always goes first in the form. The names are appended unencoded, so they must
        // already be URL-safe.
        StringBuilder body = new StringBuilder("token=").append(URLEncoder.encode(UConstants.TOKEN, "UTF-8"));
        // params must have an even length. An odd count throws ArrayIndexOutOfBoundsException at
        // the last name, and that is reported as a failure.
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
        // A call that goes silent for 10 s, while connecting or while reading, fails instead of
        // holding a worker.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        // Makes this a POST, with the form as its body.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Any status other than 200 is a failure, including other 2xx codes such as 204.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + path);
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end and never 0 for a non-empty buffer, so stopping at 0 or
            // less is the same thing.
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
        }
        // The answer is decoded as UTF-8 whatever charset the server declares.
        return data.toString("UTF-8");
    }
}
