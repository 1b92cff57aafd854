// Stand-in for the valnonor platform's service, the server of the in-game user centre
// (com.valnonor.sdk.util.ApiClient). It keeps in memory the users with their sub-accounts,
// sign-ins, claimed coupons, received gift codes and read notices and messages, plus the
// platform's catalogue: coupons, gifts, deals, notices, messages and the server list. Answers
// are computed from the requests; pages and pictures are served under page/ and img/.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class ValnonorService {

    /** The platform's own address, as the SDK knows it; ExampleHosts routes it here. */
    private static final String BASE = "https://sdk.valnonor.example/valnonor/";
    private static final String[] GAMES = {"山海奇谭", "星火燎原", "云中仙境"};
    private static final int PAGE = 4;

    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final int[] giftsLeft = {200, 120, 60, 30, 12, 5, 1};
    private int orders;
    /** Paths whose next request fails, as a dropped connection or a server error would. */
    private static final Set<String> failing = new HashSet<>();

    private static final class User {
        final String name;
        final String password;
        final List<Map<String, Object>> subs = new ArrayList<>();
        final Set<Integer> coupons = new HashSet<>();
        final Map<Integer, String> giftCodes = new HashMap<>();
        /** Read notices ("n" + id) and messages ("m" + id). */
        final Set<String> read = new HashSet<>();
        boolean signed;

        User(String name, String password) {
            this.name = name;
            this.password = password;
            addSub("小号1");
            for (int i = 2; i <= 9; i++) {
                read.add("n" + i); // only the newest notice is new to a new user
            }
        }

        Map<String, Object> addSub(String nickname) {
            String username = name + "_" + (subs.size() + 1);
            Map<String, Object> sub = map("username", username, "nickname", nickname,
                    "sign", Integer.toHexString(username.hashCode()), "logintime", System.currentTimeMillis() / 1000);
            subs.add(sub);
            return sub;
        }
    }

    /** A test's own call: the next request for this path (e.g. "deals") answers HTTP 500. */
    public static synchronized void failNext(String path) {
        failing.add(path);
    }

    private static synchronized boolean failsNow(String path) {
        return failing.remove(path);
    }

    static void register(StandInServer server) {
        ValnonorService service = new ValnonorService();
        server.route("/valnonor/", service::handle);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/valnonor/".length());
        Map<String, String> p = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8));
        p.putAll(StandInServer.form(ex.getRequestURI().getRawQuery()));
        if (failsNow(path)) {
            StandInServer.reply(ex, 500, "text/plain", new byte[0]);
            return;
        }
        if (path.startsWith("img/")) {
            StandInServer.reply(ex, 200, "image/png", picture(path));
            return;
        }
        if (path.startsWith("page/")) {
            User reader = users.get(p.get("u"));
            if (reader != null) {
                reader.read.add(p.get("read"));
            }
            String html = "<html><body><h3>" + path.substring(5) + "</h3><a href=\"weixin://\">微信</a></body></html>";
            StandInServer.reply(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("login")) {
            StandInServer.replyJson(ex, gson.toJson(login(p.get("username"), p.get("password"))));
            return;
        }
        User u = tokens.get(p.get("token"));
        Object answer = u == null ? map("a", 0, "code", 0, "b", "请先登录", "msg", "请先登录") : answer(u, path, p);
        if (answer == null) {
            StandInServer.reply(ex, 404, "text/plain", new byte[0]);
        } else {
            StandInServer.replyJson(ex, gson.toJson(answer));
        }
    }

    /** The first sign-in of a name registers it. */
    private Map<String, Object> login(String name, String password) {
        User u = users.get(name);
        if (u == null) {
            u = new User(name, password);
            users.put(name, u);
        } else if (!u.password.equals(password)) {
            return map("z", 0, "x", "密码错误");
        }
        String token = "t" + (tokens.size() + 1) + "-" + Integer.toHexString(name.hashCode());
        tokens.put(token, u);
        Map<String, Object> sub = u.subs.get(0);
        return map("z", 1, "x", "登录成功", "b", sub.get("username"), "c", password, "sid", "1",
                "e", "" + System.currentTimeMillis() / 1000, "d", sub.get("sign"), "token", token);
    }

    private Object answer(User u, String path, Map<String, String> p) {
        int page = p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1;
        switch (path) {
            case "logout":
                return map("a", 1);
            case "home":
                return map("a", 1, "c", map("username", u.name, "nicename", "玩家" + u.name, "money", 128.5,
                        "djq", 20, "lanzuan", 3, "vip_title", "VIP3", "super_level", 1, "monthcard", 1,
                        "avatar", BASE + "img/avatar-" + u.name + ".png", "weidu", "" + unread(u, "m", 7),
                        "today", u.signed ? 1 : 0, "wx_url", BASE + "page/kefu", "t", 1)); // t 1: the trade tab is open
            case "weidu":
                return map("a", 1, "c", map("is_gift", 7 - u.giftCodes.size(), "is_coupon", 8 - u.coupons.size(),
                        "is_new", unread(u, "n", 9)));
            case "notices": {
                List<Object> rows = new ArrayList<>();
                for (int id = 1; id <= 9; id++) {
                    rows.add(map("term_id", id, "post_title", "活动公告" + id, "excerpt", "活动" + id + "火热进行中",
                            "url", BASE + "page/notice?u=" + u.name + "&read=n" + id, "status", u.read.contains("n" + id) ? "1" : "0"));
                }
                return map("total_page", pages(rows), "nowpage", page, "lists", page(rows, page));
            }
            case "messages": {
                List<Object> rows = new ArrayList<>();
                for (int id = 1; id <= 7; id++) {
                    rows.add(map("title", "系统消息" + id, "content", "您有一条新消息" + id,
                            "url", BASE + "page/message?u=" + u.name + "&read=m" + id, "status", u.read.contains("m" + id) ? "1" : "0"));
                }
                return map("a", 1, "allnum", pages(rows), "c", page(rows, page));
            }
            case "coupons": {
                List<Object> rows = new ArrayList<>();
                for (int id = 1; id <= 8; id++) {
                    rows.add(map("id", id, "status", u.coupons.contains(id) ? 1 : 0, "coupon_money", id * 5 + 0.5,
                            "gid", id % 3, "gamename", GAMES[id % 3], "pay0", id % 2, "pay_money", id * 50, "end_time", "2030-12-31"));
                }
                return map("total_page", pages(rows), "lists", page(rows, page));
            }
            case "coupon/use": {
                int id = Integer.parseInt(p.get("id"));
                return id < 1 || id > 8 || !u.coupons.add(id) ? map("a", 0, "b", "该券已领取") : map("a", 1, "b", "领取成功");
            }
            case "gifts": {
                List<Object> rows = new ArrayList<>();
                for (int id = 1; id <= giftsLeft.length; id++) {
                    String code = u.giftCodes.get(id);
                    rows.add(map("id", id, "name", "新手礼包" + id, "excerpt", "金币x" + id * 100,
                            "getstatus", code == null ? "0" : "1", "code", code == null ? "" : code,
                            "card_num", 200, "remain_num", giftsLeft[id - 1]));
                }
                return map("total_page", pages(rows), "now_page", page, "lists", page(rows, page));
            }
            case "gift/receive": {
                int id = Integer.parseInt(p.get("id"));
                if (u.giftCodes.containsKey(id) || giftsLeft[id - 1] == 0) {
                    return map("a", 0, "b", "礼包已领完");
                }
                giftsLeft[id - 1]--;
                String code = "VN" + id + Integer.toHexString((u.name + id).hashCode()).toUpperCase();
                u.giftCodes.put(id, code);
                return map("a", 1, "b", "领取成功", "c", code);
            }
            case "deals":
                return deals(p.get("keywords"), p.get("sort"), page);
            case "servers":
                return servers(page);
            case "subs":
                return map("code", 1, "msg", "", "data", u.subs);
            case "sub/add":
                u.addSub(p.get("name"));
                return map("code", 1, "msg", "添加成功", "data", u.subs);
            case "sub/rename":
                for (Map<String, Object> sub : u.subs) {
                    if (sub.get("username").equals(p.get("username"))) {
                        sub.put("nickname", p.get("name"));
                        return map("a", 1, "b", "修改成功");
                    }
                }
                return map("a", 0, "b", "小号不存在");
            case "pay":
                return pay(p.get("paytype"), p.get("amount"));
            case "event":
                if ("sign".equals(p.get("key"))) {
                    u.signed = true;
                }
                return map("a", 1);
            default:
                return null;
        }
    }

    private Object deals(String keywords, String sort, int page) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int id = 1; id <= 10; id++) {
            String game = GAMES[id % 3];
            String title = "满级账号" + id;
            if (keywords == null || keywords.isEmpty() || game.contains(keywords) || title.contains(keywords)) {
                rows.add(map("id", id, "gamename", game, "title", title, "server", "S" + id, "prices", "" + id * 37 % 100 * 10,
                        "pic1", BASE + "img/deal" + id + ".png", "hint", "" + id * 100));
            }
        }
        Comparator<Map<String, Object>> price = Comparator.comparing(r -> Integer.parseInt((String) r.get("prices")));
        rows.sort("1".equals(sort) ? price.reversed() : "2".equals(sort) ? price
                : Comparator.comparing(r -> -(Integer) r.get("id")));
        return map("total_page", pages(rows), "now_page", page, "lists", page(new ArrayList<Object>(rows), page));
    }

    /**
     * Servers open every 12 hours; the first 8 have opened. Page 1, 2, ... go down from the next
     * one to open, newest last; page -1, -2, ... go up from the last one opened, newest first.
     */
    private Object servers(int page) {
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("MM-dd");
        SimpleDateFormat hour = new SimpleDateFormat("HH:mm");
        List<Object> opened = new ArrayList<>();
        List<Object> coming = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            Date time = new Date(now + (i - 8) * 12 * 3600_000L - 60_000L);
            Map<String, Object> row = map("servername", "S" + i + "服", "day", day.format(time), "hour", hour.format(time),
                    "open", i <= 8 ? 1 : 0);
            if (i <= 8) {
                opened.add(0, row);
            } else {
                coming.add(row);
            }
        }
        List<Object> rows = page > 0 ? page(coming, page) : page(opened, -page);
        return map("total_page_next", pages(coming), "total_page_prev", pages(opened), "lists", rows);
    }

    private Object pay(String type, String amount) {
        int yuan;
        try {
            yuan = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            yuan = 0;
        }
        if (yuan <= 0) {
            return map("a", 0, "z", 0, "b", "金额错误");
        }
        String order = "VN" + (++orders);
        String payload = "wx".equals(type) ? "请在微信中支付订单 " + order + "，金额 " + yuan + " 元"
                : "out_trade_no=" + order + "&total_amount=" + yuan + "&subject=平台币";
        return map("a", 1, "z", 1, "b", "下单成功", "c", payload);
    }

    private static int unread(User u, String kind, int count) {
        int n = 0;
        for (int id = 1; id <= count; id++) {
            n += u.read.contains(kind + id) ? 0 : 1;
        }
        return n;
    }

    private static int pages(List<?> rows) {
        return (rows.size() + PAGE - 1) / PAGE;
    }

    /** Page 0 (asked for by a list before its page number is set) is page 1. */
    private static List<Object> page(List<?> rows, int page) {
        page = Math.max(page, 1);
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(rows.size(), page * PAGE); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** A plain square in a colour taken from the picture's name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 24; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
