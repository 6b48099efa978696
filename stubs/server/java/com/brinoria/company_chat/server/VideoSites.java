// Stand-in for the video sites (ku6, tudou, youku) that the app's video parsers read, part of the
// company server stand-in. The app reaches them through its proxy setting (http.proxyHost/
// http.proxyPort = this server), so their requests arrive in absolute form; they are told apart by
// path and answered from the seed videos, and every media URL handed out points back at this server.
package com.brinoria.company_chat.server;

import static com.brinoria.company_chat.server.CompanyServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class VideoSites {

    private final CompanyServer server;

    VideoSites(CompanyServer server) {
        this.server = server;
    }

    /** ku6's player JSON (path /fetchVideo4Player/<id>.html), youku's play JSON (/play/get.json?vid=) or a video page. */
    CompanyServer.Reply handle(URI uri) {
        String path = uri.getPath();
        if (path.startsWith("/fetchVideo4Player/")) {
            return ku6(path.substring("/fetchVideo4Player/".length()).replace(".html", ""));
        }
        if (path.equals("/play/get.json")) {
            Map<String, String> query = new HashMap<String, String>();
            CompanyServer.parseForm(uri.getRawQuery(), query);
            return youku(query.get("vid"));
        }
        JsonObject video = server.api.videoWithUrlPart(uri.toString());
        return video == null ? CompanyServer.Reply.notFound() : tudouPage(video);
    }

    /**
     * ku6's player JSON for a page .../<id>.html, as dto/KU6DATA reads it:
     * {"data":{"t":title,"f":"<segment url>,<segment url>","vtime":"<total>,<seg 1>,<seg 2>",
     * "vtimems":..,"picpath":cover url,"c":..}}; the total is the seed video's duration, the two
     * segments its halves (in seconds, and in milliseconds for vtimems).
     */
    private CompanyServer.Reply ku6(String id) {
        JsonObject video = server.api.videoWithUrlPart("/" + id + ".html");
        String name = "ku6-" + id;
        int total = seconds(stringOf(video, "duration"));
        int first = total / 2;
        JsonObject data = obj("t", stringOf(video, "video_name"), "f", mediaUrl(name + "-1.mp4") + "," + mediaUrl(name + "-2.mp4"),
                "vtime", total + "," + first + "," + (total - first),
                "vtimems", total * 1000 + "," + first * 1000 + "," + (total - first) * 1000,
                "picpath", stringOf(video, "cover_url"), "c", "1");
        return CompanyServer.Reply.json(obj("data", data));
    }

    /** A seed duration ("mm:ss", or "hh:mm:ss") in seconds. */
    private static int seconds(String duration) {
        int seconds = 0;
        for (String part : duration.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    /**
     * A video's page (tudou's) with the markers TudouParser scrapes: each value runs from "key:" to
     * the next "\r\n\t"; vcode is empty (a plain tudou video, played by its iid), pic is the quoted
     * cover URL, kw the title.
     */
    private CompanyServer.Reply tudouPage(JsonObject video) {
        String page = "<html><head><script>\r\nvar pageConfig = {\r\n\t"
                + "iid: " + (100000 + video.get("id").getAsInt()) + "\r\n\t"
                + ",vcode: ''\r\n\t"
                + ",pic: '" + stringOf(video, "cover_url") + "'\r\n\t"
                + ",kw:" + stringOf(video, "video_name") + "\r\n\t"
                + "};\r\n</script></head></html>\r\n";
        return CompanyServer.Reply.text("text/html; charset=utf-8", page);
    }

    /**
     * youku's play JSON for a vid (what YoukuParser reads):
     * {"data":{"stream":[{"segs":[{"cdn_url":"<this server>/media/youku-<vid>-1.mp4"}]}],
     * "video":{"title":..,"logo":cover url}}}
     */
    private CompanyServer.Reply youku(String vid) {
        JsonObject video = server.api.videoWithUrlPart("id_" + vid);
        JsonArray segs = new JsonArray();
        segs.add(obj("cdn_url", mediaUrl("youku-" + vid + "-1.mp4")));
        JsonArray streams = new JsonArray();
        streams.add(obj("segs", segs));
        JsonObject info = obj("title", stringOf(video, "video_name"), "logo", stringOf(video, "cover_url"));
        return CompanyServer.Reply.json(obj("data", obj("stream", streams, "video", info)));
    }

    /** GET /media/<name>: a generated picture for .png, else a few bytes. */
    CompanyServer.Reply media(String name) throws IOException {
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int colour = 0x404040 | (name.hashCode() & 0xbfbfbf);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, (x + y) % 16 < 8 ? colour : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new CompanyServer.Reply("image/png", out.toByteArray());
        }
        return new CompanyServer.Reply("application/octet-stream",
                ("company_chat stand-in media " + name + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private String mediaUrl(String name) {
        return server.baseUrl() + "media/" + name;
    }

    private static String stringOf(JsonObject video, String key) {
        return video.get(key).getAsString();
    }
}
