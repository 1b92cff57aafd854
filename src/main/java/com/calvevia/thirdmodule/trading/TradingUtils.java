package com.calvevia.thirdmodule.trading;

import org.json.JSONArray;

public class TradingUtils {

    /**
     * Each element as a string; objects and arrays become their JSON text.
     */
    public static String[] JSONArray2Array(JSONArray array) {
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }
}
