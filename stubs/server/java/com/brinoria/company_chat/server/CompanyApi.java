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
                parentCategory.put(i(sub.getAsJsonObject(), "id"), i(top.getAsJsonObject(), "id"));
            }
        }
    }

    /** Answers endpoint "name" (without ".do"), or null when there is no such endpoint. */
    synchronized JsonObject call(String name, Map<String, String> p) {
        switch (name) {
            case "SendSMSCode": return sendSmsCode(p);
            case "Register": return register(p);
            case "Login": return login(p);
            case "GetUserProfile": return getUserProfile(p);
            case "UpdateProfile": return updateProfile(p);
            case "ChangePassword": return changePassword(p);
            case "CommitPrivilegeCode": return store("privilege_codes", p, "privilege_code", "company_id");
            case "VersionCheck": return obj("result", 0, "data", seed.getAsJsonObject("version").deepCopy());
            case "GetContacts": return getContacts(p);
            case "GetCompanyUserList": return getCompanyUserList(p);
            case "SearchUser": return searchUser(p);
            case "SendTask": return sendToMany(p, "task", "10", " 给你发送了一个任务");
            case "GetReceivedTasks": return getReceived(p, "task", "tasks");
            case "GetSentTasks": return getSent(p, "task", "tasks");
            case "GetTaskState": return page(p, "tasks", newestFirst(where("task_receipts", "super_user_id", num(p, "user_id"))));
            case "SendEvaluation": return sendToMany(p, "evaluation", "11", " 给你写了一条评价");
            case "GetReceivedEvaluation": return getReceived(p, "evaluation", "evaluation");
            case "GetSentEvaluation": return getSent(p, "evaluation", "evaluation");
            case "Complain": return complain(p);
            case "GetSentComplaints": return complaints(p, "user_id");
            case "GetReceivedComplaints": return complaints(p, "ceo_id");
            case "ReplyComplaint": return replyComplaint(p);
            case "SendAnnouncement": return sendAnnouncement(p);
            case "GetSentAnnouncement": return getAnnouncements(p);
            case "SendInterestRequest": return sendInterestRequest(p);
            case "GetInterestUsers": return getInterestUsers(p);
            case "CancelInterest": return cancelInterest(p);
            case "ComplaintReport": return store("reports", p, "complaint_type", "complaint_id", "complaint_reason", "created_user_id");
            case "StatsVideoClick": return statsVideoClick(p);
            case "GetCategories": return obj("result", 0, "categories", seed.getAsJsonArray("categories").deepCopy());
            case "GetAlbumInfo": return albums(p, "category_id");
            case "GetAlbumAuthor": return obj("result", 0, "author_list", seed.getAsJsonArray("authors").deepCopy());
            case "GetAlbumVideoByAuthor": return videosByAuthor(p);
            case "GetAlbumByAuthor": return albums(p, "author_id");
            default: return null;
        }
    }

    // ---------------------------------------------------------------- account

    private JsonObject sendSmsCode(Map<String, String> p) {
        String phone = str(p, "phone_number");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // the SMS gateway's stand-in: the code goes to the server's log
        server.log("SMS to " + phone + ": code " + code);
        return ok();
    }

    private JsonObject register(Map<String, String> p) {
        String phone = str(p, "telephone");
        if (first("users", "telephone", phone) != null) return fail(1, "用户已存在");
        if (!str(p, "code").equals(smsCodes.get(phone))) return fail(2, "验证码错误");
        smsCodes.remove(phone);
        JsonObject u = record("users", obj("name", str(p, "nick_name"), "icon", "", "telephone", phone,
                "password", str(p, "password"), "flag", 0, "leader_type", 0, "super_id", 0, "company_id", -1,
                "department_id", -1, "position", ""));
        u.addProperty("huanxin_id", "u" + i(u, "id"));
        u.addProperty("huanxin_password", "hx" + (100000 + random.nextInt(900000)));
        return userReply(u);
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = first("users", "telephone", str(p, "telephone"));
        if (u == null || !s(u, "password").equals(str(p, "password"))) return fail(1, "手机号或密码错误");
        return userReply(u);
    }

    private JsonObject getUserProfile(Map<String, String> p) {
        return userReply(byId("users", num(p, "user_id")));
    }

    private JsonObject updateProfile(Map<String, String> p) {
        JsonObject u = byId("users", num(p, "user_id"));
        u.addProperty("icon", str(p, "icon"));
        u.addProperty("name", str(p, "nick_name"));
        notice(u, "1", "你的个人资料已更新");
        return userReply(u);
    }

    private JsonObject changePassword(Map<String, String> p) {
        JsonObject u = byId("users", num(p, "user_id"));
        if (!s(u, "password").equals(str(p, "old_password"))) return fail(1, "原密码不正确");
        u.addProperty("password", str(p, "new_password"));
        return ok();
    }

    // ---------------------------------------------------------------- people

    /** The user's superior and subordinates. */
    private JsonObject getContacts(Map<String, String> p) {
        JsonObject me = byId("users", num(p, "user_id"));
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject u : table("users")) {
            if (i(u, "id") == i(me, "super_id") || i(u, "super_id") == i(me, "id")) users.add(userOut(u));
        }
        return obj("result", 0, "users", array(users));
    }

    /** flag 0: staff of the user's company, 1: department leaders; the CEO is in neither. */
    private JsonObject getCompanyUserList(Map<String, String> p) {
        int companyId = i(byId("users", num(p, "user_id")), "company_id");
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject u : where("users", "company_id", companyId)) {
            if (companyId != -1 && i(u, "flag") != 2 && i(u, "leader_type") == num(p, "flag")) users.add(userOut(u));
        }
        return page(p, "users", users);
    }

    private JsonObject searchUser(Map<String, String> p) {
        JsonObject u = first("users", "telephone", str(p, "telephone"));
        return u == null ? fail(1, "用户不存在") : obj("result", 0, "user", userOut(u));
    }

    // ---------------------------------------------------------------- tasks and evaluations

    /** SendTask.do / SendEvaluation.do: one record, one receipt per receiver, a notice to each. */
    private JsonObject sendToMany(Map<String, String> p, String kind, String noticeType, String noticeText) {
        JsonObject sender = byId("users", num(p, "user_id"));
        if (str(p, "content").isEmpty()) return fail(1, "发送失败");
        JsonObject rec = record(kind + "s", obj("content", str(p, "content"), "user_id", i(sender, "id")));
        for (String id : str(p, "receive_user_id_list").split(",")) {
            JsonObject u = byId("users", parse(id));
            record(kind + "_receipts", obj(kind + "_id", i(rec, "id"), "user_id", i(u, "id"),
                    "super_user_id", i(sender, "id"), "state", 0));
            notice(u, noticeType, s(sender, "name") + noticeText);
        }
        return ok();
    }

    /** TaskDto / EvaluateDto rows: {id, state, user_id, super_user_id, task|evaluate: {...}}. */
    private JsonObject getReceived(Map<String, String> p, String kind, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : newestFirst(where(kind + "_receipts", "user_id", num(p, "user_id")))) {
            rows.add(obj("id", i(r, "id"), "state", i(r, "state"), "user_id", i(r, "user_id"),
                    "super_user_id", i(r, "super_user_id"),
                    kind.equals("task") ? "task" : "evaluate", itemOut(byId(kind + "s", i(r, kind + "_id")))));
        }
        return page(p, key, rows);
    }

    /** TASK / EVALUATE rows {id, content, created_time, user: the sender}. */
    private JsonObject getSent(Map<String, String> p, String kind, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rec : newestFirst(where(kind + "s", "user_id", num(p, "user_id")))) {
            rows.add(itemOut(rec));
        }
        return page(p, key, rows);
    }

    private JsonObject itemOut(JsonObject rec) {
        return obj("id", i(rec, "id"), "content", s(rec, "content"), "created_time", s(rec, "created_time"),
                "user", userOut(byId("users", i(rec, "user_id"))));
    }

    // ---------------------------------------------------------------- complaints and announcements

    private JsonObject complain(Map<String, String> p) {
        JsonObject me = byId("users", num(p, "user_id"));
        JsonObject ceo = null;
        for (JsonObject u : where("users", "company_id", i(me, "company_id"))) {
            if (i(u, "flag") == 2) ceo = u;
        }
        if (ceo == null) return fail(1, "该公司还未加入CEO，暂时不能投诉");
        if (str(p, "content").isEmpty()) return fail(2, "投诉内容不能为空");
        record("complaints", obj("content", str(p, "content"), "reply", "", "user_id", i(me, "id"), "ceo_id", i(ceo, "id")));
        notice(ceo, "4", s(me, "name") + " 向你发送了一条投诉");
        return ok();
    }

    /** COMPLAIN rows {id, content, created_time, reply, user: the complainer}. */
    private JsonObject complaints(Map<String, String> p, String whose) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : newestFirst(where("complaints", whose, num(p, "user_id")))) {
            rows.add(obj("id", i(c, "id"), "content", s(c, "content"), "created_time", s(c, "created_time"),
                    "reply", s(c, "reply"), "user", userOut(byId("users", i(c, "user_id")))));
        }
        return page(p, "complaints", rows);
    }

    private JsonObject replyComplaint(Map<String, String> p) {
        JsonObject c = byId("complaints", num(p, "complaint_id"));
        if (str(p, "reply_content").isEmpty()) return fail(2, "回复不能为空");
        c.addProperty("reply", str(p, "reply_content"));
        notice(byId("users", i(c, "user_id")), "5", "你的投诉收到了回复");
        return ok();
    }

    /** NOTICE {id, ceo_id (the publisher), company_id, user_type, created_time, description}. */
    private JsonObject sendAnnouncement(Map<String, String> p) {
        JsonObject me = byId("users", num(p, "user_id"));
        if (str(p, "description").isEmpty()) return fail(1, "公告不能为空");
        record("announcements", obj("ceo_id", i(me, "id"), "company_id", i(me, "company_id"),
                "user_type", num(p, "user_type"), "description", str(p, "description")));
        for (JsonObject u : where("users", "company_id", i(me, "company_id"))) {
            if (u != me) notice(u, "12", s(me, "name") + " 发布了公司公告");
        }
        return ok();
    }

    private JsonObject getAnnouncements(Map<String, String> p) {
        int companyId = i(byId("users", num(p, "user_id")), "company_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(where("announcements", "company_id", companyId))) {
            rows.add(a.deepCopy());
        }
        return page(p, "announcements", rows);
    }

    // ---------------------------------------------------------------- follows ("interest")

    private JsonObject sendInterestRequest(Map<String, String> p) {
        JsonObject from = byId("users", num(p, "send_user_id"));
        JsonObject to = byId("users", num(p, "receive_user_id"));
        JsonObject rel = relation(i(from, "id"), i(to, "id"));
        if (rel != null && i(rel, "state") == 0 && i(rel, "send_user_id") == i(to, "id")) {
            rel.addProperty("state", 1);
            notice(to, "3", s(from, "name") + " 接受了你的关注请求");
        } else if (num(p, "flag") == 1) {
            return fail(2, "没有待处理的关注请求");
        } else if (rel == null) {
            record("interests", obj("send_user_id", i(from, "id"), "receive_user_id", i(to, "id"), "state", 0));
            notice(to, "2", s(from, "name") + " 请求关注你");
        }
        return ok();
    }

    /** beInterested: users whose request to me is pending; both: users who follow each other with me. */
    private JsonObject getInterestUsers(Map<String, String> p) {
        int me = num(p, "user_id");
        List<JsonObject> asked = new ArrayList<JsonObject>();
        List<JsonObject> both = new ArrayList<JsonObject>();
        for (JsonObject rel : newestFirst(table("interests"))) {
            int send = i(rel, "send_user_id");
            int receive = i(rel, "receive_user_id");
            if (i(rel, "state") == 0 && receive == me) {
                asked.add(userOut(byId("users", send)));
            } else if (i(rel, "state") == 1 && (send == me || receive == me)) {
                both.add(userOut(byId("users", send == me ? receive : send)));
            }
        }
        return obj("result", 0, "beInterested", array(asked), "both", array(both));
    }

    private JsonObject cancelInterest(Map<String, String> p) {
        table("interests").remove(relation(num(p, "user_id"), num(p, "interest_user_id")));
        return ok();
    }

    private JsonObject relation(int a, int b) {
        for (JsonObject rel : table("interests")) {
            int send = i(rel, "send_user_id");
            int receive = i(rel, "receive_user_id");
            if ((send == a && receive == b) || (send == b && receive == a)) return rel;
        }
        return null;
    }

    // ---------------------------------------------------------------- videos

    private JsonObject statsVideoClick(Map<String, String> p) {
        JsonObject video = byId("videos", num(p, "video_id"));
        video.addProperty("play_coun", i(video, "play_coun") + 1);
        return store("clicks", p, "user_id", "user_name", "video_id", "video_name");
    }

    /** ALBUMINFO rows of a category (a top category includes its sub categories) or of an author. */
    private JsonObject albums(Map<String, String> p, String key) {
        int wanted = num(p, key);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("albums")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (i(a, key) != wanted && !(key.equals("category_id") && Integer.valueOf(wanted).equals(parentCategory.get(i(a, key))))) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : where("videos", "album_id", i(a, "id"))) {
                list.add(videoOut(v));
            }
            a.addProperty("author_name", authorName(i(a, "author_id")));
            a.addProperty("total_num", list.size());
            a.add("album_video_list", list);
            rows.add(a);
        }
        return page(p, "album_info", rows);
    }

    private JsonObject videosByAuthor(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject v : where("videos", "author_id", num(p, "author_id"))) {
            rows.add(videoOut(v));
        }
        return page(p, "album_video", rows);
    }

    private JsonObject videoOut(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.addProperty("author_name", authorName(i(v, "author_id")));
        return o;
    }

    private String authorName(int id) {
        for (JsonElement e : seed.getAsJsonArray("authors")) {
            if (i(e.getAsJsonObject(), "id") == id) return s(e.getAsJsonObject(), "author_name");
        }
        return "";
    }

    /** The seed video whose page URL contains the text (titles and covers for the video sites). */
    synchronized JsonObject videoWithUrlPart(String part) {
        for (JsonObject v : table("videos")) {
            if (s(v, "video_url").contains(part)) return v.deepCopy();
        }
        return null;
    }

    // ---------------------------------------------------------------- chat accounts and notices

    synchronized boolean chatLogin(String huanxinId, String password) {
        JsonObject u = first("users", "huanxin_id", huanxinId);
        return u != null && s(u, "huanxin_password").equals(password);
    }

    /** A TXT message from "admin" with attribute type, as ChatModel.dispatchMessage reads it. */
    private void notice(JsonObject user, String type, String text) {
        server.chat.notice(s(user, "huanxin_id"), type, text);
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
            id = Math.max(id, i(o, "id"));
        }
        rec.addProperty("id", id + 1);
        rec.addProperty("created_time", LocalDateTime.now().format(TIME));
        table(kind).add(rec);
        return rec;
    }

    /** Records the given request parameters as they came. */
    private JsonObject store(String kind, Map<String, String> p, String... keys) {
        JsonObject rec = new JsonObject();
        for (String key : keys) {
            rec.addProperty(key, str(p, key));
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
            if (s(o, key).equals(value)) return o;
        }
        return null;
    }

    private List<JsonObject> where(String kind, String key, int value) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject o : table(kind)) {
            if (o.has(key) && i(o, key) == value) found.add(o);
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
        o.addProperty("huanxin_password", s(u, "huanxin_password"));
        return obj("result", 0, "user", o);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> copy = new ArrayList<JsonObject>(list);
        Collections.reverse(copy);
        return copy;
    }

    private static JsonObject page(Map<String, String> p, String key, List<JsonObject> rows) {
        int limit = num(p, "limit");
        int from = Math.min(rows.size(), (Math.max(1, num(p, "page")) - 1) * limit);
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

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(Map<String, String> p, String key) {
        return parse(str(p, key));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
