/*
 * Creates a pay order over HTTP. The sorted params are signed and POSTed form-encoded with a 10 s
 * timeout to the URL given to setUrl, with device and role details attached as client info. After
 * a failure the same request is sent once more to UrlHome.CREATE_ORDER_URL_ALTERNATIVE. Either
 * success parses the response's "data" object, keeps it for getData and passes it to the callback.
 * setUrl must come before startRequest, and getData returns null until an order succeeds.
 */
package com.calvevia.sdk.pay;

import com.calvevia.sdk.ChannelSdk;
import com.calvevia.sdk.config.Configurationer;
import com.calvevia.sdk.constant.UrlHome;
import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.Utils;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.utils.CharUtils;
import com.calvevia.sdk.utils.DeviceInfo;
import com.calvevia.sdk.utils.ResourceUtils;
import com.xqhy.statistics.StatisManager;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PayProvider implements RequestProvider<JSONObject> {

    private String url;
    /**
     * Replaced by each successful response. The failed retry leaves it unchanged.
     */
    private JSONObject orderInfo;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void startRequest(Map<String, Object> params, final Callback<JSONObject> callback) {
        createOrder(params, callback);
    }

    @Override
    public JSONObject getData() {
        return orderInfo;
    }

    private void createOrder(Map<String, Object> params, final Callback callback) {
        final RequestBase<String> requestBase = new RequestBase<>();
        // The signed, sorted params are set once and reused unchanged by the retry.
        requestBase.setParams(Utils.sign(CharUtils.getSortString(params)));
        requestBase.setMethod("POST");
        requestBase.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        requestBase.setUrlString(url);
        requestBase.setTimeOut(10000);
        // createMap can throw NullPointerException, which ends createOrder before any request is
        // sent.
        requestBase.setClientInfo(CharUtils.getSortString(createMap(params)));

        Response responseHandler = new Response() {

            @Override
            public void onSuccess(int resultCode, String msg, String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    // If data is not JSON, or "data" is missing or not an object, the callback
                    // gets 9012 instead of a result.
                    orderInfo = response.getJSONObject("data");
                    callback.onComplete(orderInfo);
                } catch (JSONException e) {
                    callback.onFiled(9012, "pay data format error", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // One retry goes to the alternative URL; the caller hears of the failure only if
                // that fails too.
                startAfter(callback, requestBase);
            }
        };
        RequestManager.getInstance().execute(new HttpClient(), requestBase, responseHandler);
    }


    private void startAfter(final Callback callback, RequestBase<String> requestBase) {
        // The same RequestBase is changed in place, so the retry keeps its params, method, timeout
        // and client info, and only the URL differs. The url field itself stays as it was.
        requestBase.setUrlString(UrlHome.CREATE_ORDER_URL_ALTERNATIVE);
        Response responseHandler = new Response() {

            @Override
            public void onSuccess(int resultCode, String msg, String data) {
                try {
                    JSONObject response = new JSONObject(data);
                    orderInfo = response.getJSONObject("data");
                    callback.onComplete(orderInfo);
                } catch (JSONException e) {
                    callback.onFiled(9012, "pay data format error", null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                // The retry's own code and message are passed to the caller. The first failure's
                // are dropped.
                callback.onFiled(resultCode, msg, null);
            }
        };
        RequestManager.getInstance().execute(new HttpClient(), requestBase, responseHandler);
    }

    private Map<String, Object> createMap(Map<String, Object> params) {
        // Entries are added to the map that printDeviceInfo returns, and that map is returned.
        Map<String, Object> mapParams = StatisManager.printDeviceInfo();
        try {
            // Only JSONException is caught, so a missing "level" or other required key throws out
            // of createOrder. "level" is sent as "role_level".
            mapParams.put("role_level", Objects.requireNonNull(params.get("level")));
            mapParams.put("profession", Objects.requireNonNull(params.get("profession")));
            mapParams.put("professionid", Objects.requireNonNull(params.get("professionid")));
            mapParams.put("main_servid", Objects.requireNonNull(params.get("main_servid")));
            mapParams.put("main_server_name", Objects.requireNonNull(params.get("main_server_name")));
            mapParams.put("appid", ResourceUtils.getStringSP("sj_app_id", ""));
            // A JSONException from a config read skips the remaining puts but still returns the
            // partial map. For example, a throw here leaves out sdk_ver and app_ver.
            mapParams.put("channel", Configurationer.getChannelConf().getValue("sj_channel_id").toString().trim());
            mapParams.put("sdk_ver", Configurationer.getChannelConf().getValue("channel_sdk_version"));
            mapParams.put("app_ver", DeviceInfo.instance(ChannelSdk.getInstance().getMainActivity()).getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapParams;
    }
}
