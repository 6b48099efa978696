/*
 * Part of the stand-in for the EaseMob chat SDK (not served by any registry here): HTTP calls to the
 * chat relay under <EMChat.serverUrl>chat/ and the relay message JSON (see stubs/server's ChatRelay).
 */
package com.easemob.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

final class Relay {

    private Relay() {
    }

    static JsonObject post(String path, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        HttpURLConnection connection = open(EMChat.server() + path, 15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return read(connection);
    }

    static JsonObject get(String pathAndQuery, int readTimeout) throws IOException {
        return read(open(EMChat.server() + pathAndQuery, readTimeout));
    }

    /** Uploads a file as the raw request body and returns its URL on the server. */
    static String upload(File file) throws IOException {
        HttpURLConnection connection = open(EMChat.server() + "chat/file?name=" + encode(file.getName()), 30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        OutputStream out = connection.getOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        return string(read(connection), "url");
    }

    static void download(String url, File destination) throws IOException {
        HttpURLConnection connection = open(url, 30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File parent = destination.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destination);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    static int result(JsonObject reply) {
        return reply.get("result").getAsInt();
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    static String toJson(EMMessage message) {
        JsonObject json = new JsonObject();
        json.addProperty("msgId", message.getMsgId());
        json.addProperty("from", message.getFrom());
        json.addProperty("to", message.getTo());
        json.addProperty("type", message.getType().name());
        json.addProperty("msgTime", message.getMsgTime());
        MessageBody body = message.getBody();
        if (body instanceof TextMessageBody) {
            json.addProperty("text", ((TextMessageBody) body).getMessage());
        }
        if (body instanceof FileMessageBody) {
            json.addProperty("remoteUrl", ((FileMessageBody) body).getRemoteUrl());
            json.addProperty("fileName", ((FileMessageBody) body).getFileName());
        }
        if (body instanceof ImageMessageBody) {
            json.addProperty("width", ((ImageMessageBody) body).getWidth());
            json.addProperty("height", ((ImageMessageBody) body).getHeight());
        }
        if (body instanceof VoiceMessageBody) {
            json.addProperty("length", ((VoiceMessageBody) body).getLength());
        }
        JsonObject attributes = new JsonObject();
        for (Map.Entry<String, Object> entry : message.getAttributes().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                attributes.addProperty(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() != null) {
                attributes.addProperty(entry.getKey(), entry.getValue().toString());
            }
        }
        json.add("attributes", attributes);
        return json.toString();
    }

    /** A received message from its relay JSON; a voice file is not downloaded here. */
    static EMMessage fromJson(JsonObject json) {
        EMMessage.Type type = EMMessage.Type.valueOf(string(json, "type"));
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.setMsgId(string(json, "msgId"));
        message.setFrom(string(json, "from"));
        message.setTo(string(json, "to"));
        message.setMsgTime(json.get("msgTime").getAsLong());
        if (type == EMMessage.Type.TXT) {
            message.addBody(new TextMessageBody(string(json, "text")));
        } else {
            FileMessageBody body;
            if (type == EMMessage.Type.IMAGE) {
                ImageMessageBody image = new ImageMessageBody();
                image.width = json.get("width").getAsInt();
                image.height = json.get("height").getAsInt();
                body = image;
            } else {
                VoiceMessageBody voice = new VoiceMessageBody();
                voice.length = json.get("length").getAsInt();
                body = voice;
            }
            body.remoteUrl = string(json, "remoteUrl");
            body.fileName = string(json, "fileName");
            message.addBody(body);
        }
        JsonObject attributes = json.getAsJsonObject("attributes");
        if (attributes != null) {
            for (Map.Entry<String, JsonElement> entry : attributes.entrySet()) {
                JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                if (value.isBoolean()) {
                    message.setAttribute(entry.getKey(), value.getAsBoolean());
                } else {
                    message.setAttribute(entry.getKey(), value.getAsString());
                }
            }
        }
        return message;
    }

    private static HttpURLConnection open(String url, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(readTimeout);
        connection.setUseCaches(false);
        return connection;
    }

    private static JsonObject read(HttpURLConnection connection) throws IOException {
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + connection.getURL());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                copy(in, bytes);
            } finally {
                in.close();
            }
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
