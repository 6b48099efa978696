// Stand-in for the EaseMob chat service, part of the company server stand-in: relays messages
// between users (huanxin id + huanxin password of a seed or registered user) and queues the
// server's notices, for the com.easemob client stand-in.
package com.brinoria.company_chat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Under /chat/ (form-encoded, JSON replies):
 * POST login {username, password} → {"result":0} or {"result":1,"error":".."};
 * POST send {username, password, message} → {"result":0,"msgId":".."};
 * GET poll?username=..&password=..&wait=<ms> → {"result":0,"messages":[..]} (each message delivered once);
 * POST file?name=<file name> with the raw bytes as body → {"result":0,"url":"http://.../files/<id>-<name>"}.
 * Message: {"msgId","from","to","type":"TXT"|"IMAGE"|"VOICE","msgTime","text","remoteUrl","fileName",
 * "length","width","height","attributes":{..}}.
 */
final class ChatRelay {

    private static final long MAX_WAIT = 60000;

    private final CompanyServer server;
    private final Map<String, LinkedBlockingQueue<JsonObject>> queues = new ConcurrentHashMap<String, LinkedBlockingQueue<JsonObject>>();
    private final List<JsonObject> history = new ArrayList<JsonObject>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    ChatRelay(CompanyServer server) {
        this.server = server;
    }

    CompanyServer.Reply handle(String action, Map<String, String> p, byte[] body) throws InterruptedException {
        if (action.equals("file")) {
            return reply(0, "url", server.storeFile(value(p, "name"), body));
        }
        String user = value(p, "username");
        if (!server.api.chatLogin(user, value(p, "password"))) {
            return reply(1, "error", "用户名或密码错误");
        }
        if (action.equals("login")) {
            return reply(0, null, null);
        }
        if (action.equals("send")) {
            JsonObject message = JsonParser.parseString(value(p, "message")).getAsJsonObject();
            message.addProperty("from", user);
            String to = message.has("to") ? message.get("to").getAsString() : "";
            if (!server.api.chatUserExists(to)) {
                return reply(2, "error", "no such user: " + to);
            }
            if (!message.has("msgId") || message.get("msgId").getAsString().isEmpty()) {
                message.addProperty("msgId", String.valueOf(ids.incrementAndGet()));
            }
            if (!message.has("msgTime") || message.get("msgTime").getAsLong() == 0) {
                message.addProperty("msgTime", System.currentTimeMillis());
            }
            deliver(message);
            return reply(0, "msgId", message.get("msgId").getAsString());
        }
        if (action.equals("poll")) {
            long wait = 0;
            try {
                wait = Math.min(MAX_WAIT, Long.parseLong(value(p, "wait")));
            } catch (NumberFormatException e) {
                // no wait given: answer at once
            }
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

    List<JsonObject> history() {
        synchronized (history) {
            List<JsonObject> copy = new ArrayList<JsonObject>();
            for (JsonObject o : history) {
                copy.add(o.deepCopy());
            }
            return copy;
        }
    }

    private void deliver(JsonObject message) {
        synchronized (history) {
            history.add(message.deepCopy());
        }
        queue(message.get("to").getAsString()).add(message);
    }

    private LinkedBlockingQueue<JsonObject> queue(String user) {
        return queues.computeIfAbsent(user, u -> new LinkedBlockingQueue<JsonObject>());
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static CompanyServer.Reply reply(int result, String key, String value) {
        JsonObject json = CompanyServer.obj("result", result);
        if (key != null) json.addProperty(key, value);
        return CompanyServer.Reply.json(json);
    }
}
