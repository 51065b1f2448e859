// Stand-in for the work-order service (com.test MobileApi/HttpUtils, http://203.0.113.10:9090/pkgd), answering from stored data.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Envelope {code, message, data}: code 1 for success, 0 with the reason in message for a failure.
 * The raw mobileEnt_* detail calls read a top-level "entity" instead. mobileAuth_login checks the
 * stored password (the MD5 hex the app sends) and sets the session cookie JSESSIONID; the saves, error logs
 * and uploads need that session. Work orders move along NEXT (node -> nodes it may go to).
 * Enterprise reports live in data.pkgd.ent.jdcx, where another service may add them.
 */
class WorkOrderService implements HttpHandler {
    private static final String FLOW = "pkgd-question-report";
    private static final Map<String, String> NODE_NAMES = new LinkedHashMap<String, String>();
    private static final Map<String, List<String>> NEXT = new HashMap<String, List<String>>();

    static {
        String[][] names = {{"questionReport", "问题上报"}, {"taskDispatch", "任务派遣"}, {"taskDisposal", "任务处置"},
                {"taskSecondDisposal", "二次派遣"}, {"completeTask", "结案审核"}, {"disposalDelay", "延期申请"},
                {"adminEnd", "办结"}};
        for (String[] n : names) NODE_NAMES.put(n[0], n[1]);
        NEXT.put("start", Arrays.asList("questionReport", "taskDisposal", "completeTask"));
        NEXT.put("questionReport", Arrays.asList("taskDisposal", "taskSecondDisposal", "completeTask"));
        NEXT.put("taskDispatch", Arrays.asList("taskDisposal", "taskSecondDisposal"));
        NEXT.put("taskDisposal", Arrays.asList("completeTask", "taskSecondDisposal", "disposalDelay"));
        NEXT.put("taskSecondDisposal", Arrays.asList("taskDisposal", "completeTask"));
        NEXT.put("disposalDelay", Arrays.asList("taskDisposal", "completeTask"));
        NEXT.put("completeTask", Collections.singletonList("adminEnd"));
        NEXT.put("adminEnd", Collections.<String>emptyList());
    }

    private static final String[] USER_FIELDS = {"mobileKey", "mobileNumber", "orgname", "photoUrl", "userId",
            "userIntor", "userName", "userNumber", "zw", "zfType", "signature", "userExpressionNum"};
    private static final String[] MODEL_FIELDS = {"rowId", "street", "community", "reportFilter", "reportType",
            "itemType", "itemBtype", "itemStype", "itemDtype", "reportSource", "itemLevel", "taskGrid", "taskJd",
            "taskWd", "taskLocation", "reportWay", "appealUserName", "appealUserId", "appealPhone", "satisfacteDegree",
            "itemId", "itemPageId", "itemDetail", "reportTime", "piid", "atid", "businessKey", "ptid", "taskPageId",
            "caseId", "hostDeptName", "taskCloseTime", "taskDispatchType", "disposalRequirements", "taskComment",
            "dispatchUserName", "taskDispatchTime"};
    private static final String[] FORM_FIELDS = {"street", "community", "taskGrid", "taskLocation", "itemType",
            "itemBtype", "itemStype", "itemDtype", "reportSource", "reportWay", "appealUserName", "appealPhone",
            "satisfacteDegree", "itemId", "itemPageId", "itemLevel", "itemDetail", "reportFilter", "reportType"};
    /** Advice fields of each node: the first two are required ("R"), the rest writable ("W"). */
    private static final Map<String, String[]> ADVICE = new HashMap<String, String[]>();

    static {
        ADVICE.put("questionReport", new String[]{"questionReportContent", "", "questionReportComment"});
        ADVICE.put("taskDisposal", new String[]{"taskDisposalFeedbackResult", "taskDisposalFeedbackContent",
                "taskDisposalFeedbackComment"});
        ADVICE.put("taskSecondDisposal", new String[]{"taskSecondDisposalDeptName", "taskSecondDisposalDealUserid",
                "taskSecondDisposalContent", "taskSecondDisposalComment"});
        ADVICE.put("completeTask", new String[]{"completeTaskResult", "completeTaskContent", "completeTaskComment"});
        ADVICE.put("disposalDelay", new String[]{"disposalDelayTime", "disposalDelayContent", "disposalDelayComment"});
    }

