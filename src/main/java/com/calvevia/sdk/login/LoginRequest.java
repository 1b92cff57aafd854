package com.calvevia.sdk.login;

import com.calvevia.sdk.net.HttpClient;
import com.calvevia.sdk.net.RequestBase;
import com.calvevia.sdk.net.RequestManager;
import com.calvevia.sdk.net.Response;
import com.calvevia.sdk.net.Utils;
import com.calvevia.sdk.provider.RequestProvider;
import com.calvevia.sdk.utils.CharUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login against the login server. Each login type reads its own fields from the answer's "data"
 * in setResultMap; the filled map is the login's result.
 */
public abstract class LoginRequest implements RequestProvider<Map<String, Object>> {

    private String url;
    private Map<String, Object> result;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void startRequest(Map<String, Object> params, final Callback<Map<String, Object>> callback) {
        RequestBase<String> requestBase = new RequestBase<>();
        requestBase.setParams(Utils.sign(CharUtils.getSortString(params)));
        requestBase.setMethod("POST");
        requestBase.setDataType("application/x-www-form-urlencoded;charset=UTF-8");
        requestBase.setUrlString(url);
        requestBase.setTimeOut(10000);
        RequestManager.getInstance().execute(new HttpClient(), requestBase, new Response() {
            @Override
            public void onSuccess(int resultCode, String msg, String data) {
                Map<String, Object> map = new HashMap<>();
                try {
                    setResultMap(map, new JSONObject(data).getJSONObject("data"));
                } catch (JSONException e) {
                    callback.onFiled(-1, "login data format error: " + e.getMessage(), null);
                    return;
                }
                result = map;
                callback.onComplete(map);
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                callback.onFiled(resultCode, msg, null);
            }
        });
    }

    @Override
    public Map<String, Object> getData() {
        return result;
    }

    abstract void setResultMap(Map<String, Object> map, JSONObject json) throws JSONException;
}
