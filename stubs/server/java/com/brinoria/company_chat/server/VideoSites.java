// Stand-in for the video sites (ku6, tudou, youku) that the app's video parsers read, part of the
// company server stand-in. The app reaches them through its proxy setting (http.proxyHost/
// http.proxyPort = this server), so their requests arrive in absolute form; every URL handed out
// here points back at this server's /media/.
package com.brinoria.company_chat.server;

import static com.brinoria.company_chat.server.CompanyServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class VideoSites {

    private final CompanyServer server;

    VideoSites(CompanyServer server) {
        this.server = server;
    }

    CompanyServer.Reply handle(String host, URI uri) throws IOException {
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, String> query = new HashMap<String, String>();
        CompanyServer.parseForm(uri.getRawQuery(), query);
        if (host.endsWith("ku6.com") && path.startsWith("/fetchVideo4Player/")) {
            return ku6(path.substring("/fetchVideo4Player/".length()).replace(".html", ""));
        }
        if (host.equals("vr.tudou.com")) {
            return playlist("tudou-" + safe(query.get("it")));
        }
        if (host.endsWith("tudou.com")) {
            return tudouPage(lastSegment(path));
        }
        if (host.equals("play.youku.com") && path.startsWith("/play/get.json")) {
            return youku(String.valueOf(query.get("vid")));
        }
        if (host.endsWith("ku6.com") || host.endsWith("youku.com")) {
            return CompanyServer.Reply.text("text/html; charset=utf-8",
                    "<html><head><title>" + host + "</title></head><body>" + path + "</body></html>\n");
        }
        return CompanyServer.Reply.notFound();
    }

    /**
     * GET http://v.ku6.com/fetchVideo4Player/<id>.html, as dto/KU6DATA reads it:
     * {"data":{"t":title,"f":"<segment url>,<segment url>","vtime":"<total>,<seg 1>,<seg 2>",
     * "vtimems":..,"picpath":cover url,"c":..},"status":1}
     */
    private CompanyServer.Reply ku6(String id) {
        JsonObject video = server.api.videoWithUrlPart("/" + id + ".html");
        String name = "ku6-" + safe(id);
        JsonObject data = obj("t", title(video, name), "f", mediaUrl(name + "-1.mp4") + "," + mediaUrl(name + "-2.mp4"),
                "vtime", "20,10,10", "vtimems", "20000,10000,10000", "picpath", cover(video, name), "c", "1");
        return CompanyServer.Reply.json(obj("data", data, "status", 1));
    }

    /**
     * A tudou video page with the markers TudouParser scrapes: each value runs from "key:" to the
     * next "\r\n\t"; vcode is empty (a plain tudou video, played from
     * http://vr.tudou.com/v2proxy/v2.m3u8?...&it=<iid>), pic is the quoted cover URL, kw the title.
     */
    private CompanyServer.Reply tudouPage(String code) {
        JsonObject video = server.api.videoWithUrlPart("/" + code);
        String title = title(video, "tudou " + code);
        int iid = 100000 + Math.abs(code.hashCode() % 900000);
        String page = "<!DOCTYPE html>\r\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title>\r\n"
                + "<script>\r\nvar pageConfig = {\r\n\t"
                + "iid: " + iid + "\r\n\t"
                + ",vcode: ''\r\n\t"
                + ",pic: '" + cover(video, "tudou-" + iid) + "'\r\n\t"
                + ",kw:" + title + "\r\n\t"
                + ",lcode: '" + code + "'\r\n};\r\n</script></head><body></body></html>\r\n";
        return CompanyServer.Reply.text("text/html; charset=utf-8", page);
    }

    /**
     * GET http://play.youku.com/play/get.json?vid=<vid> (what YoukuParser reads):
     * {"data":{"security":{"encrypt_string":base64 of "<sid>_<token>" (not encrypted),"ip":"2130706433"},
     * "stream":[{"stream_type":"mp4","segs":[{"cdn_url":"http://127.0.0.1:<port>/media/youku-<vid>-1.mp4",
     * "total_milliseconds_video":"10000"}]}],"video":{"encodeid":vid,"id":<number>,"title":..,"logo":cover url,
     * "seconds":"10"}},"e":{"code":0,"desc":""}}
     */
    private CompanyServer.Reply youku(String vid) {
        JsonObject video = server.api.videoWithUrlPart("id_" + vid);
        String name = "youku-" + safe(vid);
        String sidToken = "1" + Math.abs(vid.hashCode()) + "_token" + safe(vid);
        JsonObject security = obj("encrypt_string",
                Base64.getEncoder().encodeToString(sidToken.getBytes(StandardCharsets.UTF_8)), "ip", "2130706433");
        JsonArray segs = new JsonArray();
        segs.add(obj("cdn_url", mediaUrl(name + "-1.mp4"), "total_milliseconds_video", "10000"));
        JsonArray streams = new JsonArray();
        streams.add(obj("stream_type", "mp4", "segs", segs));
        JsonObject info = obj("encodeid", vid, "id", Math.abs(vid.hashCode()), "title", title(video, name),
                "logo", cover(video, name), "seconds", "10");
        return CompanyServer.Reply.json(obj("data", obj("security", security, "stream", streams, "video", info),
                "e", obj("code", 0, "desc", "")));
    }

    /** GET /media/<name>: a generated picture for .png/.jpg, a playlist for .m3u8, else a few bytes. */
    CompanyServer.Reply media(String name) throws IOException {
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int colour = 0x404040 | (name.hashCode() & 0xbfbfbf);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, (x + y) % 16 < 8 ? colour : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
            return new CompanyServer.Reply(name.endsWith(".png") ? "image/png" : "image/jpeg", out.toByteArray());
        }
        if (name.endsWith(".m3u8")) {
            return playlist(name.substring(0, name.length() - 5));
        }
        return new CompanyServer.Reply(CompanyServer.guessType(name),
                ("company_chat stand-in media " + name + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private CompanyServer.Reply playlist(String name) {
        return CompanyServer.Reply.text("application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + mediaUrl(name + "-1.ts") + "\n#EXT-X-ENDLIST\n");
    }

    private static String title(JsonObject video, String fallback) {
        return video == null ? fallback : video.get("video_name").getAsString();
    }

    private String cover(JsonObject video, String name) {
        if (video != null && video.has("cover_url") && !video.get("cover_url").getAsString().isEmpty()) {
            return video.get("cover_url").getAsString();
        }
        return mediaUrl(name + ".png");
    }

    private String mediaUrl(String name) {
        return server.baseUrl() + "media/" + name;
    }

    private static String lastSegment(String path) {
        String[] parts = path.split("/");
        return parts.length == 0 ? "" : parts[parts.length - 1].replace(".html", "");
    }

    private static String safe(String text) {
        return String.valueOf(text).replaceAll("[^A-Za-z0-9.-]", "-");
    }
}
