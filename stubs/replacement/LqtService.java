// Stand-in for the LQT data service (cn ApiClient/ApiService, http://data.example:1015/DataAccessAbility/), answering from stored data.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Envelope A: {result, description, ...} with result "1" for success and "0" with the reason in
 * description for a failure. Envelope B (Common/*, User/*, CaseHandle/*): {Flag, MessageInfo,
 * Data}, Flag "1" for success. Passwords are compared as the app sends them (plain text).
 */
class LqtService implements HttpHandler {
    private static final String[] USER_FIELDS = {"communityId", "trueName", "lqtMobile", "streetId", "gridId",
            "userPhoto", "streetName", "communityName", "gridName", "isGridmanage", "oldDepartmentCode"};
    private static final String[] PLACE_FIELDS = {"comments", "signPlaceId", "placeName", "streetCode", "lnglat",
            "createTime", "lineId"};
    private static final String[] RECORD_FIELDS = {"createTime", "signRecordId", "personPhone", "signLineId",
            "signPlaceId", "signTime"};

    private final JsonObject data;
    private final JsonObject lqt;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    LqtService(JsonObject data) {
        this.data = data;
        this.lqt = data.getAsJsonObject("lqt");
        if (!data.has("signRecords")) data.add("signRecords", new JsonArray());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Http.Request r = Http.read(ex);
        if (r.path.startsWith("picture/") && pictures.containsKey(r.path.substring(8))) {
            Http.send(ex, 200, "image/jpeg", pictures.get(r.path.substring(8)));
            return;
        }
        JsonElement out = route(r);
        if (out == null) Http.notFound(ex);
        else Http.json(ex, out);
    }

    private JsonElement route(Http.Request r) {
        String p = r.path;
        switch (p) {
            case "master/login": {
                JsonObject u = user(r.get("lqtMobile"));
                if (u == null || !Http.str(u, "password").equals(r.get("lqtMobilePassword")))
                    return fail("账号或密码错误");
                return with(ok(), "data", Http.pick(u, USER_FIELDS));
            }
            case "master/updateCode": {
                String mobile = r.get("lqtMobile");
                if (user(mobile) == null) return fail("该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[replacement] LQT verification code for " + mobile + ": " + code);
                return with(ok(), "data", Http.obj("code", code));
            }
            case "master/updatePassword": {
                JsonObject u = user(r.get("lqtMobile"));
                String code = codes.get(r.get("lqtMobile"));
                if (u == null) return fail("该手机号未注册");
                if (code == null || !code.equals(r.get("code"))) return fail("验证码错误");
                if (r.get("lqtMobilePassword").isEmpty()) return fail("密码不能为空");
                u.addProperty("password", r.get("lqtMobilePassword"));
                codes.remove(r.get("lqtMobile"));
                return ok();
            }
            case "master/updateByPrePassword": {
                JsonObject u = user(r.get("lqtMobile"));
                if (u == null || !Http.str(u, "password").equals(r.get("perCode"))) return fail("原密码错误");
                if (r.get("nowCode").isEmpty()) return fail("密码不能为空");
                u.addProperty("password", r.get("nowCode"));
                return ok();
            }
            case "signplace/info": {
                // An LQT user sees the places of his street; any other caller sees them all.
                JsonObject u = user(r.get("userMobile"));
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("signPlaces")) {
                    JsonObject place = e.getAsJsonObject();
                    if (u == null || Http.str(u, "streetId").equals(Http.str(place, "streetCode")))
                        list.add(Http.pick(place, PLACE_FIELDS));
                }
                return with(ok(), "data", list);
            }
            case "signrecord/info": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("signRecords")) {
                    JsonObject rec = e.getAsJsonObject();
                    if (Http.str(rec, "signPlaceId").equals(r.get("signPointID"))
                            && Http.str(rec, "personPhone").equals(r.get("userMobile")))
                        list.add(Http.pick(rec, RECORD_FIELDS));
                }
                return with(ok(), "data", list);
            }
            case "signrecord/insert": {
                JsonObject place = Http.find(data.getAsJsonArray("signPlaces"), "signPlaceId", r.get("signPointID"));
                if (place == null) return fail("签到点不存在");
                if (r.get("userMobile").isEmpty()) return fail("签到人为空");
                data.getAsJsonArray("signRecords").add(Http.obj("signRecordId", "R" + (++seq),
                        "personPhone", r.get("userMobile"), "signPlaceId", r.get("signPointID"),
                        "signLineId", Http.str(place, "lineId"), "signTime", String.valueOf(System.currentTimeMillis()),
                        "createTime", Http.now("yyyy-MM-dd HH:mm:ss")));
                return ok();
            }
            case "partsclassify":
                return with(ok(), "data", lqt.get("partsClassify"));
            case "department/classtypeOne":
                return with(ok(), "data", lqt.get("departmentClassTypes"));
            case "tempClass/type":
                return with(ok(), "data", lqt.get("eventTypes"));
            case "appeal/type":
                return with(ok(), "data", lqt.get("appealTypes"));
            case "item/level":
                return with(ok(), "data", lqt.get("levelTypes"));
            case "cityunit/inster":
                return store("cityUnits", r, "id", "U");
            case "appevent/submit":
                return store("events", r, "id", "E");
            case "appevent/tj": {
                int zs = 0, ycl = 0;
                for (JsonElement e : lqt.getAsJsonArray("events")) {
                    JsonObject ev = e.getAsJsonObject();
                    if (!Http.str(ev, "compperson").equals(r.get("lqtMobile"))) continue;
                    zs++;
                    if ("1".equals(Http.str(ev, "status"))) ycl++;
                }
                JsonObject o = ok();
                o.addProperty("wcl", zs - ycl);
                o.addProperty("ycl", ycl);
                o.addProperty("zs", zs);
                return o;
            }
            case "picture/upload": {
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(r.get("file"));
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) return fail("文件为空或格式错误");
                String name = "P" + (++seq) + ".jpg";
                pictures.put(name, bytes);
                JsonObject o = ok();
                o.addProperty("path", r.base() + "/DataAccessAbility/picture/" + name);
                return o;
            }
            case "department/findCommunity": {
                JsonObject u = user(r.get("lqtMobile"));
                if (u == null) return fail("用户不存在");
                return with(ok(), "data", filter(lqt.getAsJsonArray("communities"), "parentId", Http.str(u, "streetId")));
            }
            case "department/findSysCode":
                return with(ok(), "data", filter(lqt.getAsJsonArray("sysCodes"), "parent_code", r.get("parentCode")));
            case "Common/GetStreetInfo":
                return flag(common("streets"));
            case "Common/GetCommunityInfo":
                return flag(r.get("streetID").isEmpty() ? common("communities")
                        : filter(common("communities"), "StreetId", r.get("streetID")));
            case "Common/GetCaseSourceInfo":
                return flag(common("caseSources"));
            case "Common/GetAppealInfo":
                return flag(common("appeals"));
            case "Common/GetCaseGradeInfo":
                return flag(common("grades"));
            case "Common/GetCaseBigClassInfo":
                return flag(common("bigClasses"));
            case "Common/GetCaseSmallClassInfo":
                return flag(children(common("bigClasses"), common("smallClasses"), r.get("parentID")));
            case "Common/GetCaseClassDetailInfo":
                return flag(children(common("smallClasses"), common("classDetails"), r.get("parentID")));
            case "User/UserLogin": {
                JsonObject u = user(r.get("loginname"));
                if (u == null || !Http.str(u, "password").equals(r.get("loginpwd"))) {
                    JsonObject o = flag(new JsonArray());
                    o.addProperty("Flag", "0");
                    o.addProperty("MessageInfo", "用户名或密码错误");
                    return o;
                }
                JsonArray list = new JsonArray();
                list.add(Http.obj("name", Http.str(u, "trueName"), "id", Http.str(u, "lqtMobile"),
                        "code", Http.str(u, "oldDepartmentCode"), "type", Http.str(u, "isGridmanage"),
                        "remark", Http.str(u, "streetName") + Http.str(u, "communityName")));
                return flag(list);
            }
            case "CaseHandle/CaseReportByApp":
                store("caseReports", r, "id", "C");
                return flag(new JsonArray());
            default:
                break;
        }
        if (p.startsWith("collection/find")) {
            JsonArray all = collection(p.substring("collection/find".length()).toLowerCase());
            if (all == null) return null;
            int size = Math.max(1, Http.toInt(r.get("pageSize"), 10));
            int from = (Math.max(1, Http.toInt(r.get("pageNum"), 1)) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && i < from + size; i++) page.add(all.get(i));
            return with(ok(), "data", page);
        }
        if (p.startsWith("collection/") && collection(p.substring(11)) != null) {
            JsonObject rec = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet())
                if (!"clientType".equals(e.getKey())) rec.addProperty(e.getKey(), e.getValue());
            rec.addProperty("guid", "G" + (++seq));
            rec.addProperty("create_date", Http.now("yyyy-MM-dd HH:mm:ss"));
            rec.addProperty("del_flag", "0");
            rec.addProperty("data_sources", "mobile");
            collection(p.substring(11)).add(rec);
            return ok();
        }
        return null;
    }

    private JsonObject user(String mobile) {
        return Http.find(lqt.getAsJsonArray("users"), "lqtMobile", mobile);
    }

    private JsonArray collection(String kind) {
        JsonObject all = lqt.getAsJsonObject("collections");
        return all.has(kind) ? all.getAsJsonArray(kind) : null;
    }

    private JsonArray common(String key) {
        return lqt.getAsJsonObject("common").getAsJsonArray(key);
    }

    /** Children of the parent named by id (or by its label, as some screens send it). */
    private static JsonArray children(JsonArray parents, JsonArray all, String parent) {
        JsonObject p = Http.find(parents, "id", parent);
        if (p == null) p = Http.find(parents, "name", parent);
        JsonArray out = new JsonArray();
        if (p == null) return out;
        for (JsonElement e : filter(all, "parentId", Http.str(p, "id")))
            out.add(Http.pick(e.getAsJsonObject(), "name", "id", "code"));
        return out;
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list)
            if (value.equals(Http.str(e.getAsJsonObject(), key))) out.add(e);
        return out;
    }

    /** Keeps the request's parameters (without clientType) as a new record of lqt[key]. */
    private JsonObject store(String key, Http.Request r, String idKey, String prefix) {
        if (!lqt.has(key)) lqt.add(key, new JsonArray());
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (!"clientType".equals(e.getKey())) rec.addProperty(e.getKey(), e.getValue());
        rec.addProperty(idKey, prefix + (++seq));
        rec.addProperty("status", "0");
        rec.addProperty("createTime", Http.now("yyyy-MM-dd HH:mm:ss"));
        lqt.getAsJsonArray(key).add(rec);
        return ok();
    }

    private static JsonObject ok() {
        return Http.obj("result", "1", "description", "成功");
    }

    private static JsonObject fail(String why) {
        return Http.obj("result", "0", "description", why);
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value == null ? new JsonArray() : value);
        return o;
    }

    private static JsonObject flag(JsonArray list) {
        JsonObject o = Http.obj("Flag", "1", "MessageInfo", "成功");
        o.add("Data", list);
        return o;
    }
}
