/*
 * Stand-in (替身) for the servers the app talks to and that can't be had here: the app's backend
 * (s.app-server.example), the feed server (s.feed.example) and WeChat's sign-in server
 * (api.weixin.qq.com). One HTTPS server on 127.0.0.1:443 (another loopback address with
 * the property server.host) answers all three by the Host header.
 * State lives in memory, seeded from a small data file (system property server.data, default
 * stubs/server/seed.json); every reply is computed from that state and the request. Key store:
 * property server.keystore (PKCS12, password "changeit", alias "server"), default target/server.p12.
 * It also stands in for the SMS service: each SMS code is logged to stdout.
 * Replies of the app's backend and the feed: {"code":200,"msg":"ok","data":...}; wrong input gets
 * HTTP 4xx with {"code":4xx,"msg":"..."}. The member is the one whose token is in the header
 * "Authorization: token <token>". Feed article ids are channel id * 1000 + position (1 = oldest).
 * main() starts it and blocks; start() starts it once for tests in the same process.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

    private static final String APP = "https://s.app-server.example";
    private static final String FEED = "https://s.feed.example";
    private static final int PAGE = 10;
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** 7-segment masks (bit 0 = top, then clockwise, bit 6 = middle) used to draw captcha digits. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final Comparator<JSONObject> NEWEST_FIRST = (a, b) -> {
        int c = b.getString("create_time").compareTo(a.getString("create_time"));
        return c != 0 ? c : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
    };

    private static final Random random = new Random();
    private static final Map<Long, JSONObject> articles = new HashMap<>();
    private static HttpsServer server;
    private static JSONObject state;
    private static long nextId = 1000;

    public static void main(String[] args) throws Exception {
        if (start()) {
            new CountDownLatch(1).await();
        }
    }

    /**
     * Starts the server once; later calls do nothing. Returns false when 127.0.0.1:443 is already
     * taken (another process, or another class loader's copy, already serves it).
     */
    public static synchronized boolean start() {
        if (server != null) {
            return true;
        }
        System.setProperty("java.awt.headless", "true");
        try {
            load(System.getProperty("server.data", "stubs/server/seed.json"));
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "target/server.p12"))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            String host = System.getProperty("server.host", "127.0.0.1");
            HttpsServer s = HttpsServer.create(new InetSocketAddress(host, 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", new StandInServer());
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.out.println("[server] https://" + host + ":443 serving s.app-server.example, s.feed.example, api.weixin.qq.com");
            return true;
        } catch (BindException e) {
            System.out.println("[server] port 443 is taken, a stand-in already serves it");
            return false;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    /** The live state (seeded from the data file); tests may read or change it, holding the class lock. */
    public static synchronized JSONObject state() {
        return state;
    }

    /** Publishes a new article (the newest) in a feed channel, as the feed gets new content. */
    public static synchronized JSONObject publish(String channelId, String title) {
        return addArticle(channel(channelId), title, System.currentTimeMillis() / 1000);
    }

    // ------------------------------------------------------------------ state

    private static void load(String path) throws IOException {
        state = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis() / 1000;
        for (String kind : new String[]{"news", "vedio"}) {
            for (Object o : state.getJSONArray(kind)) {
                JSONObject ch = (JSONObject) o;
                ch.put("kind", kind);
                ch.put("list", new JSONArray());
                JSONArray titles = ch.getJSONArray("titles");
                // the newest article is one hour old, each older one four hours older again
                for (int i = 0; i < titles.size(); i++) {
                    addArticle(ch, titles.getString(i), now - 3600 - (titles.size() - 1 - i) * 4 * 3600L);
                }
            }
        }
        for (String key : new String[]{"coinRecords", "balanceRecords", "withdrawals", "messages", "bulletins"}) {
            for (Object o : state.getJSONArray(key)) {
                ((JSONObject) o).put("id", ++nextId);
            }
        }
        // likes, collections and history are seeded as [user id, article id(, time)]
        for (String key : new String[]{"likes", "collections", "history"}) {
            JSONArray rows = new JSONArray();
            for (Object o : state.getJSONArray(key)) {
                JSONArray seed = (JSONArray) o;
                JSONObject a = articles.get(seed.getLong(1));
                JSONObject r = articleRow(seed.getLongValue(0), a.getString("id"), a.getString("title"),
                        a.getString("url"), a.getJSONArray("images").getString(0));
                r.put("create_time", seed.size() > 2 ? seed.getString(2) : "2024-05-01 00:00:00");
                rows.add(r);
            }
            state.put(key, rows);
        }
        for (String key : new String[]{"captcha", "verified", "sms", "wechatCodes", "wechatTokens"}) {
            state.put(key, new JSONObject());
        }
    }

    private static JSONObject addArticle(JSONObject ch, String title, long datetime) {
        JSONArray list = ch.getJSONArray("list");
        int n = list.size();
        long id = ch.getLongValue("id") * 1000 + n + 1;
        JSONArray layouts = ch.getJSONArray("layouts");
        JSONArray sources = ch.getJSONArray("sources");
        String dtype = layouts.getString(n % layouts.size());
        JSONArray images = new JSONArray();
        for (int k = 1; k <= ("threepic".equals(dtype) ? 3 : 1); k++) {
            images.add(FEED + "/img/" + id + "-" + k + ".png");
        }
        JSONObject a = new JSONObject(true);
        a.put("id", String.valueOf(id));
        a.put("ctype", ch.getString("kind"));
        a.put("dtype", dtype);
        a.put("title", title);
        a.put("source", sources.getString(n % sources.size()));
        a.put("datetime", datetime);
        a.put("images", images);
        a.put("url", FEED + "/a/" + id + ".html");
        list.add(a);
        articles.put(id, a);
        return a;
    }

    private static JSONObject channel(String id) {
        for (String kind : new String[]{"news", "vedio"}) {
            for (Object o : state.getJSONArray(kind)) {
                if (((JSONObject) o).getString("id").equals(id)) {
                    return (JSONObject) o;
                }
            }
        }
        throw new Fail(404, "没有这个频道: " + id);
    }

    private static JSONObject articleRow(long userId, String articleId, String title, String url, String image) {
        JSONObject r = new JSONObject(true);
        r.put("id", ++nextId);
        r.put("user_id", userId);
        r.put("article_id", articleId);
        r.put("article_title", title);
        r.put("article_url", url);
        r.put("article_img_url", image);
        r.put("create_time", now());
        return r;
    }

    /** A new row in list key for member m (or for nobody), stamped now. */
    private static JSONObject record(String key, JSONObject m) {
        JSONObject r = new JSONObject(true);
        r.put("id", ++nextId);
        r.put("user_id", m.getLongValue("id"));
        r.put("create_time", now());
        state.getJSONArray(key).add(r);
        return r;
    }

    /** Changes a member's gold ("coin") or balance ("balance", in fen) and writes the wallet record. */
    private static JSONObject wallet(JSONObject m, String kind, int amount, String typeId, String typeText, String remark) {
        int left = m.getIntValue(kind + "_amount") + amount;
        m.put(kind + "_amount", left);
        if (amount > 0) {
            m.put(kind + "_history_amount", m.getIntValue(kind + "_history_amount") + amount);
        }
        JSONObject r = record(kind + "Records", m);
        r.put("mode", amount >= 0 ? "1" : "2");
        r.put("amount", Math.abs(amount));
        r.put("left_amount", left);
        r.put("type_id", typeId);
        r.put("type_text", typeText);
        r.put("remark", remark);
        return r;
    }

    /** Rows of list key belonging to member m (all rows when m is null), newest first. */
    private static List<JSONObject> rows(String key, JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : state.getJSONArray(key)) {
            JSONObject r = (JSONObject) o;
            if (m == null || r.getLongValue("user_id") == m.getLongValue("id")) {
                out.add(r);
            }
        }
        out.sort(NEWEST_FIRST);
        return out;
    }

    private static JSONObject find(String key, JSONObject m, String articleId) {
        for (JSONObject r : rows(key, m)) {
            if (articleId.equals(r.getString("article_id"))) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject memberBy(String field, String value) {
        for (Object o : state.getJSONArray("members")) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, from.get(k));
        }
        return o;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String masked(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, String msg) {
            this(status, msg, obj("code", status, "msg", msg));
        }

        Fail(int status, String msg, Object body) {
            super(msg);
            this.status = status;
            this.body = body;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(int status, Object o) {
        return new Reply(status, "application/json;charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(Object data) {
        return json(200, obj("code", 200, "msg", "ok", "data", data == null ? new JSONObject() : data));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            synchronized (StandInServer.class) {
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    reply = new Reply(200, "image/png", png(picture(path)));
                } else if ("api.weixin.qq.com".equals(host)) {
                    reply = weixin(path, p);
                } else if ("s.feed.example".equals(host)) {
                    reply = feed(path, p);
                } else if ("s.app-server.example".equals(host)) {
                    reply = app(path, p, ex.getRequestHeaders().getFirst("Authorization"));
                } else {
                    throw new Fail(404, "unknown host " + host);
                }
            }
        } catch (Fail f) {
            reply = json(f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, obj("code", 500, "msg", String.valueOf(e)));
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + host + path + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(400, "缺少参数 " + key);
        }
        return v;
    }

    private static int num(Map<String, String> p, String key, int def) {
        String v = p.get(key);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数有误 " + key);
        }
    }

    // ------------------------------------------------------------------ s.app-server.example

    private static Reply app(String path, Map<String, String> p, String auth) throws IOException {
        if (path.startsWith("/pages/") && path.endsWith(".html")) {
            JSONObject page = state.getJSONObject("pages").getJSONObject(path.substring(7, path.length() - 5));
            if (page == null) {
                throw new Fail(404, "没有这个页面");
            }
            return html(page.getString("title"), page.getJSONArray("body"), "");
        }
        switch (path) {
            case "/download/app.apk":
                return new Reply(200, "application/vnd.android.package-archive", apk());
            case "/api/app/links": {
                JSONObject links = new JSONObject(true);
                for (String key : state.getJSONObject("pages").keySet()) {
                    links.put(key, APP + "/pages/" + key + ".html");
                }
                return ok(links);
            }
            case "/api/app/upgrade": {
                JSONObject u = state.getJSONObject("upgrade");
                int forced = num(p, "versionCode", 0) < u.getIntValue("force_below") ? 2 : 1;
                return ok(obj("versionCode", u.getIntValue("versionCode"), "is_force_upgrade", forced,
                        "url", u.getString("url"), "text", u.getString("text")));
            }
            case "/api/g/captcha": {
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    code.append(random.nextInt(10));
                }
                state.getJSONObject("captcha").put(p.containsKey("action") ? p.get("action") : "", code.toString());
                return ok(obj("base64image", Base64.getEncoder().encodeToString(png(captchaImage(code.toString())))));
            }
            case "/api/app/captcha/verify": {
                String mobile = req(p, "mobile");
                String action = p.containsKey("action") ? p.get("action") : "";
                JSONObject captcha = state.getJSONObject("captcha");
                if (!req(p, "code").equalsIgnoreCase(captcha.getString(action))) {
                    throw new Fail(400, "图形验证码错误");
                }
                captcha.remove(action);
                state.getJSONObject("verified").put(mobile, action);
                return ok(null);
            }
            case "/api/app/sms/send": {
                String mobile = req(p, "mobile");
                if (state.getJSONObject("verified").remove(mobile) == null) {
                    throw new Fail(400, "请先通过图形验证码");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                state.getJSONObject("sms").put(mobile, code);
                System.out.println("[sms] " + mobile + " 验证码 " + code);
                return ok(null);
            }
            case "/api/app/member/login": {
                JSONObject m = memberBy("mobile", req(p, "mobile"));
                if (m == null || !m.getString("password").equals(req(p, "password"))) {
                    throw new Fail(400, "手机号或密码错误");
                }
                return ok(obj("token", m.getString("token")));
            }
            case "/api/app/member/register": {
                String mobile = req(p, "mobile");
                if (memberBy("mobile", mobile) != null) {
                    throw new Fail(400, "该手机号已注册");
                }
                String password = newPassword(p);
                checkSms(mobile, p);
                JSONObject m = new JSONObject(true);
                long id = 0;
                for (Object o : state.getJSONArray("members")) {
                    id = Math.max(id, ((JSONObject) o).getLongValue("id"));
                }
                String icode;
                do {
                    icode = "RD" + (1000 + random.nextInt(9000));
                } while (memberBy("icode", icode) != null);
                m.putAll(obj("id", id + 1, "mobile", mobile, "password", password, "token", "token-" + Long.toHexString(random.nextLong()),
                        "nickname", "用户" + mobile.substring(mobile.length() - 4), "headimgurl", APP + "/img/avatar-" + (id + 1) + ".png",
                        "sex", 0, "birthday", "", "country", "中国", "province", "", "city", "", "icode", icode, "parent_id", 0,
                        "openid", "", "unionid", "", "status", 1, "coin_amount", 0, "coin_history_amount", 0, "balance_amount", 0,
                        "balance_history_amount", 0, "is_complete_newbie_task", 1, "create_time", now(), "modify_time", now()));
                state.getJSONArray("members").add(m);
                return ok(obj("token", m.getString("token")));
            }
            case "/api/app/member/fotgetpwd": {
                JSONObject m = memberBy("mobile", req(p, "mobile"));
                if (m == null) {
                    throw new Fail(400, "该手机号未注册");
                }
                String password = newPassword(p);
                checkSms(m.getString("mobile"), p);
                m.put("password", password);
                m.put("modify_time", now());
                return ok(null);
            }
            case "/api/app/bulletin/list":
                return ok(obj("list", rows("bulletins", null)));
            case "/api/app/share/reward/list": {
                JSONArray list = new JSONArray();
                for (JSONObject r : rows("coinRecords", null)) {
                    JSONObject m = memberBy("id", r.getString("user_id"));
                    if (m != null && ("invite".equals(r.getString("type_id")) || "share".equals(r.getString("type_id")))) {
                        list.add(masked(m.getString("mobile")) + " " + r.getString("remark") + "，获得" + r.getIntValue("amount") + "金币");
                    }
                }
                return ok(obj("list", list));
            }
            case "/api/app/coin2balance/list":
                return ok(obj("list", state.getJSONArray("goods")));
            case "/api/app/withDraw/list":
                return ok(obj("list", state.getJSONArray("withdrawOptions")));
            default:
                if (!path.startsWith("/api/app/")) {
                    throw new Fail(404, "没有这个接口: " + path);
                }
                return member(path, p, auth);
        }
    }

    private static String newPassword(Map<String, String> p) {
        String password = req(p, "password");
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(400, "密码长度应为6-20位");
        }
        if (!password.equals(p.get("repassword"))) {
            throw new Fail(400, "两次输入的密码不一致");
        }
        return password;
    }

    private static void checkSms(String mobile, Map<String, String> p) {
        JSONObject sms = state.getJSONObject("sms");
        if (!req(p, "code").equals(sms.getString(mobile))) {
            throw new Fail(400, "短信验证码错误");
        }
        sms.remove(mobile);
    }

    /** The calls made for a signed-in member. */
    private static Reply member(String path, Map<String, String> p, String auth) {
        JSONObject m = auth == null || !auth.startsWith("token ") ? null : memberBy("token", auth.substring(6).trim());
        if (m == null) {
            throw new Fail(401, "请先登录");
        }
        switch (path) {
            case "/api/app/member/info":
                return ok(obj("info", info(m)));
            case "/api/app/member/update/info": {
                m.put("nickname", req(p, "nickname"));
                m.put("sex", num(p, "sex", m.getIntValue("sex")));
                for (String k : new String[]{"province", "city", "birthday"}) {
                    if (p.containsKey(k)) {
                        m.put(k, p.get(k));
                    }
                }
                m.put("modify_time", now());
                return ok(null);
            }
            case "/api/app/member/update/password": {
                if (!m.getString("password").equals(req(p, "oldpassword"))) {
                    throw new Fail(400, "原密码错误");
                }
                m.put("password", newPassword(p));
                m.put("modify_time", now());
                return ok(null);
            }
            case "/api/app/member/wechatbinding": {
                String openid = req(p, "openid");
                JSONObject other = memberBy("openid", openid);
                if (other != null && other != m) {
                    throw new Fail(400, "该微信已绑定其他账号");
                }
                m.put("openid", openid);
                m.put("unionid", p.get("unionid"));
                m.put("nickname", req(p, "nickname"));
                if (p.containsKey("headimgurl")) {
                    m.put("headimgurl", p.get("headimgurl"));
                }
                m.put("modify_time", now());
                return ok(null);
            }
            case "/api/app/reward/pupil": {
                JSONObject teacher = memberBy("icode", req(p, "icode").trim());
                if (teacher == null || teacher == m) {
                    throw new Fail(400, "邀请码无效");
                }
                if (m.getLongValue("parent_id") > 0) {
                    throw new Fail(400, "已填写过邀请码");
                }
                m.put("parent_id", teacher.getLongValue("id"));
                int coin = state.getJSONObject("rewards").getIntValue("invite");
                wallet(teacher, "coin", coin, "invite", "邀请奖励", "邀请好友 " + masked(m.getString("mobile")));
                return ok(null);
            }
            case "/api/app/member/pupil/list": {
                JSONArray list = new JSONArray();
                for (Object o : state.getJSONArray("members")) {
                    JSONObject pupil = (JSONObject) o;
                    if (pupil.getLongValue("parent_id") == m.getLongValue("id")) {
                        JSONObject row = pick(pupil, "id", "mobile", "nickname", "sex", "headimgurl", "province", "city", "status",
                                "create_time", "balance_amount", "balance_history_amount", "coin_history_amount");
                        row.put("user_teacher_id", m.getLongValue("id"));
                        row.put("pupil_total", pupils(pupil));
                        list.add(row);
                    }
                }
                return ok(obj("list", list));
            }
            case "/api/app/member/message/list":
                return ok(obj("list", rows("messages", m)));
            case "/api/app/shareUrl": {
                String icode = m.getString("icode");
                return ok(obj("shareImg", APP + "/img/share-" + icode + ".png", "qrUrl", APP + "/img/qr-" + icode + ".png",
                        "icode", icode, "coin", state.getJSONObject("rewards").getIntValue("invite")));
            }
            case "/api/app/article/like/status":
                return ok(obj("status", find("likes", m, req(p, "article_id")) == null ? 0 : 1));
            case "/api/app/article/collection/status":
                return ok(obj("status", find("collections", m, req(p, "article_id")) == null ? 0 : 1));
            case "/api/app/article/like/add":
            case "/api/app/article/collection/add":
            case "/api/app/article/history/add": {
                String key = path.substring(17, path.lastIndexOf('/'));
                key = "like".equals(key) ? "likes" : "collection".equals(key) ? "collections" : key;
                String articleId = req(p, "article_id");
                JSONObject old = find(key, m, articleId);
                if (old != null && !"history".equals(key)) {
                    return ok(null);
                }
                // reading again moves the article to the top of the history
                state.getJSONArray(key).remove(old);
                state.getJSONArray(key).add(articleRow(m.getLongValue("id"), articleId, p.get("article_title"),
                        p.get("article_url"), p.get("article_img_url")));
                return ok(null);
            }
            case "/api/app/article/like/del":
            case "/api/app/article/collection/del": {
                String key = path.contains("/like/") ? "likes" : "collections";
                state.getJSONArray(key).remove(find(key, m, req(p, "article_id")));
                return ok(null);
            }
            case "/api/app/article/collection/list":
                return ok(page(rows("collections", m), p));
            case "/api/app/article/history/list":
                return ok(page(rows("history", m), p));
            case "/api/app/reward/read": {
                String articleId = req(p, "article_id");
                for (JSONObject r : rows("coinRecords", m)) {
                    if ("read".equals(r.getString("type_id")) && articleId.equals(r.getString("article_id"))) {
                        throw new Fail(400, "这篇文章已领取过阅读奖励");
                    }
                }
                int coin = state.getJSONObject("rewards").getIntValue("read");
                JSONObject a = articles.get(parseLong(articleId));
                wallet(m, "coin", coin, "read", "阅读奖励", a == null ? "阅读文章" : "阅读《" + a.getString("title") + "》")
                        .put("article_id", articleId);
                return ok(obj("amount", coin));
            }
            case "/api/app/reward/share/timeline/article":
            case "/api/app/reward/share/message/app":
            case "/api/app/reward/share/timeline/app": {
                int coin = state.getJSONObject("rewards").getIntValue("share");
                String what = path.endsWith("article") ? "分享文章到朋友圈" : path.contains("message") ? "分享应用给好友" : "分享应用到朋友圈";
                wallet(m, "coin", coin, "share", "分享奖励", what);
                return ok(obj("amount", coin));
            }
            case "/api/app/wallet/coin/list":
                return ok(obj("list", rows("coinRecords", m)));
            case "/api/app/wallet/balance/list":
                return ok(obj("list", rows("balanceRecords", m)));
            case "/api/app/coin2balance": {
                JSONObject goods = byId("goods", req(p, "goods_id"));
                int price = goods.getIntValue("market_price");
                if (m.getIntValue("coin_amount") < price) {
                    throw new Fail(400, "金币不足");
                }
                wallet(m, "coin", -price, "exchange", "金币兑换", "兑换" + goods.getString("name"));
                wallet(m, "balance", goods.getIntValue("balance_payment"), "exchange", "金币兑换", "兑换" + goods.getString("name"));
                // the gold left, which ExchangeActivity shows and hands back
                return ok(obj("amount", m.getIntValue("coin_amount")));
            }
            case "/api/app/withDraw": {
                JSONObject option = null;
                for (Object o : state.getJSONArray("withdrawOptions")) {
                    if (((JSONObject) o).getString("field").equals(req(p, "field"))) {
                        option = (JSONObject) o;
                    }
                }
                if (option == null) {
                    throw new Fail(400, "提现金额无效");
                }
                int amount = option.getIntValue("amount");
                if (m.getIntValue("balance_amount") < amount) {
                    throw new Fail(400, "余额不足");
                }
                wallet(m, "balance", -amount, "withdraw", "提现", "提现" + option.getString("name"));
                JSONObject w = record("withdrawals", m);
                w.putAll(obj("amount", amount, "status", 1, "apply_date", p.containsKey("apply_date") ? p.get("apply_date") : now(),
                        "reason", "等待审核", "modify_time", w.getString("create_time")));
                return ok(null);
            }
            case "/api/app/member/withDraw/list":
                return ok(obj("list", rows("withdrawals", m)));
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    private static JSONObject info(JSONObject m) {
        JSONObject i = pick(m, "id", "mobile", "nickname", "headimgurl", "sex", "birthday", "country", "province", "city",
                "status", "icode", "create_time", "modify_time", "coin_amount", "coin_history_amount", "balance_amount",
                "balance_history_amount", "is_complete_newbie_task");
        i.put("pupil_total", pupils(m));
        // 2 = bound, 1 = not bound (MineFragment hides an entry on 2)
        i.put("is_bind_wechat", m.getString("openid") == null || m.getString("openid").isEmpty() ? 1 : 2);
        i.put("is_bind_parent", m.getLongValue("parent_id") > 0 ? 2 : 1);
        return i;
    }

    private static int pupils(JSONObject m) {
        int n = 0;
        for (Object o : state.getJSONArray("members")) {
            n += ((JSONObject) o).getLongValue("parent_id") == m.getLongValue("id") ? 1 : 0;
        }
        return n;
    }

    private static JSONObject byId(String key, String id) {
        for (Object o : state.getJSONArray(key)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(400, "无效的编号 " + id);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Pages of pagesize (default 10), pagenum from 1, newest first unless order=asc. */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        if ("asc".equals(p.get("order"))) {
            Collections.reverse(rows);
        }
        int size = Math.max(1, num(p, "pagesize", PAGE));
        int from = Math.max(0, num(p, "pagenum", 1) - 1) * size;
        List<JSONObject> list = from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(rows.size(), from + size));
        return obj("total", rows.size(), "list", list);
    }

    // ------------------------------------------------------------------ s.feed.example

    private static Reply feed(String path, Map<String, String> p) {
        if (path.matches("/a/\\d+\\.html")) {
            long id = Long.parseLong(path.substring(3, path.length() - 5));
            JSONObject a = articles.get(id);
            if (a == null) {
                throw new Fail(404, "文章不存在");
            }
            JSONObject next = articles.containsKey(id - 1) ? articles.get(id - 1) : articles.get(id + 1);
            String head = "<p>" + esc(a.getString("source")) + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new Date(a.getLongValue("datetime") * 1000)) + "</p><img src=\"" + a.getJSONArray("images").getString(0)
                    + "\" style=\"width:100%\">";
            String tail = next == null ? "" : "<p>相关阅读：<a href=\"" + next.getString("url") + "\">" + esc(next.getString("title")) + "</a></p>";
            return html(a.getString("title"), state.getJSONArray("articleText"), head + "%s" + tail);
        }
        switch (path) {
            case "/api/g/channel/list":
            case "/api/g/vedio/channel/list": {
                JSONArray list = new JSONArray();
                for (Object o : state.getJSONArray(path.contains("vedio") ? "vedio" : "news")) {
                    list.add(pick((JSONObject) o, "id", "name"));
                }
                return ok(list);
            }
            case "/api/g/data/list":
            case "/api/g/vedio/data/list": {
                JSONObject ch = channel(req(p, "channel"));
                String action = req(p, "action");
                if (!"down".equals(action) && !"up".equals(action)) {
                    throw new Fail(400, "action 应为 down 或 up");
                }
                String key = p.get("last_key");
                long last = key == null || key.isEmpty() ? -1 : parseLong(key);
                // down: the newest rows newer than last_key; up: the rows just older than it
                JSONArray all = ch.getJSONArray("list");
                JSONArray list = new JSONArray();
                for (int i = all.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                    long id = all.getJSONObject(i).getLongValue("id");
                    if (last < 0 || ("down".equals(action) ? id > last : id < last)) {
                        list.add(all.get(i));
                    }
                }
                return ok(obj("list", list));
            }
            default:
                throw new Fail(404, "没有这个接口: " + path);
        }
    }

    // ------------------------------------------------------------------ api.weixin.qq.com

    private static Reply weixin(String path, Map<String, String> p) {
        JSONObject wx = state.getJSONObject("wechat");
        JSONObject user = wx.getJSONObject("user");
        switch (path) {
            case "/sns/oauth2/access_token": {
                if (!wx.getString("appid").equals(p.get("appid")) || !wx.getString("secret").equals(p.get("secret"))) {
                    // Fails with HTTP 400, whereas WeChat's API answers such errors with HTTP 200
                    // and the errcode in the JSON body.
                    throw new Fail(400, "invalid appid", obj("errcode", 40013, "errmsg", "invalid appid"));
                }
                String code = String.valueOf(p.get("code"));
                JSONObject used = state.getJSONObject("wechatCodes");
                if (!code.startsWith("stand-in-wx-code-") || used.containsKey(code) || !"authorization_code".equals(p.get("grant_type"))) {
                    throw new Fail(400, "invalid code", obj("errcode", 40029, "errmsg", "invalid code"));
                }
                // Each code works once, as with WeChat, but here it never lapses, whereas WeChat's
                // codes expire a few minutes after sign-in.
                used.put(code, true);
                String token = "wxtoken-" + Long.toHexString(random.nextLong());
                state.getJSONObject("wechatTokens").put(token, user.getString("openid"));
                // Only access_token and openid are returned, whereas WeChat's reply also carries
                // expires_in, refresh_token and scope; its tokens also expire, which these never
                // do.
                return json(200, obj("access_token", token, "openid", user.getString("openid")));
            }
            case "/sns/userinfo": {
                String openid = state.getJSONObject("wechatTokens").getString(String.valueOf(p.get("access_token")));
                if (openid == null || !openid.equals(p.get("openid"))) {
                    throw new Fail(400, "invalid access_token", obj("errcode", 40001, "errmsg", "invalid access_token"));
                }
                return json(200, user);
            }
            default:
                throw new Fail(404, "not found", obj("errcode", 404, "errmsg", "not found"));
        }
    }

    // ------------------------------------------------------------------ pages, images, apk

    private static String esc(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An HTML page: the title, then frame (with %s where the paragraphs go) or just the paragraphs. */
    private static Reply html(String title, JSONArray paragraphs, String frame) {
        StringBuilder body = new StringBuilder();
        for (Object o : paragraphs) {
            body.append("<p>").append(esc(String.valueOf(o))).append("</p>");
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>"
                + (frame.isEmpty() ? body.toString() : frame.replace("%s", body)) + "</body></html>";
        return new Reply(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture drawn from its name: the same name always gives the same picture. */
    private static BufferedImage picture(String name) {
        int h = name.hashCode();
        BufferedImage image = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(h | 0x404040), 240, 160, new Color((h >>> 8) | 0x202020)));
        g.fillRect(0, 0, 240, 160);
        g.setColor(new Color(255, 255, 255, 120));
        g.fillOval(20 + (h & 0x7F), 20 + ((h >>> 7) & 0x1F), 90, 90);
        g.dispose();
        return image;
    }

    /** The captcha's digits drawn as seven-segment strokes over noise (no fonts needed). */
    private static BufferedImage captchaImage(String code) {
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 8; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 12 + i * 27;
            int y = 6 + random.nextInt(5);
            int w = 14;
            int v = 13;
            int[][] lines = {{x, y, x + w, y}, {x + w, y, x + w, y + v}, {x + w, y + v, x + w, y + 2 * v},
                    {x, y + 2 * v, x + w, y + 2 * v}, {x, y + v, x, y + 2 * v}, {x, y, x, y + v}, {x, y + v, x + w, y + v}};
            g.setColor(new Color(random.nextInt(0x60), random.nextInt(0x60), 0x40 + random.nextInt(0x80)));
            for (int k = 0; k < 7; k++) {
                if ((s >> k & 1) != 0) {
                    g.drawLine(lines[k][0], lines[k][1], lines[k][2], lines[k][3]);
                }
            }
        }
        g.dispose();
        return image;
    }

    /** The upgrade's package: a small zip (an apk is one) naming the version. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionCode=" + state.getJSONObject("upgrade").getIntValue("versionCode")).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
