/*
 * Asks the video site's player endpoint for a video's data and turns its comma-separated segment
 * list into either a concat playlist file or a plain URL array. It posts the result as a sticky
 * VideoParserEvent. The request runs through API.getAsync, so parse returns at once and the event
 * is posted from the callback. Because the event is sticky, subscribers that register after it is
 * posted still receive it. segmentUrls keeps the last parsed list.
 */
package com.brinoria.company_chat.browser.Parser;

import android.os.Environment;
import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.brinoria.company_chat.dto.KU6DATA;
import com.brinoria.company_chat.event.VideoParserEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.GsonHelper;
import com.xianrui.lite_common.litesuits.common.io.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class Ku6Parser extends VideoParser {

    String[] segmentUrls = null;

    /**
     * Takes the text after the last slash up to the first .html, so a path ending in /abc.html
     * gives abc. A url without .html, or whose .html comes before that slash, makes substring
     * throw.
     */
    private String extractVideoId(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.indexOf(".html"));
    }

    public Ku6Parser(IParserView parserView, Context context, ParserViewHolder viewHolder, String url) {
        super(parserView, context, viewHolder, url);
    }

    @Override
    public void parse(String url) {
        API.getAsync("http://v.ku6.com/fetchVideo4Player/" + extractVideoId(url) + ".html", new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // An error status, or a reply without its data object, ends the call with an
                // IOException, which OkHttp logs as a callback failure, instead of a crash.
                if (!response.isSuccessful()) {
                    throw new IOException("ku6 video info: HTTP " + response.code());
                }
                KU6DATA data = GsonHelper.getInstance().getGson().fromJson(response.body().string(), KU6DATA.class);
                if (data == null || data.getData() == null) {
                    throw new IOException("ku6 video info has no data");
                }
                VideoParserEvent event = new VideoParserEvent();

                segmentUrls = data.getData().getF().split(",");
                String[] durations = data.getData().getVtime().split(",");
                // A playlist is built only when there are at least two segments and exactly one
                // more duration than segments. durations[0] is skipped, and segment i-1 gets
                // durations[i]. With f = a,b and vtime = 10,4,6 it writes file a with duration 4,
                // then file b with duration 6.
                if (segmentUrls.length > 1 && segmentUrls.length == durations.length - 1) {
                    //我们是可能要用concat先把文件处理一下
                    String content = "ffconcat version 1.0 \r\n";
                    for (int i = 1; i < durations.length; i++) {
                        content += "file " + segmentUrls[i - 1] + "\r\n" + "duration " + durations[i] + "\r\n";
                    }
                    // Every call overwrites this same file under external storage.
                    String filePath = Environment.getExternalStorageDirectory() + "/brinoria/ku6.concat";
                    File file = new File(filePath);
                    FileUtils.writeStringToFile(file, content);
                    event.setUrls(new String[]{filePath});
                } else {
                    event.setUrls(segmentUrls);
                }
                event.setUrl(data.getData().getT());
                event.setTitle(data.getData().getPicpath());
                EventBus.getDefault().postSticky(event);
            }
        });
    }

    @Override
    public String parseVideoUrl(String url) {
        return "";
    }
}
