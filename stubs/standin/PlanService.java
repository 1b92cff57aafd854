// Stand-in for the game helper service's remote plans ("挂机助手"), on StandInServer: the plan
// list (all, or those fitting the asking screen), my published plans with their review state,
// uses and votes, the reviewer code that whitelists a device, cover uploads (stored and served)
// and publishing a script as a plan under review. State is kept in memory; a test reviews a
// plan with review(). The published plan's id comes back encrypted with the SDK's AesCrypto.
package standin;

import app.strings.AesCrypto;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class PlanService {
    /** The reviewer code that whitelists a device. */
    public static final String REVIEW_CODE = "8866";
    private static final String COVERS = "https://cdn.example/business/assistant/covers/";

    /** One plan: 0 reviewing, 1 approved, 2 rejected. */
    public static final class Plan {
        public String id, uuid, cover, title, author, described, resolution, content, publishAt, reason = "";
        public int auditResult, sort, useNum, downUpNum, downVoteNum;
        /** Per device: 1 used, 2 voted good, 3 voted bad. */
        final Map<String, Integer> useStatus = new HashMap<>();
    }

    private static final List<Plan> plans = new ArrayList<>();
    private static final Map<String, byte[]> covers = new HashMap<>();
    private static final Set<String> reviewers = new HashSet<>();
    private static int next;

    private PlanService() {
    }

    /** The service's starting state: three approved plans, two for 1080*1920 and one for 720*1280. */
    public static synchronized void reset() {
        plans.clear();
        covers.clear();
        reviewers.clear();
        next = 0;
        add("自动签到", "帮主", "每天自动点签到按钮", "1080*1920", 1, new Color(0x1890FF),
                "{\"list\":[{\"type\":1,\"name\":\"1\",\"x\":540.0,\"y\":960.0,\"intervalTime\":100}]}", 12);
        add("挂机刷怪", "阿飞", "自动连点攻击", "1080*1920", 0, new Color(0x48BB8E),
                "{\"list\":[{\"type\":1,\"name\":\"1\",\"x\":900.0,\"y\":1700.0,\"intervalTime\":200},{\"type\":1,\"name\":\"2\",\"x\":800.0,\"y\":1600.0,\"intervalTime\":200}]}", 5);
        add("一键领奖", "小七", "领取所有奖励", "720*1280", 0, new Color(0xFB503E),
                "{\"list\":[{\"type\":1,\"name\":\"1\",\"x\":360.0,\"y\":640.0,\"intervalTime\":100}]}", 0);
    }

    private static void add(String title, String author, String desc, String resolution, int sort, Color color,
                            String content, int uses) {
        Plan plan = new Plan();
        plan.id = "p" + (++next);
        plan.uuid = "";
        plan.cover = COVERS + plan.id + ".png";
        covers.put(plan.id + ".png", png(color));
        plan.title = title;
        plan.author = author;
        plan.described = desc;
        plan.resolution = resolution;
        plan.content = content;
        plan.sort = sort;
        plan.useNum = uses;
        plan.auditResult = 1;
        plan.publishAt = "2026-12-01";
        plans.add(plan);
    }

    /** A reviewer's decision on a published plan: 1 approved, 2 rejected with the reason. */
    public static synchronized void review(String id, int result, String reason) {
        for (Plan plan : plans) {
            if (plan.id.equals(id)) {
                plan.auditResult = result;
                plan.reason = reason;
            }
        }
    }

    public static synchronized List<Plan> plans() {
        return new ArrayList<>(plans);
    }

    static void register(StandInServer server) {
        reset();
        server.route("/business/assistant/list", ex -> {
            JsonObject req = json(ex);
            String uuid = str(req, "uuid");
            boolean fit = req.has("type") && req.get("type").getAsInt() == 1;
            String resolution = str(req, "resolution");
            JsonArray list = new JsonArray();
            synchronized (PlanService.class) {
                // A whitelisted reviewer also sees the plans waiting for review.
                for (Plan plan : plans) {
                    if ((plan.auditResult == 1 || plan.auditResult == 0 && reviewers.contains(uuid))
                            && (!fit || plan.resolution.equals(resolution))) {
                        list.add(toJson(plan, uuid));
                    }
                }
            }
            ok(ex, list.toString());
        });
        server.route("/business/assistant/mine", ex -> {
            JsonObject req = json(ex);
            String uuid = str(req, "uuid");
            boolean fit = req.has("type") && req.get("type").getAsInt() == 1;
            JsonArray list = new JsonArray();
            synchronized (PlanService.class) {
                for (Plan plan : plans) {
                    if (plan.uuid.equals(uuid) && (!fit || plan.resolution.equals(str(req, "resolution")))) {
                        JsonObject o = toJson(plan, uuid);
                        o.addProperty("status", plan.auditResult);
                        o.addProperty("reason", plan.reason);
                        list.add(o);
                    }
                }
            }
            ok(ex, list.toString());
        });
        server.route("/business/assistant/use", ex -> {
            JsonObject req = json(ex);
            String uuid = str(req, "uuid");
            int type = req.has("type") ? req.get("type").getAsInt() : 0;
            synchronized (PlanService.class) {
                Plan plan = find(str(req, "id"));
                int status = plan == null ? -1 : plan.useStatus.getOrDefault(uuid, 0);
                // 1 is a use; 2 and 3 are a good or bad vote, once, by a device that used the plan.
                if (plan == null || type < 1 || type > 3 || type > 1 && status != 1) {
                    StandInServer.replyJson(ex, "{\"code\":1,\"msg\":\"refused\"}");
                    return;
                }
                if (type == 1) {
                    plan.useNum++;
                    plan.useStatus.putIfAbsent(uuid, 1);
                } else {
                    if (type == 2) {
                        plan.downUpNum++;
                    } else {
                        plan.downVoteNum++;
                    }
                    plan.useStatus.put(uuid, type);
                }
            }
            ok(ex, "");
        });
        server.route("/business/assistant/code", ex -> {
            JsonObject req = json(ex);
            if (!REVIEW_CODE.equals(str(req, "code"))) {
                StandInServer.replyJson(ex, "{\"code\":1,\"msg\":\"wrong code\"}");
                return;
            }
            synchronized (PlanService.class) {
                reviewers.add(str(req, "uuid"));
            }
            ok(ex, "");
        });
        server.route("/business/assistant/upload", ex -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] file = filePart(StandInServer.readBody(ex), type.substring(type.indexOf("boundary=") + 9));
            if (file == null || file.length == 0) {
                StandInServer.replyJson(ex, "{\"code\":1,\"msg\":\"no file\",\"data\":null}");
                return;
            }
            String name;
            synchronized (PlanService.class) {
                name = "u" + (++next) + ".jpg";
                covers.put(name, file);
            }
            StandInServer.replyJson(ex, "{\"code\":0,\"data\":\"" + COVERS + name + "\"}");
        });
        server.route("/business/assistant/covers/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] image;
            synchronized (PlanService.class) {
                image = covers.get(path.substring(path.lastIndexOf('/') + 1));
            }
            StandInServer.reply(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
        });
        server.route("/business/assistant/publish", ex -> {
            JsonObject req = json(ex);
            if (str(req, "title").isEmpty() || str(req, "content").isEmpty() || str(req, "cover").isEmpty()) {
                StandInServer.replyJson(ex, "{\"code\":1,\"msg\":\"incomplete\"}");
                return;
            }
            String id;
            synchronized (PlanService.class) {
                // Publishing again under a known id sends the plan back to review.
                Plan plan = find(str(req, "publishId"));
                if (plan == null) {
                    plan = new Plan();
                    plan.id = "p" + (++next);
                    plans.add(plan);
                }
                plan.uuid = str(req, "uuid");
                plan.title = str(req, "title");
                plan.author = str(req, "author");
                plan.described = str(req, "described");
                plan.content = str(req, "content");
                plan.cover = str(req, "cover");
                plan.resolution = str(req, "resolution");
                plan.publishAt = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                plan.auditResult = 0;
                plan.reason = "";
                id = plan.id;
            }
            StandInServer.replyJson(ex, "{\"code\":0,\"data\":\"" + AesCrypto.encrypt(id) + "\"}");
        });
    }

    private static Plan find(String id) {
        for (Plan plan : plans) {
            if (plan.id.equals(id)) {
                return plan;
            }
        }
        return null;
    }

    private static JsonObject toJson(Plan plan, String uuid) {
        JsonObject o = new JsonObject();
        o.addProperty("id", plan.id);
        o.addProperty("cover", plan.cover);
        o.addProperty("title", plan.title);
        o.addProperty("author", plan.author);
        o.addProperty("described", plan.described);
        o.addProperty("resolution", plan.resolution);
        o.addProperty("content", plan.content);
        o.addProperty("publishAt", plan.publishAt);
        o.addProperty("useNum", String.valueOf(plan.useNum));
        o.addProperty("downUpNum", String.valueOf(plan.downUpNum));
        o.addProperty("downVoteNum", String.valueOf(plan.downVoteNum));
        o.addProperty("auditResult", plan.auditResult);
        o.addProperty("sort", plan.sort);
        o.addProperty("useStatus", plan.useStatus.getOrDefault(uuid, 0));
        return o;
    }

    private static JsonObject json(com.sun.net.httpserver.HttpExchange ex) throws IOException {
        JsonObject o = new Gson().fromJson(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void ok(com.sun.net.httpserver.HttpExchange ex, String data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("data", data);
        StandInServer.replyJson(ex, reply.toString());
    }

    /** The bytes of the multipart body's part named "file". */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        return end < start ? null : text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A plain cover: one solid colour. */
    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 32);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
