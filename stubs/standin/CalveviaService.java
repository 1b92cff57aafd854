// Stand-in for the calvevia servers: the H5 login server and the order server. Requests are
// form posts whose params are sorted and signed ("sign" = MD5 of the sorted form string); a
// request whose sign doesn't match what the server computes from its own sorting is refused.
// Users get a uid per account and a new token per login; orders get a new id and keep what
// the request and its client info said. All state is in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class CalveviaService {

    private static final Map<String, String> uids = new HashMap<>();
    private static final Map<String, JSONObject> orders = new HashMap<>();

    private CalveviaService() {
    }

    static void register(StandInServer server) {
        server.route("/user/h5login", ex -> {
            Map<String, String> form = signedForm(ex);
            if (form == null) {
                return;
            }
            String account = form.get("account");
            if (account == null || account.isEmpty()) {
                StandInServer.replyJson(ex, "{\"code\":1,\"msg\":\"account is required\"}");
                return;
            }
            String uid;
            synchronized (uids) {
                uid = uids.computeIfAbsent(account, a -> String.valueOf(10001 + uids.size()));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            reply(ex, new Object[]{"uid", uid, "token", token,
                    "url", "https://h5.calvevia.example/play?uid=" + uid + "&token=" + token});
        });
        server.route("/order/create", ex -> {
            Map<String, String> form = signedForm(ex);
            if (form == null) {
                return;
            }
            if (!form.containsKey("product_id") || !form.containsKey("amount")) {
                StandInServer.replyJson(ex, "{\"code\":2,\"msg\":\"product_id and amount are required\"}");
                return;
            }
            String client = ex.getRequestHeaders().getFirst("clientInfo");
            Map<String, String> clientInfo = StandInServer.form(client);
            String orderId;
            synchronized (orders) {
                orderId = "CV" + (100001 + orders.size());
                orders.put(orderId, new JSONObject(form));
            }
            reply(ex, new Object[]{"order_id", orderId, "product_id", form.get("product_id"),
                    "product_name", form.get("product_name"), "amount", form.get("amount"),
                    "appid", clientInfo.get("appid"), "channel", clientInfo.get("channel")});
        });
    }

    /** The request's form, or null after refusing it for a wrong sign. */
    private static Map<String, String> signedForm(HttpExchange ex) throws IOException {
        Map<String, String> form = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8));
        String sign = form.remove("sign");
        StringBuilder sorted = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            sorted.append(sorted.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        if (!md5(sorted.toString()).equals(sign)) {
            StandInServer.replyJson(ex, "{\"code\":1001,\"msg\":\"sign error\"}");
            return null;
        }
        return form;
    }

    private static void reply(HttpExchange ex, Object[] pairs) throws IOException {
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                data.put((String) pairs[i], pairs[i + 1]);
            }
            StandInServer.replyJson(ex, new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
