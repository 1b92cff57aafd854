// Stand-in for the QuickSDK server's login check (called by the QuickSDK stand-in's
// Connect): it accepts a channel session with a token, gives each channel account of a
// product one QuickSDK uid, issues a token per check, and answers the account's real-name
// state (unverified unless a test's own call verifies it).
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuickSdkService {

    private static final Map<String, String> uids = new HashMap<>();
    private static final Map<String, Integer> verifiedAges = new HashMap<>();

    private QuickSdkService() {
    }

    static void register(StandInServer server) {
        server.route("/quicksdk/checkUser", ex -> {
            Map<String, String> req = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8));
            try {
                StandInServer.replyJson(ex, check(req).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
    }

    /** A test's own call: the channel account has passed real-name verification at this age. */
    public static synchronized void verify(String channelUid, int age) {
        verifiedAges.put(channelUid, age);
    }

    private static synchronized JSONObject check(Map<String, String> req) throws JSONException {
        String channelUid = req.getOrDefault("uid", "");
        // The channel token is "logintime=<t>&token=<session>".
        Map<String, String> session = StandInServer.form(req.get("token"));
        if (channelUid.isEmpty() || session.getOrDefault("token", "").isEmpty()
                || !session.getOrDefault("logintime", "").matches("\\d+")) {
            return new JSONObject().put("status", false).put("message", "invalid channel session");
        }
        String key = req.get("product_code") + "/" + req.get("channel_type") + "/" + channelUid;
        String uid = uids.computeIfAbsent(key, k -> String.valueOf(100001 + uids.size()));
        Integer age = verifiedAges.get(channelUid);
        JSONObject data = new JSONObject()
                .put("uid", uid)
                .put("username", req.get("username"))
                .put("token", UUID.randomUUID().toString())
                .put("realName", age == null ? "0" : "1")
                .put("age", age == null ? "" : String.valueOf(age));
        return new JSONObject().put("status", true).put("data", data);
    }
}
