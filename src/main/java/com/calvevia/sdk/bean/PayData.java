package com.calvevia.sdk.bean;

import org.json.JSONObject;

/**
 * The order being paid, as the order server created it. The attribution events read it.
 */
public class PayData {

    private static final PayData instance = new PayData();

    /**
     * Starts empty, so before an order is set each getter returns "".
     */
    private JSONObject jsonData = new JSONObject();

    public static PayData getInstance() {
        return instance;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    /**
     * A null here makes every getter throw. For a missing key, optString gives "".
     */
    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public String getProduct_name() {
        return jsonData.optString("product_name");
    }

    public String getProduct_id() {
        return jsonData.optString("product_id");
    }

    public String getAmount() {
        return jsonData.optString("amount");
    }
}
