package com.calvevia.sdk.utils;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * A map becomes a JSONObject, a collection or array a JSONArray; other values stay as they are.
     */
    public static Object obj2Json(Object obj) {
        return JSONObject.wrap(obj);
    }
}
