// Stand-in for the citizen service (R.string.base_url ".../service/" and base_url2 ".../interfaceService/"): data in memory from /replacement/citizen-seed.json, its own RSA key pair, SMS codes printed on stdout.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * The citizen service. Its state is {@code data.citizen} of the server (users, news, topics,
 * products, events, advices, sign places ... plus the SMS codes in {@code sms} and the session
 * tokens in {@code tokens}), so tests can read what was stored. Replies carry code "0" on success,
 * code "1" and desc otherwise. Stored picture paths are relative to /resource/ and are made
 * absolute with the address the client used.
 */
final class CitizenService implements HttpHandler {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject c;
    /** The work-order service's enterprise data (pkgd.ent): an enterprise report is listed in its jdcx. */
    private final JsonObject ent;
    /** Uploaded file bytes by their path below /resource/ ("upload/2001.jpg"). */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final KeyPair keys;

    /** A request the service turns down; its message is the reply's desc. */
    private static final class Refused extends RuntimeException {
        Refused(String desc) {
            super(desc);
        }
    }

    private CitizenService(JsonObject c, JsonObject ent) {
        this.c = c;
        this.ent = ent;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024, RANDOM);
            keys = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        for (String k : new String[]{"sms", "tokens"}) if (!c.has(k)) c.add(k, new JsonObject());
        for (String k : new String[]{"users", "news", "sliders", "topics", "products", "orders", "points", "signins",
                "messages", "events", "advices", "applies", "feedback", "signplaces", "signrecords", "files"}) {
            if (!c.has(k)) c.add(k, new JsonArray());
        }
    }

    /** Loads the citizen seed into data.citizen and mounts /service/, /interfaceService/ and /resource/. */
    static void mount(ReplacementServer s) throws IOException {
        InputStream in = CitizenService.class.getResourceAsStream("/replacement/citizen-seed.json");
        if (in == null) throw new IOException("seed /replacement/citizen-seed.json not on the class path");
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        s.data.add("citizen", seed);
        final CitizenService svc = new CitizenService(seed, s.data.getAsJsonObject("pkgd").getAsJsonObject("ent"));
        final ResourceHost res = new ResourceHost(svc);
        s.mount("/service/", svc);
        s.mount("/interfaceService/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                Http.Request r = Http.read(ex);
                if (r.path.endsWith(".action")) svc.reply(r, true);
                else if (!res.serveFile(r, r.path)) Http.notFound(ex);
            }
        });
        s.mount("/resource/", res);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        reply(Http.read(ex), false);
    }

    private void reply(Http.Request r, boolean second) throws IOException {
        JsonObject out;
        try {
            out = second ? second(r) : first(r);
        } catch (Refused e) {
            out = Http.obj("code", "1", "desc", e.getMessage());
        }
        if (out == null) Http.notFound(r.exchange);
        else Http.json(r.exchange, out);
    }

    // ---------------------------------------------------------------- base_url

    private JsonObject first(Http.Request r) {
        switch (r.path) {
            case "rsa/private/key":
                return ok("o", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
            case "common/sms":
                return sms(r.get("user_name"), r.get("service"));
            case "system/user_register":
                return register(r, decrypt(r));
            case "system/user_logon":
                return logon(r, decrypt(r), false);
            case "system/user_logon_new":
                return logon(r, decrypt(r), true);
            case "system/password_retrieve":
                return retrieve(decrypt(r));
            case "system/logon_by_username":
                return logonByName(r, r.get("user_name"));
            case "system/user_info":
                return userBean(r, session(r.get("user_name"), r.get("token")), r.get("token"));
            case "system/user_logout":
                session(r.get("user_name"), r.get("token"));
                c.getAsJsonObject("tokens").remove(r.get("token"));
                return ok();
            case "system/replenish_user_info":
                return replenish(r);
            case "system/feedback":
                session(r.get("user_name"), r.get("token"));
                if (r.get("content").trim().isEmpty()) throw new Refused("反馈内容不能为空");
                arr("feedback").add(Http.obj("user_name", r.get("user_name"), "content", r.get("content"), "create_time", Http.now(TIME)));
                return ok();
            case "system/message_list":
                return messages(r);
            case "news/list":
                return news(r);
            case "index/slider":
                return sliders(r);
            case "app/version":
                return version(r, r.get("versioncode"));
            case "topic/list":
                return topics(r);
            case "topic/info":
                return topicInfo(r);
            case "topic/like":
                return like(r);
            case "topic/post":
                return post(r);
            case "topic/reply":
                return topicReply(r);
            case "point/signin":
                return signin(decrypt(r));
            case "point/signin_record":
                return signinRecord(r);
            case "point/record":
                return pointRecord(r);
            case "product/list":
                return products(r);
            case "product/info":
                return productInfo(r);
            case "product/order/new1":
                return order(decrypt(r));
            case "promotion/my_promotion":
                return promotion(r);
            case "event/report":
                return report(r);
            case "event/list":
                return events(r);
            case "event/info":
                return eventInfo(r);
            case "event/modify_vote":
                return vote(r);
            case "event/cancel":
                return cancel(r);
            case "common/upload":
                return upload(r);
            case "signplace/info":
                return ok("data", arr("signplaces"));
            case "signrecord/info":
                return signRecords(r);
            case "signrecord/insert":
                return signRecordInsert(r);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject sms(String phone, String service) {
        if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
        boolean known = findUser(phone) != null;
        if ("register".equals(service) && known) throw new Refused("该手机号已注册");
        if (!"register".equals(service) && !known) throw new Refused("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.getAsJsonObject("sms").addProperty(phone + "|" + service, code);
        // The code is only printed to standard output and kept under sms in data.citizen; no text
        // message reaches the phone, unlike the real service, which sends the code to the phone by
        // SMS.
        System.out.println("[citizen sms] to " + phone + " (" + service + "): " + code);
        return ok();
    }

    /** Checks and uses up the SMS code sent to phone for service. */
    private void checkCode(String phone, String service, String code) {
        JsonObject sms = c.getAsJsonObject("sms");
        String key = phone + "|" + service;
        if (code.isEmpty() || !code.equals(Http.str(sms, key))) throw new Refused("验证码错误");
        sms.remove(key);
    }

    private JsonObject register(Http.Request r, JsonObject d) {
        String phone = Http.str(d, "phone");
        String pwd = Http.str(d, "password");
        if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
        if (findUser(phone) != null) throw new Refused("该手机号已注册");
        if (pwd.isEmpty()) throw new Refused("密码不能为空");
        checkCode(phone, "register", Http.str(d, "verification_code"));
        JsonObject u = Http.obj("user_name", phone, "password", pwd.toLowerCase(), "nick_name", "", "real_name", "",
                "sex", "", "born_ym", "", "home_address", "", "headurl", "", "total_point", 0, "current_point", 0,
                "referee_phone", Http.str(d, "referee_phone"), "promo_code", "RV" + phone.substring(7), "shares", 0,
                "register_time", Http.now(TIME));
        arr("users").add(u);
        return userBean(r, u, newToken(phone));
    }

    private JsonObject logon(Http.Request r, JsonObject d, boolean withCode) {
        String name = Http.str(d, "user_name");
        JsonObject u = findUser(name);
        if (u == null || !Http.str(u, "password").equalsIgnoreCase(Http.str(d, "password"))) {
            throw new Refused("用户名或密码错误");
        }
        if (withCode && !Http.str(d, "code").isEmpty()) checkCode(name, "login", Http.str(d, "code"));
        return userBean(r, u, newToken(name));
    }

    private JsonObject retrieve(JsonObject d) {
        String name = Http.str(d, "user_name");
        JsonObject u = user(name);
        if (Http.str(d, "new_password").isEmpty()) throw new Refused("密码不能为空");
        checkCode(name, "forget_pwd", Http.str(d, "verification_code"));
        u.addProperty("password", Http.str(d, "new_password").toLowerCase());
        return ok();
    }

    /** Logs in the user with that phone, or else that real or nick name (a user already signed in elsewhere). */
    private JsonObject logonByName(Http.Request r, String name) {
        JsonObject u = findUser(name);
        if (u == null) u = Http.find(arr("users"), "real_name", name);
        if (u == null && !name.isEmpty()) u = Http.find(arr("users"), "nick_name", name);
        if (u == null) throw new Refused("用户不存在");
        return userBean(r, u, newToken(Http.str(u, "user_name")));
    }

    private JsonObject replenish(Http.Request r) {
        JsonObject u = session(r.get("user_name"), r.get("token"));
        String v = r.get("value");
        String key;
        switch (r.get("type")) {
            case "1":
                key = "headurl";
                v = fileRel(v);
                if (v.isEmpty()) throw new Refused("头像文件不存在");
                break;
            case "2": key = "nick_name"; break;
            case "3": key = "sex"; break;
            case "4": key = "born_ym"; break;
            case "5": key = "real_name"; break;
            case "6": key = "home_address"; break;
            default: throw new Refused("未知的信息类型");
        }
        u.addProperty(key, v);
        return ok();
    }

    private JsonObject messages(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject m : each("messages")) {
            String to = Http.str(m, "user_name");
            if (to.isEmpty() || to.equals(name)) mine.add(m);
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : page(mine, r.get("page_index"), r.get("page_size"), 0)) {
            out.add(Http.obj("message_id", Http.str(m, "message_id"), "message_name", Http.str(m, "message_name"),
                    "content", Http.str(m, "content"), "publish_time", ms(Http.str(m, "publish_time"))));
        }
        return ok("detail", out);
    }

    private String newToken(String name) {
        String token = UUID.randomUUID().toString().replace("-", "");
        c.getAsJsonObject("tokens").addProperty(token, name);
        return token;
    }

    /** The user behind a session: the token must be one issued to that user and not logged out. */
    private JsonObject session(String name, String token) {
        JsonObject u = user(name);
        if (token.isEmpty() || !name.equals(Http.str(c.getAsJsonObject("tokens"), token))) {
            throw new Refused("登录已失效，请重新登录");
        }
        return u;
    }

    private JsonObject userBean(Http.Request r, JsonObject u, String token) {
        JsonObject detail = Http.obj("token", token, "userinfo", userinfo(r, u), "function",
                c.has("functions") ? c.get("functions") : new JsonArray());
        return ok("detail", detail);
    }

    private JsonObject userinfo(Http.Request r, JsonObject u) {
        JsonObject o = Http.pick(u, "born_ym", "user_name", "real_name", "sex", "home_address", "nick_name",
                "total_point", "current_point");
        o.addProperty("headurl", abs(r, Http.str(u, "headurl")));
        int total = Http.toInt(Http.str(u, "total_point"), 0);
        JsonArray levels = c.getAsJsonArray("levels");
        int level = 0;
        for (int i = 0; i < levels.size(); i++) {
            if (total >= Http.toInt(Http.str(levels.get(i).getAsJsonObject(), "min"), 0)) level = i;
        }
        o.addProperty("user_level", String.valueOf(level + 1));
        o.addProperty("level_name", Http.str(levels.get(level).getAsJsonObject(), "name"));
        return o;
    }

    private JsonObject forumUser(Http.Request r, String name) {
        JsonObject u = findUser(name);
        if (u == null) return null;
        return Http.obj("user_name", name, "nickname", Http.str(u, "nick_name"), "headurl", abs(r, Http.str(u, "headurl")));
    }

    // ---------------------------------------------------------------- news, version

    private JsonObject news(Http.Request r) {
        String type = r.get("type");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : each("news")) if (type.isEmpty() || type.equals(Http.str(n, "type"))) list.add(n);
        List<JsonObject> shown = r.params.containsKey("limit")
                ? list.subList(0, Math.min(list.size(), Math.max(0, Http.toInt(r.get("limit"), 0))))
                : page(list, r.get("page_index"), r.get("page_size"), 0);
        JsonArray out = new JsonArray();
        for (JsonObject n : shown) {
            out.add(Http.obj("news_id", Http.str(n, "news_id"), "title", Http.str(n, "title"), "content", Http.str(n, "content"),
                    "picurl", abs(r, Http.str(n, "picurl")), "tourl", abs(r, "news/info.html?news_id=" + Http.str(n, "news_id")),
                    "type_cn", typeName(Http.str(n, "type")), "publish_date", ms(Http.str(n, "publish_date"))));
        }
        return ok("detail", out);
    }

    String typeName(String type) {
        return Http.str(c.getAsJsonObject("news_types"), type);
    }

    private JsonObject sliders(Http.Request r) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (JsonObject s : each("sliders")) {
            JsonObject n = Http.find(arr("news"), "news_id", Http.str(s, "news_id"));
            out.add(Http.obj("index", String.valueOf(i++), "slider_id", Http.str(s, "slider_id"), "title", Http.str(s, "title"),
                    "picurl", abs(r, Http.str(s, "picurl")), "tourl", abs(r, "news/info.html?news_id=" + Http.str(s, "news_id")),
                    "type_cn", n == null ? "" : typeName(Http.str(n, "type")), "isshow", Http.str(s, "isshow")));
        }
        return ok("detail", out);
    }

    private JsonObject version(Http.Request r, String sent) {
        JsonObject v = c.getAsJsonObject("version");
        if (sent.isEmpty() || compareVersions(Http.str(v, "versioncode"), sent) <= 0) throw new Refused("已是最新版本");
        return ok("url", abs(r, Http.str(v, "url")), "versioncode", Http.str(v, "versioncode"),
                "versionmsg", Http.str(v, "versionmsg"), "versiontype", Http.str(v, "versiontype"));
    }

    /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Http.toInt(i < x.length ? x[i] : "0", 0) - Http.toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---------------------------------------------------------------- community

    private JsonObject topics(Http.Request r) {
        String owner = r.get("owner_name");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject t : each("topics")) if (owner.isEmpty() || owner.equals(Http.str(t, "user_name"))) list.add(t);
        JsonArray out = new JsonArray();
        for (JsonObject t : page(list, r.get("page_index"), r.get("page_size"), 0)) {
            out.add(topicHead(r, t));
        }
        return ok("detail", out);
    }

    private JsonObject topicHead(Http.Request r, JsonObject t) {
        JsonObject author = findUser(Http.str(t, "user_name"));
        JsonObject ui = author == null ? new JsonObject()
                : Http.pick(userinfo(r, author), "user_name", "nick_name", "headurl", "user_level", "level_name");
        return Http.obj("topic_id", Http.str(t, "topic_id"), "userinfo", ui,
                "topicinfo", Http.obj("topic_id", Http.str(t, "topic_id"), "title", Http.str(t, "title"),
                        "content", Http.str(t, "content"), "post_date", ms(Http.str(t, "post_date")),
                        "picurl", picUrls(r, Http.str(t, "pic_ids"), false)),
                "extra", Http.obj("replys", String.valueOf(t.getAsJsonArray("replies").size()),
                        "loves", String.valueOf(t.getAsJsonArray("likes").size()), "views", Http.str(t, "views")));
    }

    private JsonObject topic(String id) {
        JsonObject t = Http.find(arr("topics"), "topic_id", id);
        if (t == null) throw new Refused("话题不存在");
        return t;
    }

    private JsonObject topicInfo(Http.Request r) {
        JsonObject t = topic(r.get("topic_id"));
        t.addProperty("views", String.valueOf(Http.toInt(Http.str(t, "views"), 0) + 1));
        JsonObject d = topicHead(r, t);
        d.addProperty("loved", Http.find(t.getAsJsonArray("likes"), "user_name", r.get("user_name")) != null ? "0" : "1");
        JsonArray likers = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("likes")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject u = findUser(Http.str(l, "user_name"));
            if (u == null) continue;
            JsonObject ui = userinfo(r, u);
            likers.add(Http.obj("user_name", Http.str(u, "user_name"), "nickname", Http.str(u, "nick_name"),
                    "level_name", Http.str(ui, "level_name"), "headurl", Http.str(ui, "headurl"),
                    "click_time", ms(Http.str(l, "click_time"))));
        }
        d.add("likerinfo", likers);
        JsonArray replies = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("replies")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = Http.obj("content", Http.str(p, "content"), "reply_date", ms(Http.str(p, "reply_date")),
                    "pic_ids", Http.str(p, "pic_ids"), "picurl", picUrls(r, Http.str(p, "pic_ids"), false));
            JsonObject from = forumUser(r, Http.str(p, "from")), to = forumUser(r, Http.str(p, "to"));
            if (from != null) o.add("from_user", from);
            if (to != null) o.add("to_user", to);
            replies.add(o);
        }
        d.add("replyinfo", replies);
        return ok("detail", d);
    }

    private JsonObject like(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        JsonObject t = topic(r.get("topic_id"));
        JsonArray likes = t.getAsJsonArray("likes");
        JsonObject mine = Http.find(likes, "user_name", name);
        if ("0".equals(r.get("optype"))) {
            if (mine != null) throw new Refused("已经点过赞了");
            likes.add(Http.obj("user_name", name, "click_time", Http.now(TIME)));
        } else {
            if (mine == null) throw new Refused("还没有点赞");
            likes.remove(mine);
        }
        return ok();
    }

    private JsonObject post(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        if (r.get("content").trim().isEmpty() && r.get("pic_ids").isEmpty()) throw new Refused("内容不能为空");
        JsonObject t = Http.obj("topic_id", nextId(), "user_name", name, "title", r.get("title"), "content", r.get("content"),
                "post_date", Http.now(TIME), "pic_ids", r.get("pic_ids"), "views", "0",
                "likes", new JsonArray(), "replies", new JsonArray());
        prepend("topics", t);
        return ok("topic_id", Http.str(t, "topic_id"));
    }

    private JsonObject topicReply(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        JsonObject t = topic(r.get("topic_id"));
        if (r.get("content").trim().isEmpty() && r.get("pic_ids").isEmpty()) throw new Refused("回复内容不能为空");
        String to = findUser(r.get("reply_user_name")) != null ? r.get("reply_user_name") : Http.str(t, "user_name");
        t.getAsJsonArray("replies").add(Http.obj("from", name, "to", to, "content", r.get("content"),
                "reply_date", Http.now(TIME), "pic_ids", r.get("pic_ids")));
        return ok();
    }

    // ---------------------------------------------------------------- points and products

    private JsonObject signin(JsonObject d) {
        String name = Http.str(d, "user_name");
        JsonObject u = session(name, Http.str(d, "token"));
        String today = Http.now("yyyy-MM-dd");
        for (JsonObject s : each("signins")) {
            if (name.equals(Http.str(s, "user_name")) && today.equals(Http.str(s, "date"))) throw new Refused("今天已经签到过了");
        }
        arr("signins").add(Http.obj("user_name", name, "date", today));
        int point = Http.toInt(Http.str(c, "signin_point"), 5);
        addPoints(u, point, "每日签到");
        int days = 0;
        String month = today.substring(0, 7);
        for (JsonObject s : each("signins")) {
            if (name.equals(Http.str(s, "user_name")) && Http.str(s, "date").startsWith(month)) days++;
        }
        return ok("detail", Http.obj("point", String.valueOf(point), "days", String.valueOf(days)));
    }

    private void addPoints(JsonObject u, int point, String source) {
        u.addProperty("current_point", Http.toInt(Http.str(u, "current_point"), 0) + point);
        if (point > 0) u.addProperty("total_point", Http.toInt(Http.str(u, "total_point"), 0) + point);
        prepend("points", Http.obj("user_name", Http.str(u, "user_name"), "create_date", Http.now(TIME),
                "source", source, "point", (point > 0 ? "+" : "") + point));
    }

    private JsonObject signinRecord(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        String period = r.get("period");
        if (!period.matches("\\d{6}")) throw new Refused("查询月份格式错误");
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(period.substring(0, 4)), Integer.parseInt(period.substring(4)) - 1, 1);
        String prefix = period.substring(0, 4) + "-" + period.substring(4) + "-";
        JsonArray out = new JsonArray();
        for (int day = 1; day <= cal.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            String date = prefix + (day < 10 ? "0" : "") + day;
            boolean signed = false;
            for (JsonObject s : each("signins")) {
                if (name.equals(Http.str(s, "user_name")) && date.equals(Http.str(s, "date"))) signed = true;
            }
            out.add(Http.obj("day", String.valueOf(day), "signed", signed ? "1" : "0"));
        }
        return ok("period", period, "detail", out);
    }

    private JsonObject pointRecord(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject p : each("points")) if (name.equals(Http.str(p, "user_name"))) mine.add(p);
        JsonArray out = new JsonArray();
        for (JsonObject p : page(mine, r.get("page_index"), r.get("page_size"), 0)) {
            out.add(Http.obj("create_date", ms(Http.str(p, "create_date")), "source", Http.str(p, "source"), "point", Http.str(p, "point")));
        }
        return ok("detail", out);
    }

    private JsonObject productItem(Http.Request r, JsonObject p) {
        JsonObject o = Http.pick(p, "product_id", "product_name", "order_num", "market_price", "price", "limit");
        o.addProperty("picture", abs(r, Http.str(p, "picture")));
        return o;
    }

    private JsonObject products(Http.Request r) {
        session(r.get("user_name"), r.get("token"));
        JsonArray out = new JsonArray();
        for (JsonObject p : page(each("products"), r.get("page_index"), r.get("page_size"), 0)) out.add(productItem(r, p));
        return ok("detail", out);
    }

    private JsonObject product(String id) {
        JsonObject p = Http.find(arr("products"), "product_id", id);
        if (p == null) throw new Refused("商品不存在");
        return p;
    }

    private int myOrders(String name, String productId) {
        int n = 0;
        for (JsonObject o : each("orders")) {
            if (name.equals(Http.str(o, "user_name")) && productId.equals(Http.str(o, "product_id"))) n++;
        }
        return n;
    }

    private JsonObject productInfo(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        JsonObject p = product(r.get("product_id"));
        JsonObject o = productItem(r, p);
        o.addProperty("order_limit", Http.str(p, "order_limit"));
        o.addProperty("my_order_num", String.valueOf(myOrders(name, Http.str(p, "product_id"))));
        o.addProperty("desc", Http.str(p, "desc"));
        return ok("detail", o);
    }

    /** Exchange: without a code the client is told to ask for one (needcode "1"); with the right code the points are taken off. */
    private JsonObject order(JsonObject d) {
        String name = Http.str(d, "user_name");
        JsonObject u = session(name, Http.str(d, "token"));
        JsonObject p = product(Http.str(d, "product_id"));
        if (Http.str(d, "code").isEmpty()) return ok("needcode", "1", "desc", "请获取并输入短信验证码");
        checkCode(name, "recharge", Http.str(d, "code"));
        int price = Http.toInt(Http.str(p, "price"), 0);
        int orderLimit = Http.toInt(Http.str(p, "order_limit"), 0);
        if (Http.toInt(Http.str(p, "order_num"), 0) >= Http.toInt(Http.str(p, "limit"), Integer.MAX_VALUE)) {
            throw new Refused("商品已兑换完");
        }
        if (orderLimit > 0 && myOrders(name, Http.str(p, "product_id")) >= orderLimit) throw new Refused("已达到兑换上限");
        if (Http.toInt(Http.str(u, "current_point"), 0) < price) throw new Refused("积分不足");
        addPoints(u, -price, "兑换" + Http.str(p, "product_name"));
        p.addProperty("order_num", String.valueOf(Http.toInt(Http.str(p, "order_num"), 0) + 1));
        arr("orders").add(Http.obj("order_id", nextId(), "user_name", name, "product_id", Http.str(p, "product_id"),
                "phone", Http.str(d, "phone"), "order_date", Http.now(TIME)));
        return ok("needcode", "0");
    }

    private JsonObject promotion(Http.Request r) {
        String name = r.get("user_name");
        JsonObject u = session(name, r.get("token"));
        int promotes = 0;
        for (JsonObject o : each("users")) if (name.equals(Http.str(o, "referee_phone"))) promotes++;
        return ok("detail", Http.obj("qrcode_url", abs(r, "image/qrcode/" + name + ".png"), "promo_code", Http.str(u, "promo_code"),
                "promotes", String.valueOf(promotes), "shares", Http.str(u, "shares")));
    }

    // ---------------------------------------------------------------- events

    private JsonObject report(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        if (r.get("desc").trim().isEmpty() && r.get("voc_id").isEmpty()) throw new Refused("请输入文字或语音");
        String id = nextId();
        JsonObject e = Http.obj("event_id", id, "vCaseId", "AJ" + Http.now("yyyyMMdd") + id, "user_name", name,
                "pos", r.get("pos"), "pos_cn", r.get("pos_cn"), "pic_ids", r.get("pic_ids"), "voc_id", r.get("voc_id"),
                "desc", r.get("desc"), "apply_qy", r.get("apply_qy"), "qy_type", r.get("qy_type"), "status", "1",
                "point", "0", "reply", "", "reply_date", "", "report_date", Http.now(TIME), "vote", "");
        prepend("events", e);
        if (!r.get("apply_qy").isEmpty()) { // an enterprise report (QysbActivity): also in its reporter's progress query
            ent.getAsJsonArray("jdcx").add(Http.obj("id", id, "reporter", name, "status", "1", "description", r.get("desc"),
                    "reportdate", Http.now("yyyy-MM-dd'T'HH:mm:ss"), "posCn", r.get("pos_cn"), "applyQy", r.get("apply_qy"),
                    "qyType", r.get("qy_type"), "photosPath", fileRel(r.get("pic_ids").split(",")[0].trim()), "isMost", "0",
                    "signList", new JsonArray()));
        }
        return ok("event_id", id);
    }

    private JsonObject event(String name, String id) {
        JsonObject e = Http.find(arr("events"), "event_id", id);
        if (e == null || !name.equals(Http.str(e, "user_name"))) throw new Refused("事件不存在");
        return e;
    }

    private JsonObject eventItem(Http.Request r, JsonObject e) {
        JsonObject o = Http.pick(e, "event_id", "vCaseId", "pos", "pos_cn", "desc", "status", "point", "vote");
        o.addProperty("status_cn", Http.str(c.getAsJsonObject("event_status"), Http.str(e, "status")));
        o.addProperty("report_date", ms(Http.str(e, "report_date")));
        o.add("picurl", picUrls(r, Http.str(e, "pic_ids"), true));
        return o;
    }

    private JsonObject events(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject e : each("events")) {
            if (name.equals(Http.str(e, "user_name")) && r.get("status").equals(Http.str(e, "status"))) list.add(e);
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : page(list, r.get("page_index"), r.get("page_size"), 0)) out.add(eventItem(r, e));
        return ok("detail", out);
    }

    private JsonObject eventInfo(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        JsonObject e = event(name, r.get("event_id"));
        JsonObject o = eventItem(r, e);
        for (String k : new String[]{"reply", "pic_ids", "voc_id"}) o.addProperty(k, Http.str(e, k));
        o.addProperty("reply_date", ms(Http.str(e, "reply_date")));
        o.addProperty("vocurl", abs(r, fileRel(Http.str(e, "voc_id"))));
        return ok("detail", o);
    }

    private JsonObject vote(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        JsonObject e = event(name, r.get("event_id"));
        if (r.get("vote").isEmpty()) throw new Refused("请选择满意度");
        for (String k : new String[]{"pos", "pos_cn", "pic_ids", "voc_id", "desc"}) {
            if (!r.get(k).isEmpty()) e.addProperty(k, r.get(k));
        }
        e.addProperty("vote", r.get("vote"));
        return ok();
    }

    private JsonObject cancel(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        arr("events").remove(event(name, r.get("event_id")));
        return ok();
    }

    // ---------------------------------------------------------------- files and sign places

    private JsonObject upload(Http.Request r) {
        String name = r.get("user_name");
        session(name, r.get("token"));
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(r.get("file").replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Refused("文件格式错误");
        }
        if (bytes.length == 0) throw new Refused("文件为空");
        String id = nextId();
        String rel = "upload/" + id + "." + extension(r.get("type"), bytes);
        files.put(rel, bytes);
        arr("files").add(Http.obj("file_id", id, "path", rel, "user_name", name, "type", r.get("type"), "size", bytes.length));
        return ok("detail", Http.obj("file_id", id));
    }

    private static String extension(String type, byte[] b) {
        if (b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P') return "png";
        if (b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "jpg";
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return "m4a";
        if (b.length > 5 && b[0] == '#' && b[1] == '!' && b[2] == 'A') return "amr";
        return "2".equals(type) ? "amr" : "jpg";
    }

    /** The path below /resource/ of a file id (an upload), or the id itself when it is already a path. */
    String fileRel(String id) {
        if (id.contains("/")) return id;
        JsonObject f = id.isEmpty() ? null : Http.find(arr("files"), "file_id", id);
        return f == null ? "" : Http.str(f, "path");
    }

    private JsonArray picUrls(Http.Request r, String ids, boolean wrapped) {
        JsonArray out = new JsonArray();
        for (String id : ids.split(",")) {
            String rel = fileRel(id.trim());
            if (rel.isEmpty()) continue;
            if (wrapped) out.add(Http.obj("url", abs(r, rel)));
            else out.add(abs(r, rel));
        }
        return out;
    }

    private JsonObject signRecords(Http.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject s : each("signrecords")) {
            if (r.get("userMobile").equals(Http.str(s, "personPhone")) && r.get("signPointID").equals(Http.str(s, "signPlaceId"))) {
                out.add(s);
            }
        }
        return ok("data", out);
    }

    private JsonObject signRecordInsert(Http.Request r) {
        JsonObject place = Http.find(arr("signplaces"), "signPlaceId", r.get("signPointID"));
        if (place == null) throw new Refused("签到地点不存在");
        if (r.get("userMobile").isEmpty()) throw new Refused("签到人不能为空");
        prepend("signrecords", Http.obj("signRecordId", nextId(), "personPhone", r.get("userMobile"),
                "signPlaceId", Http.str(place, "signPlaceId"), "signLineId", Http.str(place, "lineId"),
                "signTime", String.valueOf(System.currentTimeMillis()), "createTime", Http.now(TIME)));
        return ok();
    }

    // ---------------------------------------------------------------- base_url2

    private JsonObject second(Http.Request r) {
        switch (r.path) {
            case "adviceFeedBack_interfaceSaveAdvice.action": {
                if (r.get("adviceContent").trim().isEmpty()) throw new Refused("留言内容不能为空");
                JsonObject u = findUser(r.get("createUserMobile"));
                prepend("advices", Http.obj("rowId", nextId(), "createTime", Http.now("yyyy-MM-dd'T'HH:mm:ss"),
                        "adviceStatus", "待处理", "adviceContent", r.get("adviceContent"), "adviceType", r.get("adviceType"),
                        "itemDegree", r.get("itemDegree"), "orderNum", String.valueOf(arr("advices").size() + 1),
                        "createUserId", r.get("createUserMobile"), "createUserName", r.get("createUserName"),
                        "createUserOrgName", u == null ? "" : Http.str(u, "home_address"), "createUserOrgId", ""));
                return ok();
            }
            case "adviceFeedBack_infoInterfaceQueryAdviceList.action": {
                String kw = r.get("keyWord").trim();
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject a : each("advices")) {
                    if (!r.get("selectUserMobile").equals(Http.str(a, "createUserId"))) continue;
                    if (kw.isEmpty() || Http.str(a, "adviceContent").contains(kw) || Http.str(a, "adviceType").contains(kw)) list.add(a);
                }
                int size = Math.max(1, Http.toInt(r.get("pageSize"), 15));
                JsonArray out = new JsonArray();
                for (JsonObject a : page(list, r.get("pageIndex"), r.get("pageSize"), 1)) {
                    out.add(Http.pick(a, "createTime", "adviceStatus", "adviceContent", "adviceType", "rowId", "orderNum",
                            "createUserId", "createUserName", "createUserOrgName", "createUserOrgId"));
                }
                return ok("resultObject", Http.obj("pageCount", String.valueOf((list.size() + size - 1) / size),
                        "pageTotal", String.valueOf(list.size()), "adviceList", out));
            }
            case "bmfw_getApplyData.action": {
                List<JsonObject> list = new ArrayList<JsonObject>();
                for (JsonObject a : each("applies")) if (r.get("userMobile").equals(Http.str(a, "mobile"))) list.add(a);
                JsonArray out = new JsonArray();
                for (JsonObject a : page(list, r.get("pageIndex"), r.get("pageSize"), 1)) out.add(a);
                return ok("list", out);
            }
            case "bmfw_saveApplyData.action": {
                // Sent by the people-service form page of the resource host (resource/news/pkm/index.html).
                for (String[] f : new String[][]{{"name", "姓名"}, {"idCard", "身份证号"}, {"mobile", "手机号码"}, {"type", "办理事项"}, {"street", "所在街道"}}) {
                    if (r.get(f[0]).trim().isEmpty()) throw new Refused(f[1] + "不能为空");
                }
                prepend("applies", Http.obj("rowId", nextId(), "name", r.get("name"), "idCard", r.get("idCard"),
                        "status", "待受理", "mobile", r.get("mobile"), "type", r.get("type"),
                        "createTime", Http.now("yyyy-MM-dd'T'HH:mm:ss"), "street", r.get("street")));
                return ok();
            }
            case "appEventReport_queryEventDetail.action": {
                JsonObject e = Http.find(arr("events"), "event_id", r.get("id"));
                if (e == null) throw new Refused("事件不存在");
                JsonArray attach = new JsonArray();
                for (String id : Http.str(e, "handle_pics").split(",")) {
                    String rel = fileRel(id.trim());
                    if (!rel.isEmpty()) attach.add(Http.obj("filePath", rel));
                }
                return ok("time", Http.str(e, "handle_time"), "attachList", attach);
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(Object... kv) {
        JsonObject o = Http.obj("code", "0", "desc", "成功");
        JsonObject rest = Http.obj(kv);
        for (Map.Entry<String, JsonElement> e : rest.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    private JsonArray arr(String key) {
        return c.getAsJsonArray(key);
    }

    private List<JsonObject> each(String key) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr(key)) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject findUser(String name) {
        return name.isEmpty() ? null : Http.find(arr("users"), "user_name", name);
    }

    private JsonObject user(String name) {
        JsonObject u = findUser(name);
        if (u == null) throw new Refused("用户不存在");
        return u;
    }

    /** Puts a new record at the head of its list (lists are kept newest first). */
    private void prepend(String key, JsonObject o) {
        JsonArray list = new JsonArray();
        list.add(o);
        list.addAll(arr(key));
        c.add(key, list);
    }

    private String nextId() {
        int next = Http.toInt(Http.str(c, "next_id"), 5000);
        c.addProperty("next_id", next + 1);
        return String.valueOf(next);
    }

    /** The page of a newest-first list; index counts from first (0 or 1). */
    private static List<JsonObject> page(List<JsonObject> list, String index, String size, int first) {
        int s = Math.max(1, Http.toInt(size, 15));
        int from = Math.max(0, Http.toInt(index, first) - first) * s;
        if (from >= list.size()) return new ArrayList<JsonObject>();
        return list.subList(from, Math.min(list.size(), from + s));
    }

    /** An absolute URL on this server for a path below /resource/. */
    static String abs(Http.Request r, String rel) {
        if (rel.isEmpty() || rel.startsWith("http")) return rel;
        return r.base() + "/resource/" + rel;
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds (the form the app's lists parse). */
    static String ms(String time) {
        if (time.isEmpty() || time.matches("\\d+")) return time;
        try {
            return String.valueOf(new SimpleDateFormat(TIME).parse(time).getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    private JsonObject decrypt(Http.Request r) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(r.get("data").replace(' ', '+'));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            int block = (((RSAPrivateKey) keys.getPrivate()).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < in.length; off += block) out.write(cipher.doFinal(in, off, Math.min(block, in.length - off)));
            return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refused("数据解密失败");
        }
    }
}
