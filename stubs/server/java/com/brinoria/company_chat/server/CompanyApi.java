// Stand-in for the company server: the 35 *.do endpoints of network/API.java over in-memory tables.
package com.brinoria.company_chat.server;

import static com.brinoria.company_chat.server.CompanyServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Replies are the JSON the client reads: "result" 0 on success (other codes per endpoint, with a
 * readable "data"), list keys always present, paging by page (1-based) and limit (20), records
 * newest first, times as "yyyy-MM-dd HH:mm:ss".
 *
 * Users: flag 2 = CEO, 1 = department leader, 0 = staff; leader_type 1 for leaders (and the CEO);
 * super_id = the superior's id (0 = none); company_id -1 = no company (a freshly registered user).
 * Follow requests (SendInterestRequest.do): flag 0 = send_user_id asks to follow receive_user_id,
 * flag 1 = send_user_id accepts the request that receive_user_id sent (a request both ways is an
 * acceptance too); a refusal is CancelInterest.do. Task and evaluation receivers
 * (receive_user_id_list): ids separated by commas.
 */
final class CompanyApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final CompanyServer server;
    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
    private final Map<Integer, Integer> parentCategory = new HashMap<Integer, Integer>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Random random = new Random();

    CompanyApi(CompanyServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (String kind : new String[]{"users", "videos"}) {
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                table(kind).add(e.getAsJsonObject());
            }
        }
        for (JsonElement top : seed.getAsJsonArray("categories")) {
            for (JsonElement sub : top.getAsJsonObject().getAsJsonArray("sub_categories")) {
                parentCategory.put(intOf(sub.getAsJsonObject(), "id"), intOf(top.getAsJsonObject(), "id"));
            }
        }
    }

    /** Answers endpoint "name" (without ".do"), or null when there is no such endpoint. */
    synchronized JsonObject call(String name, Map<String, String> params) {
        switch (name) {
            case "SendSMSCode": return sendSmsCode(params);
            case "Register": return register(params);
            case "Login": return login(params);
            case "GetUserProfile": return getUserProfile(params);
            case "UpdateProfile": return updateProfile(params);
            case "ChangePassword": return changePassword(params);
            case "CommitPrivilegeCode": return store("privilege_codes", params, "privilege_code", "company_id");
            case "VersionCheck": return obj("result", 0, "data", seed.getAsJsonObject("version").deepCopy());
            case "GetContacts": return getContacts(params);
            case "GetCompanyUserList": return getCompanyUserList(params);
            case "SearchUser": return searchUser(params);
            case "SendTask": return sendToMany(params, "task", "10", " 给你发送了一个任务");
            case "GetReceivedTasks": return getReceived(params, "task", "tasks");
            case "GetSentTasks": return getSent(params, "task", "tasks");
            case "GetTaskState": return page(params, "tasks", newestFirst(where("task_receipts", "super_user_id", num(params, "user_id"))));
            case "SendEvaluation": return sendToMany(params, "evaluation", "11", " 给你写了一条评价");
            case "GetReceivedEvaluation": return getReceived(params, "evaluation", "evaluation");
            case "GetSentEvaluation": return getSent(params, "evaluation", "evaluation");
            case "Complain": return complain(params);
            case "GetSentComplaints": return complaints(params, "user_id");
            case "GetReceivedComplaints": return complaints(params, "ceo_id");
            case "ReplyComplaint": return replyComplaint(params);
            case "SendAnnouncement": return sendAnnouncement(params);
            case "GetSentAnnouncement": return getAnnouncements(params);
            case "SendInterestRequest": return sendInterestRequest(params);
            case "GetInterestUsers": return getInterestUsers(params);
            case "CancelInterest": return cancelInterest(params);
            case "ComplaintReport": return store("reports", params, "complaint_type", "complaint_id", "complaint_reason", "created_user_id");
            case "StatsVideoClick": return statsVideoClick(params);
            case "GetCategories": return obj("result", 0, "categories", seed.getAsJsonArray("categories").deepCopy());
            case "GetAlbumInfo": return albums(params, "category_id");
            case "GetAlbumAuthor": return obj("result", 0, "author_list", seed.getAsJsonArray("authors").deepCopy());
            case "GetAlbumVideoByAuthor": return videosByAuthor(params);
            case "GetAlbumByAuthor": return albums(params, "author_id");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject sendSmsCode(Map<String, String> params) {
        String phone = str(params, "phone_number");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // the SMS gateway's stand-in: the code goes to the server's log
        server.log("SMS to " + phone + ": code " + code);
        return ok();
    }

    private JsonObject register(Map<String, String> params) {
        String phone = str(params, "telephone");
        if (first("users", "telephone", phone) != null) return fail(1, "用户已存在");
        if (!str(params, "code").equals(smsCodes.get(phone))) return fail(2, "验证码错误");
        smsCodes.remove(phone);
        JsonObject u = record("users", obj("name", str(params, "nick_name"), "icon", "", "telephone", phone,
                "password", str(params, "password"), "flag", 0, "leader_type", 0, "super_id", 0, "company_id", -1,
                "department_id", -1, "position", ""));
        u.addProperty("huanxin_id", "u" + intOf(u, "id"));
        u.addProperty("huanxin_password", "hx" + (100000 + random.nextInt(900000)));
        return userReply(u);
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject u = first("users", "telephone", str(params, "telephone"));
        if (u == null || !stringOf(u, "password").equals(str(params, "password"))) return fail(1, "手机号或密码错误");
        return userReply(u);
    }

    private JsonObject getUserProfile(Map<String, String> params) {
        return userReply(byId("users", num(params, "user_id")));
    }

    private JsonObject updateProfile(Map<String, String> params) {
        JsonObject u = byId("users", num(params, "user_id"));
        u.addProperty("icon", str(params, "icon"));
        u.addProperty("name", str(params, "nick_name"));
        notice(u, "1", "你的个人资料已更新");
        return userReply(u);
    }

    private JsonObject changePassword(Map<String, String> params) {
        JsonObject u = byId("users", num(params, "user_id"));
        if (!stringOf(u, "password").equals(str(params, "old_password"))) return fail(1, "原密码不正确");
        u.addProperty("password", str(params, "new_password"));
        return ok();
    }

    // ---------------------------------------------------------------- people

    /** The user's superior and subordinates. */
    private JsonObject getContacts(Map<String, String> params) {
        JsonObject me = byId("users", num(params, "user_id"));
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject u : table("users")) {
            if (intOf(u, "id") == intOf(me, "super_id") || intOf(u, "super_id") == intOf(me, "id")) users.add(userOut(u));
        }
        return obj("result", 0, "users", array(users));
    }

    /** flag 0: staff of the user's company, 1: department leaders; the CEO is in neither. */
    private JsonObject getCompanyUserList(Map<String, String> params) {
        int companyId = intOf(byId("users", num(params, "user_id")), "company_id");
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject u : where("users", "company_id", companyId)) {
            if (companyId != -1 && intOf(u, "flag") != 2 && intOf(u, "leader_type") == num(params, "flag")) users.add(userOut(u));
        }
        return page(params, "users", users);
    }

    private JsonObject searchUser(Map<String, String> params) {
        JsonObject u = first("users", "telephone", str(params, "telephone"));
        return u == null ? fail(1, "用户不存在") : obj("result", 0, "user", userOut(u));
    }

    // ---------------------------------------------------------------- tasks and evaluations

    /** SendTask.do / SendEvaluation.do: one record, one receipt per receiver, a notice to each. */
    private JsonObject sendToMany(Map<String, String> params, String kind, String noticeType, String noticeText) {
        JsonObject sender = byId("users", num(params, "user_id"));
        if (str(params, "content").isEmpty()) return fail(1, "发送失败");
        JsonObject rec = record(kind + "s", obj("content", str(params, "content"), "user_id", intOf(sender, "id")));
        for (String id : str(params, "receive_user_id_list").split(",")) {
            JsonObject u = byId("users", parse(id));
            record(kind + "_receipts", obj(kind + "_id", intOf(rec, "id"), "user_id", intOf(u, "id"),
                    "super_user_id", intOf(sender, "id"), "state", 0));
            notice(u, noticeType, stringOf(sender, "name") + noticeText);
        }
        return ok();
    }

    /** TaskDto / EvaluateDto rows: {id, state, user_id, super_user_id, task|evaluate: {...}}. */
    private JsonObject getReceived(Map<String, String> params, String kind, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : newestFirst(where(kind + "_receipts", "user_id", num(params, "user_id")))) {
            rows.add(obj("id", intOf(r, "id"), "state", intOf(r, "state"), "user_id", intOf(r, "user_id"),
                    "super_user_id", intOf(r, "super_user_id"),
                    kind.equals("task") ? "task" : "evaluate", itemOut(byId(kind + "s", intOf(r, kind + "_id")))));
        }
        return page(params, key, rows);
    }

    /** TASK / EVALUATE rows {id, content, created_time, user: the sender}. */
    private JsonObject getSent(Map<String, String> params, String kind, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rec : newestFirst(where(kind + "s", "user_id", num(params, "user_id")))) {
            rows.add(itemOut(rec));
        }
        return page(params, key, rows);
    }

    private JsonObject itemOut(JsonObject rec) {
        return obj("id", intOf(rec, "id"), "content", stringOf(rec, "content"), "created_time", stringOf(rec, "created_time"),
                "user", userOut(byId("users", intOf(rec, "user_id"))));
    }

    // ---------------------------------------------------------------- complaints and announcements

    private JsonObject complain(Map<String, String> params) {
        JsonObject me = byId("users", num(params, "user_id"));
        JsonObject ceo = null;
        for (JsonObject u : where("users", "company_id", intOf(me, "company_id"))) {
            if (intOf(u, "flag") == 2) ceo = u;
        }
        if (ceo == null) return fail(1, "该公司还未加入CEO，暂时不能投诉");
        if (str(params, "content").isEmpty()) return fail(2, "投诉内容不能为空");
        record("complaints", obj("content", str(params, "content"), "reply", "", "user_id", intOf(me, "id"), "ceo_id", intOf(ceo, "id")));
        notice(ceo, "4", stringOf(me, "name") + " 向你发送了一条投诉");
        return ok();
    }

    /** COMPLAIN rows {id, content, created_time, reply, user: the complainer}. */
    private JsonObject complaints(Map<String, String> params, String whose) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : newestFirst(where("complaints", whose, num(params, "user_id")))) {
            rows.add(obj("id", intOf(c, "id"), "content", stringOf(c, "content"), "created_time", stringOf(c, "created_time"),
                    "reply", stringOf(c, "reply"), "user", userOut(byId("users", intOf(c, "user_id")))));
        }
        return page(params, "complaints", rows);
    }

    private JsonObject replyComplaint(Map<String, String> params) {
        JsonObject c = byId("complaints", num(params, "complaint_id"));
        if (str(params, "reply_content").isEmpty()) return fail(2, "回复不能为空");
        c.addProperty("reply", str(params, "reply_content"));
        notice(byId("users", intOf(c, "user_id")), "5", "你的投诉收到了回复");
        return ok();
    }

    /** NOTICE {id, ceo_id (the publisher), company_id, user_type, created_time, description}. */
    private JsonObject sendAnnouncement(Map<String, String> params) {
        JsonObject me = byId("users", num(params, "user_id"));
        if (str(params, "description").isEmpty()) return fail(1, "公告不能为空");
        record("announcements", obj("ceo_id", intOf(me, "id"), "company_id", intOf(me, "company_id"),
                "user_type", num(params, "user_type"), "description", str(params, "description")));
        for (JsonObject u : where("users", "company_id", intOf(me, "company_id"))) {
            if (u != me) notice(u, "12", stringOf(me, "name") + " 发布了公司公告");
        }
        return ok();
    }

    private JsonObject getAnnouncements(Map<String, String> params) {
        int companyId = intOf(byId("users", num(params, "user_id")), "company_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(where("announcements", "company_id", companyId))) {
            rows.add(a.deepCopy());
        }
        return page(params, "announcements", rows);
    }

    // ---------------------------------------------------------------- follows ("interest")

    private JsonObject sendInterestRequest(Map<String, String> params) {
        JsonObject from = byId("users", num(params, "send_user_id"));
        JsonObject to = byId("users", num(params, "receive_user_id"));
        JsonObject rel = relation(intOf(from, "id"), intOf(to, "id"));
        if (rel != null && intOf(rel, "state") == 0 && intOf(rel, "send_user_id") == intOf(to, "id")) {
            rel.addProperty("state", 1);
            notice(to, "3", stringOf(from, "name") + " 接受了你的关注请求");
        } else if (num(params, "flag") == 1) {
            return fail(2, "没有待处理的关注请求");
        } else if (rel == null) {
            record("interests", obj("send_user_id", intOf(from, "id"), "receive_user_id", intOf(to, "id"), "state", 0));
            notice(to, "2", stringOf(from, "name") + " 请求关注你");
        }
        return ok();
    }

    /** beInterested: users whose request to me is pending; both: users who follow each other with me. */
    private JsonObject getInterestUsers(Map<String, String> params) {
        int me = num(params, "user_id");
        List<JsonObject> asked = new ArrayList<JsonObject>();
        List<JsonObject> both = new ArrayList<JsonObject>();
        for (JsonObject rel : newestFirst(table("interests"))) {
            int send = intOf(rel, "send_user_id");
            int receive = intOf(rel, "receive_user_id");
            if (intOf(rel, "state") == 0 && receive == me) {
                asked.add(userOut(byId("users", send)));
            } else if (intOf(rel, "state") == 1 && (send == me || receive == me)) {
                both.add(userOut(byId("users", send == me ? receive : send)));
            }
        }
        return obj("result", 0, "beInterested", array(asked), "both", array(both));
    }

    private JsonObject cancelInterest(Map<String, String> params) {
        table("interests").remove(relation(num(params, "user_id"), num(params, "interest_user_id")));
        return ok();
    }

    private JsonObject relation(int a, int b) {
        for (JsonObject rel : table("interests")) {
            int send = intOf(rel, "send_user_id");
            int receive = intOf(rel, "receive_user_id");
            if ((send == a && receive == b) || (send == b && receive == a)) return rel;
        }
        return null;
    }

    // ---------------------------------------------------------------- videos

    private JsonObject statsVideoClick(Map<String, String> params) {
        JsonObject video = byId("videos", num(params, "video_id"));
        video.addProperty("play_coun", intOf(video, "play_coun") + 1);
        return store("clicks", params, "user_id", "user_name", "video_id", "video_name");
    }

    /** ALBUMINFO rows of a category (a top category includes its sub categories) or of an author. */
    private JsonObject albums(Map<String, String> params, String key) {
        int wanted = num(params, key);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (intOf(a, key) != wanted && !(key.equals("category_id") && Integer.valueOf(wanted).equals(parentCategory.get(intOf(a, key))))) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : where("videos", "album_id", intOf(a, "id"))) {
                list.add(videoOut(v));
            }
            a.addProperty("author_name", authorName(intOf(a, "author_id")));
            a.addProperty("total_num", list.size());
            a.add("album_video_list", list);
            rows.add(a);
        }
        return page(params, "album_info", rows);
    }

    private JsonObject videosByAuthor(Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject v : where("videos", "author_id", num(params, "author_id"))) {
            rows.add(videoOut(v));
        }
        return page(params, "album_video", rows);
    }

    private JsonObject videoOut(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("author_name", authorName(intOf(v, "author_id")));
        return o;
    }

    private String authorName(int id) {
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            if (intOf(e.getAsJsonObject(), "id") == id) return stringOf(e.getAsJsonObject(), "author_name");
        }
        return "";
    }

    /** The seed video whose page URL contains the text (titles and covers for the video sites). */
    synchronized JsonObject videoWithUrlPart(String part) {
        for (JsonObject v : table("videos")) {
            if (stringOf(v, "video_url").contains(part)) return v.deepCopy();
        }
        return null;
    }

    // ---------------------------------------------------------------- chat accounts and notices

    synchronized boolean chatLogin(String huanxinId, String password) {
        JsonObject u = first("users", "huanxin_id", huanxinId);
        return u != null && stringOf(u, "huanxin_password").equals(password);
    }

    /** A TXT message from "admin" with attribute type, as ChatModel.dispatchMessage reads it. */
    private void notice(JsonObject user, String type, String text) {
        server.chat.notice(stringOf(user, "huanxin_id"), type, text);
    }

    // ---------------------------------------------------------------- tables and JSON helpers

    synchronized List<JsonObject> records(String kind) {
        List<JsonObject> copy = new ArrayList<JsonObject>();
        for (JsonObject o : table(kind)) {
            copy.add(o.deepCopy());
        }
        return copy;
    }

    /** Adds a record with the next id and the current time as created_time. */
    synchronized JsonObject record(String kind, JsonObject rec) {
        int id = 0;
        for (JsonObject o : table(kind)) {
            id = Math.max(id, intOf(o, "id"));
        }
        rec.addProperty("id", id + 1);
        rec.addProperty("created_time", LocalDateTime.now().format(TIME));
        table(kind).add(rec);
        return rec;
    }

    /** Records the given request parameters as they came. */
    private JsonObject store(String kind, Map<String, String> params, String... keys) {
        JsonObject rec = new JsonObject();
        for (String key : keys) {
            rec.addProperty(key, str(params, key));
        }
        record(kind, rec);
        return ok();
    }

    private List<JsonObject> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<JsonObject>());
    }

    private JsonObject byId(String kind, int id) {
        return first(kind, "id", String.valueOf(id));
    }

    private JsonObject first(String kind, String key, String value) {
        for (JsonObject o : table(kind)) {
            if (stringOf(o, key).equals(value)) return o;
        }
        return null;
    }

    private List<JsonObject> where(String kind, String key, int value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : table(kind)) {
            if (o.has(key) && intOf(o, key) == value) found.add(o);
        }
        return found;
    }

    /** USER as others see it: no passwords. */
    private JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String key : new String[]{"password", "huanxin_password", "created_time"}) {
            o.remove(key);
        }
        return o;
    }

    /** The user's own account, with the chat password the client logs in with. */
    private JsonObject userReply(JsonObject u) {
        JsonObject o = userOut(u);
        o.addProperty("huanxin_password", stringOf(u, "huanxin_password"));
        return obj("result", 0, "user", o);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<JsonObject>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JsonObject page(Map<String, String> params, String key, List<JsonObject> rows) {
        int limit = num(params, "limit");
        int from = Math.min(rows.size(), (Math.max(1, num(params, "page")) - 1) * limit);
        return obj("result", 0, key, array(rows.subList(from, Math.min(rows.size(), from + limit))));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    private static JsonObject ok() {
        return obj("result", 0);
    }

    private static JsonObject fail(int code, String message) {
        return obj("result", code, "data", message);
    }

    static String str(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> params, String key) {
        return parse(str(params, key));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
