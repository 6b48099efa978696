// Stand-in for the EaseMob chat service, part of the company server stand-in: relays messages
// between users (huanxin id + huanxin password of a seed or registered user) and queues the
// server's notices, for the com.easemob client stand-in.
package com.brinoria.company_chat.server;

import static com.brinoria.company_chat.server.CompanyApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Under /chat/ (form-encoded, JSON replies):
 * POST login {username, password} → {"result":0,"session":".."} or {"result":1,"error":".."};
 * POST send {username, password, message} → {"result":0} (msgId and msgTime are added when missing);
 * GET poll?username=..&password=..&session=..&wait=<ms> → {"result":0,"messages":[..]} (each message delivered once),
 * or {"result":1,"error":"conflict"} once the user has logged in again elsewhere;
 * POST file?name=<file name> with the raw bytes as body → {"result":0,"url":"http://.../files/<id>-<name>"}.
 * Message: {"msgId","from","to","type":"TXT"|"IMAGE"|"VOICE","msgTime","text","remoteUrl","fileName",
 * "length","width","height","attributes":{..}}.
 */
final class ChatRelay {

    private final CompanyServer server;
    private final Map<String, LinkedBlockingQueue<JsonObject>> queues = new ConcurrentHashMap<String, LinkedBlockingQueue<JsonObject>>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    /** Each user's latest login; a poll of an older one is told of the conflict. */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    ChatRelay(CompanyServer server) {
        this.server = server;
    }

    CompanyServer.Reply handle(String action, Map<String, String> params, byte[] body) throws InterruptedException {
        if (action.equals("file")) {
            return reply(0, "url", server.storeFile(str(params, "name"), body));
        }
        String user = str(params, "username");
        if (!server.api.chatLogin(user, str(params, "password"))) {
            return reply(1, "error", "用户名或密码错误");
        }
        if (action.equals("login")) {
            String session = String.valueOf(ids.incrementAndGet());
            sessions.put(user, session);
            return reply(0, "session", session);
        }
        if (action.equals("send")) {
            JsonObject message = JsonParser.parseString(str(params, "message")).getAsJsonObject();
            message.addProperty("from", user);
            if (!message.has("msgId")) {
                message.addProperty("msgId", String.valueOf(ids.incrementAndGet()));
            }
            if (!message.has("msgTime")) {
                message.addProperty("msgTime", System.currentTimeMillis());
            }
            deliver(message);
            return reply(0, null, null);
        }
        if (action.equals("poll")) {
            if (params.get("session") != null && !params.get("session").equals(sessions.get(user))) {
                return reply(1, "error", "conflict");
            }
            long wait = Long.parseLong(str(params, "wait"));
            LinkedBlockingQueue<JsonObject> queue = queue(user);
            JsonArray messages = new JsonArray();
            for (JsonObject m = queue.poll(wait, TimeUnit.MILLISECONDS); m != null; m = queue.poll()) {
                messages.add(m);
            }
            return CompanyServer.Reply.json(CompanyServer.obj("result", 0, "messages", messages));
        }
        return CompanyServer.Reply.notFound();
    }

    /** Queues a server notice (a TXT message from "admin" with attribute type) for a huanxin id. */
    void notice(String to, String type, String text) {
        deliver(CompanyServer.obj("msgId", String.valueOf(ids.incrementAndGet()), "from", "admin", "to", to,
                "type", "TXT", "msgTime", System.currentTimeMillis(), "text", text,
                "attributes", CompanyServer.obj("type", type)));
    }

    private void deliver(JsonObject message) {
        queue(message.get("to").getAsString()).add(message);
    }

    private LinkedBlockingQueue<JsonObject> queue(String user) {
        return queues.computeIfAbsent(user, u -> new LinkedBlockingQueue<JsonObject>());
    }

    private static CompanyServer.Reply reply(int result, String key, String value) {
        JsonObject json = CompanyServer.obj("result", result);
        if (key != null) json.addProperty(key, value);
        return CompanyServer.Reply.json(json);
    }
}
