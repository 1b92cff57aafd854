// Stand-in for the game helper SDK's service: it issues a token per device uid (encrypted with
// the SDK's own AesCrypto) together with the feature config, checks tokens, and serves the
// feature icons. The feature switches are this stand-in's settings, which a test may change.
package standin;

import app.strings.AesCrypto;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GameHelperService {
    /** Feature switches of the config, 1 is on: speed, auto-click, small window, screen record, remote plans. */
    public static int speed = 1;
    public static int clicks = 1;
    public static int smallWindow = 1;
    public static int screen = 1;
    public static int tools = 1;
    public static int publish = 0;
    /** The speed settings of the config: infinite speed, the scale in tenths, the worker's passes per 2 s, and the engines' speed scripts. */
    public static boolean infiniteSpeed = false;
    public static int speedBase = 5;
    public static int workerLimit = 4;
    public static String cocosScript = "function __sg_setEnable(on) { cc.director.getScheduler().setTimeScale(on ? 2 : 1); }";
    public static String luaScript = "function __sg_setEnable(on) cc.Director:getInstance():getScheduler():setTimeScale(on and 2 or 1) end";
    /**
     * The small-window rules (pipConfig), on every Android version: mode 1, the floating window,
     * or mode 0, system picture-in-picture, when the start is given -Dgamehelper.pipMode=0.
     */
    public static String pipConfig = "{\"pipMode\":[{\"targetVersion\":\"\",\"pipMode\":"
            + System.getProperty("gamehelper.pipMode", "1") + "}]}";

    private static final Path ICONS = Paths.get("stubs", "standin", "icons");
    private static final String[] ICON_NAMES = {"title", "speed", "clicks", "tools", "smallWindow", "screen"};
    /** Issued tokens: true while valid, false once expired. */
    private static final Map<String, Boolean> tokens = new HashMap<>();

    private GameHelperService() {
    }

    static void register(StandInServer server) {
        server.route("/business/token/get", ex -> {
            Map<String, String> form = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8));
            String uid = form.get("uid");
            if (uid == null || uid.isEmpty()) {
                StandInServer.replyJson(ex, "{\"code\":1,\"msg\":\"no uid\"}");
                return;
            }
            String token = uid + "-" + UUID.randomUUID();
            synchronized (tokens) {
                tokens.put(token, true);
            }
            StringBuilder data = new StringBuilder("{\"token\":\"").append(AesCrypto.encrypt(token)).append('"')
                    .append(",\"speedSwitch\":").append(speed).append(",\"clicksSwitch\":").append(clicks)
                    .append(",\"smallWindowSwitch\":").append(smallWindow).append(",\"screenSwitch\":").append(screen)
                    .append(",\"toolsSwitch\":").append(tools).append(",\"publishSwitch\":").append(publish)
                    .append(",\"infiniteSpeed\":").append(infiniteSpeed).append(",\"speedBase\":").append(speedBase)
                    .append(",\"workerLimit\":").append(workerLimit)
                    .append(",\"cocosScript\":").append(new Gson().toJson(cocosScript)).append(",\"luaScript\":").append(new Gson().toJson(luaScript))
                    .append(",\"pipConfig\":").append(new Gson().toJson(pipConfig));
            for (String name : ICON_NAMES) {
                String key = name.equals("title") ? "titleIcon" : name + "TitleIcon";
                data.append(",\"").append(key).append("\":\"https://cdn.example/business/icons/").append(name).append(".png\"");
            }
            StandInServer.replyJson(ex, "{\"code\":0,\"data\":" + data + "}}");
        });
        server.route("/business/token/check", ex -> {
            String token = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8)).get("token");
            Boolean valid;
            synchronized (tokens) {
                valid = tokens.get(token);
            }
            // 0: a valid token, 602: an expired one, 601: one this service never issued.
            int code = valid == null ? 601 : valid ? 0 : 602;
            StandInServer.replyJson(ex, "{\"code\":" + code + "}");
        });
        // The auto-click mode guide page that WebPreviewDialog shows (cdn.preview.example).
        server.route("/click_preview/", ex -> StandInServer.reply(ex, 200, "text/html; charset=utf-8",
                "<html><body><p>录制模式：倒计时后录下手指的路径，保存后可回放。</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.route("/business/icons/", ex -> {
            String path = ex.getRequestURI().getPath();
            Path file = ICONS.resolve(path.substring(path.lastIndexOf('/') + 1));
            if (Files.isRegularFile(file)) {
                StandInServer.reply(ex, 200, "image/png", Files.readAllBytes(file));
            } else {
                StandInServer.reply(ex, 404, "text/plain", new byte[0]);
            }
        });
    }

    /** Lets every token issued so far expire, as time would. */
    public static void expireTokens() {
        synchronized (tokens) {
            tokens.replaceAll((token, valid) -> false);
        }
    }

    /** Drops every token issued so far, as a restart of the service would. */
    public static void forgetTokens() {
        synchronized (tokens) {
            tokens.clear();
        }
    }
}
