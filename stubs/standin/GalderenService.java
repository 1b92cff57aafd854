// Stand-in for the galderen juhe server that GetDataImpl posts to: /galderen/login checks a
// login posted encrypted (EncryptInterceptor) and issues a token per user; /galderen/pay takes a
// plain form and records the order. Answers are {"code":1|0,"message":...,"data":{...}}.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

final class GalderenService {

    /** The app key this server gave the game (res/values/galderen.xml, galderen_app_key). */
    private static final String APP_KEY = "game-demo-app-key";

    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> orders = new ConcurrentHashMap<>();

    private GalderenService() {
    }

    static void register(StandInServer server) {
        server.route("/galderen/login", ex -> {
            JSONObject login;
            try {
                String data = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8)).get("data");
                byte[] key = MessageDigest.getInstance("SHA-256").digest(APP_KEY.getBytes(StandardCharsets.UTF_8));
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                login = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                StandInServer.reply(ex, 400, "text/plain", "bad data".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String user = login.optString("username");
            if (user.isEmpty()) {
                StandInServer.replyJson(ex, "{\"code\":0,\"message\":\"username missing\"}");
                return;
            }
            String token = tokens.computeIfAbsent(user, u -> UUID.randomUUID().toString());
            ok(ex, "username", user, "logintime", login.optString("logintime", String.valueOf(System.currentTimeMillis() / 1000)),
                    "sign", login.optString("sign"), "token", token, "extparam", login.optString("extparam"));
        });
        server.route("/galderen/pay", ex -> {
            Map<String, String> form = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8));
            String orderId = form.get("orderid");
            String amount = form.get("amount");
            if (orderId == null || amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")) {
                StandInServer.replyJson(ex, "{\"code\":0,\"message\":\"bad order\"}");
                return;
            }
            // an order id is paid once
            if (orders.putIfAbsent(orderId, amount) != null) {
                StandInServer.replyJson(ex, "{\"code\":0,\"message\":\"order exists\"}");
                return;
            }
            ok(ex, "username", form.get("username"), "orderid", orderId, "amount", amount);
        });
    }

    private static void ok(HttpExchange ex, String... fields) throws IOException {
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i < fields.length; i += 2) {
                data.put(fields[i], fields[i + 1]);
            }
            StandInServer.replyJson(ex, new JSONObject().put("code", 1).put("message", "ok").put("data", data).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
