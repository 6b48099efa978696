package com.brinoria.company_chat.browser.Parser;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.brinoria.company_chat.event.VideoParserEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.GsonHelper;
import com.xianrui.lite_common.litesuits.android.log.Log;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Resolves a youku page (http://v.youku.com/v_show/id_&lt;vid&gt;.html) or a raw vid through youku's
 * play API: GET http://play.youku.com/play/get.json?vid=&lt;vid&gt; answers
 * {"data":{"stream":[{"segs":[{"cdn_url"}]}],"video":{"title","logo"}}} (the keys read here).
 * The event carries the segment URLs, url = the title and title = the cover (logo), as the other
 * parsers fill it.
 */
public class YoukuParser extends VideoParser {

    /**
     * The vid is appended as it is, without URL encoding.
     */
    public static final String PLAY_INFO_URL = "http://play.youku.com/play/get.json?vid=";

    private static final String TAG = YoukuParser.class.getSimpleName();

    /**
     * When true, parse receives a vid rather than a page URL (TudouParser hands over a vcode).
     */
    private boolean useRawVid = false;

    public YoukuParser(IParserView parserView, Context context, ParserViewHolder viewHolder, String url) {
        super(parserView, context, viewHolder, url);
    }

    public void setUseRawVid(boolean useRawVid) {
        this.useRawVid = useRawVid;
    }

    /**
     * Text between the first start marker and the next end marker after it; throws
     * IllegalArgumentException when either is missing (and NullPointerException for null text).
     */
    protected String extractBetween(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            throw new IllegalArgumentException("missing \"" + start + "\"");
        }
        from += start.length();
        // The search for the end marker starts after the start marker, so an earlier end marker is
        // ignored.
        int to = text.indexOf(end, from);
        if (to < 0) {
            throw new IllegalArgumentException("missing \"" + end + "\" after \"" + start + "\"");
        }
        return text.substring(from, to);
    }

    /**
     * The vid of a youku page URL: the text between "id_" and ".html". Anything else is taken as a
     * vid already.
     */
    @Override
    public String parseVideoUrl(String url) {
        if (url.contains("id_") && url.contains(".html")) {
            return extractBetween(url, "id_", ".html");
        }
        // A URL with only one of the two markers is also passed through unchanged.
        return url;
    }

    @Override
    public void parse(String urlOrVid) {
        // With useRawVid set, a value that looks like a page URL is still sent unchanged.
        final String vid = useRawVid ? urlOrVid : parseVideoUrl(urlOrVid);
        // OkHttp calls the callback on its own worker thread, not on the parse thread or the main
        // thread.
        API.getAsync(PLAY_INFO_URL + vid, new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Failure is only logged; no event is posted.
                Log.e(TAG, "youku play info failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read whatever the HTTP status. A body that is not this JSON, or
                // lacks any key read below, throws in onPlayInfo, and no event is posted.
                onPlayInfo(response.body().string());
            }
        });
    }

    private void onPlayInfo(String body) {
        JsonObject root = GsonHelper.getInstance().getGson().fromJson(body, JsonObject.class);
        JsonObject data = root.getAsJsonObject("data");

        // The first stream is played, segment by segment.
        List<String> urls = new ArrayList<>();
        // An empty "stream" array throws here. Only the first stream's segments are read.
        JsonObject stream = data.getAsJsonArray("stream").get(0).getAsJsonObject();
        for (JsonElement seg : stream.getAsJsonArray("segs")) {
            urls.add(seg.getAsJsonObject().get("cdn_url").getAsString());
        }

        JsonObject video = data.getAsJsonObject("video");
        VideoParserEvent event = new VideoParserEvent();
        event.setUrls(urls.toArray(new String[urls.size()]));
        event.setUrl(video.get("title").getAsString());
        event.setTitle(video.get("logo").getAsString());
        // Sticky, so a subscriber that registers after the parse still receives the result.
        EventBus.getDefault().postSticky(event);
    }
}
