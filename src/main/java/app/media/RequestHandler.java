package app.media;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.cydator.sdk.api.GameSpeederSdk;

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

    /**
     * A null param sends only the token and uuid. A param that serializes to anything but a JSON
     * object, such as a string, number or array, throws here.
     */
    public static String post(String url, Object param) throws Exception {
        Gson gson = new Gson();
        JsonObject body = param == null ? new JsonObject() : gson.toJsonTree(param).getAsJsonObject();
        // addProperty replaces a field of the same name, so a model field called token or uuid is
        // overwritten by these two.
        body.addProperty("token", TokenStore.token);
        body.addProperty("uuid", UidManager.getUidStatic(AppLifecycle.instance.getApplication()));
        return GameSpeederSdk.send(url, "application/json; charset=utf-8", gson.toJson(body));
    }
}