    private final JsonObject pkgd;
    private final JsonObject ent;
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 100;

    WorkOrderService(JsonObject data) {
        pkgd = data.getAsJsonObject("pkgd");
        ent = pkgd.getAsJsonObject("ent");
        for (String k : new String[]{"orders", "attachments", "plans", "reports", "errorLogs"})
            if (!pkgd.has(k)) pkgd.add(k, new JsonArray());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Http.Request r = Http.read(ex);
        if (r.path.startsWith("njdtxzzf_upload_dir/")) {
            String serial = r.path.substring("njdtxzzf_upload_dir/".length());
            if (files.containsKey(serial)) Http.send(ex, 200, Http.contentType(serial), files.get(serial));
            else Http.notFound(ex);
            return;
        }
        String action = r.path.endsWith(".action") ? r.path.substring(0, r.path.length() - 7) : r.path;
        JsonElement out = action.startsWith("mobileEnt_") ? enterprise(action.substring(10), r) : route(action, r);
        if (out == null) Http.notFound(ex);
        else Http.json(ex, out);
    }

    private JsonElement route(String action, Http.Request r) {
        JsonObject user = sessionUser(r);
        switch (action) {
            case "mobileAuth_login": {
                JsonObject u = Http.find(pkgd.getAsJsonArray("users"), "uname", r.get("uname"));
                if (u == null || r.get("password").isEmpty() || !Http.str(u, "password").equalsIgnoreCase(r.get("password")))
                    return fail("用户名或密码错误");
                String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                sessions.put(token, Http.str(u, "userId"));
                r.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/pkgd");
                JsonObject d = new JsonObject();
                d.add("user", Http.pick(u, USER_FIELDS));
                d.add("functions", pkgd.get("functions"));
                return ok(d);
            }
            case "mobileAuth_logout":
                sessions.remove(cookie(r));
                return ok(null);
            case "gongDan_selectQuestionTaskTodoList": {
                JsonArray list = new JsonArray();
                for (JsonObject o : orders(r.get("title")))
                    if (!"adminEnd".equals(Http.str(o, "atid"))) list.add(taskRow(o));
                int size = Math.max(1, Http.toInt(r.get("numPerPage"), 10));
                JsonObject d = new JsonObject();
                d.add("pager", Http.obj("totalSize", pages(list.size(), size), "pageNum", Http.toInt(r.get("pageNum"), 1)));
                d.add("question_taskList", page(list, r.get("pageNum"), size));
                return ok(d);
            }
            case "gongDan_getGengzongJSon": {
                // Orders the user has worked on (all orders without a session), by creation date.
                JsonArray list = new JsonArray();
                String from = r.get("beginTime"), to = r.get("endTime");
                for (JsonObject o : orders(r.get("title"))) {
                    String day = Http.str(o, "taskCreateTime");
                    if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                    if (!to.isEmpty() && day.substring(0, Math.min(day.length(), to.length())).compareTo(to) > 0) continue;
                    if (user != null && Http.find(o.getAsJsonArray("history"), "creatorUsername", Http.str(user, "userName")) == null)
                        continue;
                    list.add(taskRow(o));
                }
                return ok(paged(list, r.get("pageNum"), r.get("pageSize"), "taskHiList"));
            }
            case "gongDan_mobileQuestionForm":
                return questionForm(r, user);
            case "gongDan_mobileFormFieldAccess": {
                if (!FLOW.equals(r.get("ptId"))) return fail("未知流程：" + r.get("ptId"));
                JsonObject d = new JsonObject();
                String node = r.get("atId");
                if ("questionReport".equals(node)) {
                    for (String f : FORM_FIELDS) d.addProperty("questionTaskInfo." + f, "W");
                    d.addProperty("location_xy", "W");
                }
                String[] advice = ADVICE.get(node);
                if (advice != null)
                    for (int i = 0; i < advice.length; i++)
                        if (!advice[i].isEmpty()) d.addProperty("advice_" + advice[i], i < 2 ? "R" : "W");
                return ok(d);
            }
            case "mobileCommon_getDic": {
                JsonArray list = dic(r.get("key"), r.get("parentId"));
                return list == null ? fail("字典不存在：" + r.get("key")) : ok(list);
            }
            case "mobileCommon_getDcDic": {
                JsonArray tree = tree(r.get("key"));
                if (tree == null) return fail("字典不存在：" + r.get("key"));
                JsonArray items = new JsonArray();
                JsonObject names = new JsonObject(), codes = new JsonObject();
                for (JsonElement e : tree) {
                    JsonObject n = e.getAsJsonObject();
                    items.add(Http.obj(Http.str(n, "key"), Http.str(n, "name")));
                    JsonObject kids = new JsonObject();
                    JsonArray ids = new JsonArray();
                    for (JsonElement c : children(n)) {
                        kids.addProperty(Http.str(c.getAsJsonObject(), "key"), Http.str(c.getAsJsonObject(), "name"));
                        String code = Http.str(c.getAsJsonObject(), "code");
                        ids.add(code.isEmpty() ? Http.str(c.getAsJsonObject(), "key") : code);
                    }
                    names.add(Http.str(n, "key"), kids);
                    codes.add(Http.str(n, "key"), ids);
                }
                JsonObject d = new JsonObject();
                d.add("dicItemMapList", items);
                d.add("dicPIdMap", names);
                d.add("dicIdListMap", codes);
                return ok(d);
            }
            case "securityZB_mobileOrgList":
                return ok(pkgd.get("orgs"));
            case "securityZB_orgUserList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : pkgd.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (Http.str(u, "orgId").equals(r.get("orgId")))
                        list.add(Http.obj("userId", Http.str(u, "userId"), "userName", Http.str(u, "userName"),
                                "orgname", Http.str(u, "orgname"), "logonName", Http.str(u, "uname")));
                }
                JsonObject d = new JsonObject();
                d.add("vteamList", list);
                return ok(d);
            }
            case "mobileFileUpload_deleteFile1":
            case "mobileFileUpload_deleteFile": {
                String id = r.get("rowId").isEmpty() ? r.get("fileId") : r.get("rowId");
                JsonObject att = Http.find(pkgd.getAsJsonArray("attachments"), "rowId", id);
                if (att == null) return fail("附件不存在");
                pkgd.getAsJsonArray("attachments").remove(att);
                files.remove(Http.str(att, "attachmentSerialNumber"));
                JsonObject d = new JsonObject();
                d.add("attachment", Http.pick(att, "rowId", "attachmentId", "attachmentName"));
                return ok(d);
            }
            case "mobileKeepWatch_myWatchTaskList": {
                JsonArray list = new JsonArray();
                JsonArray plans = pkgd.getAsJsonArray("plans");
                for (int i = plans.size() - 1; i >= 0; i--) {
                    JsonObject p = plans.get(i).getAsJsonObject();
                    if (Http.str(p, "task").contains(r.get("title")))
                        list.add(Http.pick(p, "rowId", "status", "task", "createTime", "createUser"));
                }
                return ok(paged(list, r.get("pageNum"), r.get("pageSize"), "list"));
            }
            case "mobileKeepWatch_mobileXungengReportForm":
                return patrolForm(r);
            default:
                break;
        }
        if (!action.equals("mobileFileUpload_saveFile") && !action.equals("gongDan_mobileSaveQuestionReport")
                && !action.equals("mobileAuth_sendErrorLog") && !action.startsWith("mobileKeepWatch_")) return null;
        if (user == null) return fail("未登录或登录已失效，请重新登录");
        switch (action) {
            case "mobileFileUpload_saveFile": {
                if (r.files.isEmpty()) return fail("未收到文件");
                JsonObject d = new JsonObject();
                for (Map.Entry<String, Http.Part> e : r.files.entrySet()) {
                    String id = "A" + (++seq);
                    String name = e.getValue().fileName;
                    int dot = name.lastIndexOf('.');
                    String serial = id + (dot >= 0 ? name.substring(dot) : ".dat");
                    files.put(serial, e.getValue().bytes);
                    pkgd.getAsJsonArray("attachments").add(Http.obj("rowId", id, "attachmentId", id,
                            "attachmentName", name, "attachmentSerialNumber", serial,
                            "uploaderName", Http.str(user, "userName"), "uploadTime", now()));
                    d.add("attachment" + e.getKey().replace("img", ""), Http.obj("rowId", id, "attachmentId", id));
                }
                return ok(d);
            }
            case "gongDan_mobileSaveQuestionReport":
                return saveOrder(r, user);
            case "mobileAuth_sendErrorLog":
                pkgd.getAsJsonArray("errorLogs").add(Http.obj("rowId", "E" + (++seq), "errorLog", r.get("errorLog"),
                        "createUser", Http.str(user, "userName"), "createTime", now()));
                return ok(null);
            case "mobileKeepWatch_planSave": {
                if (r.get("nigntPlan.task").isEmpty()) return fail("请填写任务名称");
                JsonObject plan = Http.obj("rowId", "N" + (++seq), "status", "未上报", "createTime", now(),
                        "createUser", Http.str(user, "userName"));
                for (Map.Entry<String, String> e : r.params.entrySet())
                    if (e.getKey().startsWith("nigntPlan.")) plan.addProperty(e.getKey().substring(10), e.getValue());
                pkgd.getAsJsonArray("plans").add(plan);
                return ok(Http.obj("rowId", Http.str(plan, "rowId")));
            }
            case "mobileKeepWatch_saveReport": {
                String planId = r.get("keepNigntWatch.tableId");
                JsonObject plan = Http.find(pkgd.getAsJsonArray("plans"), "rowId", planId);
                if (!planId.isEmpty() && plan == null) return fail("巡更计划不存在");
                JsonObject report = planId.isEmpty() ? null : Http.find(pkgd.getAsJsonArray("reports"), "tableId", planId);
                if (report == null) {
                    report = Http.obj("rowId", "K" + (++seq));
                    pkgd.getAsJsonArray("reports").add(report);
                }
                for (Map.Entry<String, String> e : r.params.entrySet())
                    if (e.getKey().startsWith("keepNigntWatch.")) report.addProperty(e.getKey().substring(15), e.getValue());
                report.addProperty("attachmentIds", mergeIds(Http.str(report, "attachmentIds"), r.get("attachmentId")));
                report.addProperty("createUser", Http.str(user, "userName"));
                if (plan != null) plan.addProperty("status", "已完成");
                return ok(Http.obj("rowId", Http.str(report, "rowId")));
            }
            default:
                return null;
        }
    }

    private JsonElement questionForm(Http.Request r, JsonObject user) {
        JsonObject d = new JsonObject();
        d.add("user", user == null ? new JsonObject() : Http.pick(user, USER_FIELDS));
        String rowId = r.get("rowId");
        if (rowId.isEmpty()) {
            int n = ++seq;
            d.add("flowNodeList", flowNodes("start"));
            d.addProperty("itemId_num", "PK" + Http.now("yyyyMMdd") + n);
            d.addProperty("itemPageId_num", "YM" + Http.now("yyyyMMdd") + n);
            d.addProperty("ptid", FLOW);
            d.addProperty("businessKey", "BK" + n);
            d.addProperty("defaultCheckStreetName", user == null ? "" : name("dic-orgs", Http.str(user, "street")));
            d.addProperty("defaultcommunityName", user == null ? "" : name("dic-orgs", Http.str(user, "community")));
            d.addProperty("actid", "questionReport");
            return ok(d);
        }
        JsonObject o = Http.find(pkgd.getAsJsonArray("orders"), "rowId", rowId);
        if (o == null) return fail("工单不存在：" + rowId);
        String atid = Http.str(o, "atid");
        d.add("flowNodeList", flowNodes(atid));
        d.add("model", Http.pick(o.getAsJsonObject("model"), MODEL_FIELDS));
        d.getAsJsonObject("model").addProperty("atid", atid);
        d.add("attacheInstanceList", attachments(Http.str(o, "attachmentIds")));
        JsonArray history = o.getAsJsonArray("history");
        JsonArray pins = new JsonArray(), advices = new JsonArray();
        Set<String> seen = new HashSet<String>();
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject h = history.get(i).getAsJsonObject();
            if (seen.add(Http.str(h, "flowNodeId"))) pins.add(Http.obj("flowNodeId", Http.str(h, "flowNodeId")));
        }
        for (JsonElement e : history)
            advices.add(Http.pick(e.getAsJsonObject(), "currentActname", "creatorUsername", "createTime"));
        d.add("pinList", pins);
        d.add("adviceStrategyList", advices);
        d.addProperty("beforeNodeId", history.size() > 1 ? Http.str(history.get(history.size() - 2).getAsJsonObject(), "flowNodeId") : "");
        d.addProperty("nextAssigneeName", Http.str(o, "nextAssigneeName"));
        d.addProperty("attachementIds", Http.str(o, "attachmentIds"));
        d.add("adviceFormvalues", o.getAsJsonObject("advice"));
        d.addProperty("actid", atid);
        return ok(d);
    }

    private JsonElement saveOrder(Http.Request r, JsonObject user) {
        String rowId = r.get("questionTaskInfo.rowId");
        JsonObject o = null;
        if (!rowId.isEmpty()) {
            o = Http.find(pkgd.getAsJsonArray("orders"), "rowId", rowId);
            if (o == null) return fail("工单不存在：" + rowId);
            if (!r.get("taskRowid").isEmpty() && !r.get("taskRowid").equals(Http.str(o, "taskRowid")))
                return fail("该任务已被处理");
        }
        List<String> allowed = NEXT.get(o == null ? "start" : Http.str(o, "atid"));
        String target = r.get("questionTaskInfo.atid");
        if (allowed == null || allowed.isEmpty()) return fail("工单已办结");
        if (!allowed.contains(target)) {
            if (allowed.size() != 1) return fail("不能流转到该节点：" + target);
            target = allowed.get(0);
        }
        String now = now();
        if (o == null) {
            int n = ++seq;
            o = Http.obj("rowId", "Q" + n, "createUserName", Http.str(user, "userName"), "taskCreateTime", now,
                    "attachmentIds", "", "nextAssigneeName", "");
            o.add("history", new JsonArray());
            o.add("advice", new JsonObject());
            JsonObject m = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet())
                if (e.getKey().startsWith("questionTaskInfo.")) m.addProperty(e.getKey().substring(17), e.getValue());
            String[] xy = r.get("location_xy").split(",", 2);
            m.addProperty("taskJd", xy[0]);
            m.addProperty("taskWd", xy.length > 1 ? xy[1] : "");
            m.addProperty("reportTime", r.get("reportTime").isEmpty() ? now : r.get("reportTime"));
            m.addProperty("rowId", "Q" + n);
            m.addProperty("piid", "P" + n);
            m.addProperty("ptid", FLOW);
            if (Http.str(m, "itemId").isEmpty()) m.addProperty("itemId", "PK" + Http.now("yyyyMMdd") + n);
            o.add("model", m);
            pkgd.getAsJsonArray("orders").add(o);
        }
        JsonObject m = o.getAsJsonObject("model");
        if (!r.get("questionTaskInfo.satisfacteDegree").isEmpty())
            m.addProperty("satisfacteDegree", r.get("questionTaskInfo.satisfacteDegree"));
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (e.getKey().startsWith("advice_")) o.getAsJsonObject("advice").addProperty(e.getKey().substring(7), e.getValue());
        o.addProperty("attachmentIds", mergeIds(Http.str(o, "attachmentIds"), r.get("attachmentId")));
        if (!r.get("advice_taskSecondDisposalDealUserName").isEmpty()) {
            o.addProperty("nextAssigneeName", r.get("advice_taskSecondDisposalDealUserName"));
            m.addProperty("hostDeptName", r.get("advice_taskSecondDisposalDeptName"));
        }
        if (!"questionReport".equals(target) && Http.str(m, "taskDispatchTime").isEmpty()) {
            m.addProperty("caseId", "AJ" + Http.str(m, "rowId"));
            m.addProperty("taskPageId", Http.str(m, "itemPageId"));
            m.addProperty("taskDispatchType", NODE_NAMES.get(target));
            m.addProperty("dispatchUserName", Http.str(user, "userName"));
            m.addProperty("taskDispatchTime", now);
        }
        if ("adminEnd".equals(target)) m.addProperty("taskCloseTime", now);
        o.getAsJsonArray("history").add(Http.obj("flowNodeId", target, "currentActname", NODE_NAMES.get(target),
                "creatorUsername", Http.str(user, "userName"), "createTime", now));
        o.addProperty("atid", target);
        m.addProperty("atid", target);
        o.addProperty("taskRowid", "T" + (++seq));
        return ok(Http.obj("rowId", Http.str(o, "rowId"), "atid", target));
    }

    private JsonElement patrolForm(Http.Request r) {
        JsonObject d = new JsonObject();
        JsonObject orgMap = new JsonObject();
        for (JsonElement e : tree("dic-orgs"))
            orgMap.addProperty(Http.str(e.getAsJsonObject(), "key"), Http.str(e.getAsJsonObject(), "name"));
        d.add("org_map", orgMap);
        String rowId = r.get("rowId");
        if (rowId.isEmpty()) return ok(d);
        JsonObject plan = Http.find(pkgd.getAsJsonArray("plans"), "rowId", rowId);
        if (plan == null) return fail("巡更计划不存在：" + rowId);
        if ("PlanForm".equals(r.get("type"))) {
            d.add("model", Http.pick(plan, "task", "beginTime", "endTime", "addr", "period", "personName", "personId", "org"));
            return ok(d);
        }
        JsonObject report = Http.find(pkgd.getAsJsonArray("reports"), "tableId", rowId);
        if (report == null)
            report = Http.obj("taskName", Http.str(plan, "task"), "watchTime", Http.str(plan, "beginTime"),
                    "endTime", Http.str(plan, "endTime"), "checkPoint", Http.str(plan, "addr"),
                    "appealUserName", Http.str(plan, "personName"), "org", Http.str(plan, "org"));
        d.add("model", Http.pick(report, "taskName", "watchTime", "endTime", "checkPoint", "beiZhu", "appealUserName",
                "target", "addrType", "taskType", "org"));
        d.add("attacheInstanceList", attachments(Http.str(report, "attachmentIds")));
        d.addProperty("attachementIds", Http.str(report, "attachmentIds"));
        return ok(d);
    }

    /** The enterprise-service calls: paged lists (envelope) and raw details (top-level entity). */
    private JsonElement enterprise(String call, Http.Request r) {
        switch (call) {
            case "getFwznList": {
                // Also fetched raw by GET, whose reader wants {"entity":{"InfoList":[..]}}.
                JsonObject o = list(r, "fwzn", "applyType", "", "rowId", "infoType", "applyType", "powerType");
                JsonObject entity = new JsonObject();
                entity.add("InfoList", o.getAsJsonObject("data").remove("all"));
                o.add("entity", entity);
                return o;
            }
            case "getJtglList":
                return clean(list(r, "jtgl", "fwxm", "", "rowId", "fwxm", "ext1", "ext2"));
            case "getJdcxList":
                return clean(list(r, "jdcx", "description", r.get("reporter"), "id", "status", "description", "reportdate"));
            case "getXyaqList":
                return clean(list(r, "xyaq", "schoolName", "", "rowId", "schoolName", "schoolAdress", "schoolDept",
                        "schoolPlc", "personNumber", "schoolPerson"));
            case "getWdyyList":
                return clean(list(r, "advices", "advice", r.get("reporter"), "rowId", "status", "advice", "createDate"));
            case "getZfgjList":
                return clean(list(r, "zfgj", "powerType", "", "rowId", "powerType"));
            case "getJyjlList":
                return clean(list(r, "jyjl", "title", "", "rowId", "title", "type", "deal", "createDate", "blobDeal"));
            case "getUserInEnt": {
                JsonObject u = Http.find(ent.getAsJsonArray("entUsers"), "phone", r.get("phone"));
                return entity(u == null ? Http.obj("adress", "未获取到", "entName", "") : Http.pick(u, "adress", "entName"));
            }
            case "getQysbDetil": {
                JsonObject q = Http.find(ent.getAsJsonArray("jdcx"), "id", r.get("rowId"));
                if (q == null) return fail("记录不存在");
                JsonObject e = Http.pick(q, "isMost");
                e.addProperty("photosPath", CitizenService.abs(r, Http.str(q, "photosPath")));
                for (String k : new String[]{"clfk", "isReport", "myd"})
                    e.add(k, q.has(k) ? q.get(k) : JsonNull.INSTANCE); // the screen reads "null" as "none yet"
                e.add("entity", Http.pick(q, "posCn", "applyQy", "reportdate", "description", "qyType", "status"));
                e.add("signList", q.has("signList") ? q.get("signList") : new JsonArray());
                return entity(e);
            }
            case "getWdyyDetil": {
                JsonObject a = Http.find(ent.getAsJsonArray("advices"), "rowId", r.get("rowId"));
                return a == null ? fail("记录不存在") : entity(Http.pick(a, "advice", "backAdvice", "adviceType"));
            }
            case "qyfwNumber": {
                Set<String> names = new LinkedHashSet<String>();
                for (JsonElement e : ent.getAsJsonArray("entUsers")) names.add(Http.str(e.getAsJsonObject(), "entName"));
                return entity(Http.obj("zxrs", String.valueOf(new HashSet<String>(sessions.values()).size()),
                        "zcrs", String.valueOf(ent.getAsJsonArray("entUsers").size()), "zcqy", String.valueOf(names.size())));
            }
            case "getFwznDetil":
            case "getJtglDetil": {
                JsonObject a = Http.find(ent.getAsJsonArray(call.equals("getFwznDetil") ? "fwzn" : "jtgl"), "rowId", r.get("rowId"));
                return a == null ? fail("记录不存在") : entity(Http.pick(a, "detil", "finishDay", "detilTitle"));
            }
            case "getXyaqDetil": {
                JsonObject a = Http.find(ent.getAsJsonArray("xyaq"), "rowId", r.get("rowId"));
                return a == null ? fail("记录不存在") : entity(a);
            }
            case "getMyxfDetil":
                return entity(ent.get("myxf"));
            case "saveMyd": {
                JsonObject q = Http.find(ent.getAsJsonArray("jdcx"), "id", r.get("rowId"));
                if (q == null) {
                    for (JsonElement e : ent.getAsJsonArray("jdcx"))
                        if (e.getAsJsonObject().has("signList")
                                && Http.find(e.getAsJsonObject().getAsJsonArray("signList"), "tableId", r.get("rowId")) != null)
                            q = e.getAsJsonObject();
                }
                if (q == null || r.get("myd").isEmpty()) return fail("记录不存在");
                q.addProperty("myd", r.get("myd"));
                q.addProperty("isReport", "1");
                return entity(Http.obj("rowId", Http.str(q, "id")));
            }
            case "saveYjjy": {
                if (r.get("detil").isEmpty()) return fail("内容不能为空");
                String type = "null".equals(r.get("yyType")) ? "" : r.get("yyType");
                JsonObject a = Http.obj("rowId", "Y" + (++seq), "reporter", r.get("phone"), "advice", r.get("detil"),
                        "adviceType", type, "backAdvice", "", "status", "待回复", "createDate", now());
                ent.getAsJsonArray("advices").add(a);
                return entity(Http.obj("rowId", Http.str(a, "rowId")));
            }
            default:
                return null;
        }
    }

    /** Items of ent[key] (the stored reports and advices newest first) matching title and reporter, as {pageCount, InfoList, all}. */
    private JsonObject list(Http.Request r, String key, String titleKey, String reporter, String... fields) {
        JsonArray all = new JsonArray();
        JsonArray src = ent.getAsJsonArray(key);
        boolean newestFirst = key.equals("jdcx") || key.equals("advices");
        for (int n = 0; n < src.size(); n++) {
            JsonObject o = src.get(newestFirst ? src.size() - 1 - n : n).getAsJsonObject();
            if (!Http.str(o, titleKey).contains(r.get("title"))) continue;
            if (!reporter.isEmpty() && !reporter.equals(Http.str(o, "reporter"))) continue;
            all.add(Http.pick(o, fields));
        }
        String size = r.get("numPerPage").isEmpty() ? r.get("pageSize") : r.get("numPerPage");
        JsonObject d = paged(all, r.get("pageNum"), size, "InfoList");
        d.add("all", all);
        return ok(d);
    }

    private static JsonObject clean(JsonObject o) {
        o.getAsJsonObject("data").remove("all");
        return o;
    }

    private JsonObject sessionUser(Http.Request r) {
        String userId = sessions.get(cookie(r));
        return userId == null ? null : Http.find(pkgd.getAsJsonArray("users"), "userId", userId);
    }

    private static String cookie(Http.Request r) {
        for (String c : r.header("Cookie").split(";")) {
            String t = c.trim();
            if (t.startsWith("JSESSIONID=")) return t.substring(11);
        }
        return "";
    }

    /** Orders, newest first, whose text holds the title. */
    private List<JsonObject> orders(String title) {
        List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        JsonArray all = pkgd.getAsJsonArray("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            JsonObject m = o.getAsJsonObject("model");
            if ((Http.str(m, "itemDetail") + Http.str(m, "itemId") + Http.str(m, "taskLocation")).contains(title)) out.add(o);
        }
        return out;
    }

    private JsonObject taskRow(JsonObject o) {
        JsonObject m = o.getAsJsonObject("model");
        return Http.obj("taskRowid", Http.str(o, "taskRowid"), "actName", NODE_NAMES.get(Http.str(o, "atid")),
                "taskCreateTime", Http.str(o, "taskCreateTime"), "rowMainId", Http.str(o, "rowId"),
                "itemId", Http.str(m, "itemId"), "reportSource", value("d_00002", Http.str(m, "reportSource")),
                "itemType", value("gongdan-item-type", Http.str(m, "itemType")),
                "street", name("dic-orgs", Http.str(m, "street")), "community", name("dic-orgs", Http.str(m, "community")),
                "createUserName", Http.str(o, "createUserName"));
    }

    private static JsonArray flowNodes(String node) {
        JsonArray list = new JsonArray();
        for (String n : NEXT.get(node)) list.add(Http.obj("nextNodeId", n, "nextNodeName", NODE_NAMES.get(n)));
        return list;
    }

    private JsonArray attachments(String ids) {
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject a = id.isEmpty() ? null : Http.find(pkgd.getAsJsonArray("attachments"), "rowId", id);
            if (a != null)
                list.add(Http.pick(a, "rowId", "attachmentId", "attachmentName", "attachmentSerialNumber", "uploaderName", "uploadTime"));
        }
        return list;
    }

    private static String mergeIds(String have, String add) {
        Set<String> ids = new LinkedHashSet<String>();
        for (String s : (have + "," + add).split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        StringBuilder sb = new StringBuilder();
        for (String s : ids) sb.append(s).append(',');
        return sb.toString();
    }

    /** A flat dictionary, or with parentId the children of the tree node whose code or key it is. */
    private JsonArray dic(String key, String parentId) {
        if (parentId.isEmpty()) {
            JsonObject dics = pkgd.getAsJsonObject("dics");
            return dics.has(key) ? dics.getAsJsonArray(key) : null;
        }
        JsonArray tree = tree(key);
        JsonObject node = tree == null ? null : findNode(tree, parentId);
        if (node == null) return tree == null ? null : new JsonArray();
        JsonArray out = new JsonArray();
        for (JsonElement c : children(node))
            out.add(Http.obj("key", Http.str(c.getAsJsonObject(), "key"), "value", Http.str(c.getAsJsonObject(), "name")));
        return out;
    }

    private JsonArray tree(String key) {
        JsonObject trees = pkgd.getAsJsonObject("trees");
        return trees.has(key) ? trees.getAsJsonArray(key) : null;
    }

    private static JsonArray children(JsonObject node) {
        return node.has("children") ? node.getAsJsonArray("children") : new JsonArray();
    }

    private static JsonObject findNode(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            if (id.equals(Http.str(n, "code")) || id.equals(Http.str(n, "key"))) return n;
            JsonObject hit = findNode(children(n), id);
            if (hit != null) return hit;
        }
        return null;
    }

    /** The name of a tree node by key ("" when unknown). */
    private String name(String tree, String key) {
        JsonObject n = key.isEmpty() || tree(tree) == null ? null : findNode(tree(tree), key);
        return n == null ? "" : Http.str(n, "name");
    }

    /** The value of a flat dictionary entry by key (the key itself when unknown). */
    private String value(String dic, String key) {
        JsonObject e = Http.find(pkgd.getAsJsonObject("dics").getAsJsonArray(dic), "key", key);
        return e == null ? key : Http.str(e, "value");
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    private static JsonArray page(JsonArray all, String pageNum, int size) {
        int from = (Math.max(1, Http.toInt(pageNum, 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject paged(JsonArray all, String pageNum, String pageSize, String listKey) {
        int size = Math.max(1, Http.toInt(pageSize, 10));
        JsonObject d = new JsonObject();
        d.addProperty("pageCount", pages(all.size(), size));
        d.add(listKey, page(all, pageNum, size));
        return d;
    }

    private static String now() {
        return Http.now("yyyy-MM-dd'T'HH:mm:ss");
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = Http.obj("code", 1, "message", "成功");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(String why) {
        return Http.obj("code", 0, "message", why);
    }

    private static JsonObject entity(JsonElement e) {
        JsonObject o = Http.obj("code", 1, "message", "成功");
        o.add("entity", e);
        return o;
    }
}
