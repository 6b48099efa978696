/*
 * Downloads a video page on a worker thread and pulls the vcode, iid and pic values out of its
 * text. It then either posts a sticky VideoParserEvent carrying an m3u8 playlist URL, or hands the
 * vcode to the parent parser. Each parse call overwrites the fields data, playUrl and pageContent.
 * Any failure along the way, from the download to a value that is too short, is caught and only
 * logged.
 */
package com.brinoria.company_chat.browser.Parser;

import android.content.Context;

import com.brinoria.company_chat.dto.TUDOUDATA;
import com.brinoria.company_chat.event.VideoParserEvent;
import com.xianrui.lite_common.litesuits.android.log.Log;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TudouParser extends YoukuParser {

    public TudouParser(IParserView parserView, Context context, ParserViewHolder viewHolder, String url) {
        super(parserView, context, viewHolder, url);
    }

    private TUDOUDATA data;
    private String playUrl = null;
    private String pageContent = null;


    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes it.
     */
    private byte[] readStreamBytes(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        outStream.close();
        return outStream.toByteArray();

    }

    /**
     * Returns null for any status other than 200. Bytes are decoded with the platform default
     * charset. Connecting and each read wait at most 6000 ms; the connection is closed either way.
     */
    final String fetchPage(String url) throws IOException {
        String page = null;
        URL target = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        conn.setConnectTimeout(6000);
        conn.setReadTimeout(6000);
        conn.setRequestMethod("GET");
        try {
            if (conn.getResponseCode() == 200) {
                byte[] bytes = readStreamBytes(conn.getInputStream());
                page = new String(bytes);
            }
        } finally {
            conn.disconnect();
        }
        return page;
    }

    @Override
    public void parse(final String url) {
        try {
            // Each call makes a new single-thread executor, shut down once its one task is in, so
            // its thread ends with the download. parse blocks its caller until the download ends.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<String> task = service.submit(new Callable<String>() {
                @Override
                public String call() throws IOException {
                    return loadPage();
                }

                public String loadPage() throws IOException {
                    return fetchPage(url);
                }
            });
            service.shutdown();
            // busy-wait until the page has been downloaded
            while (!task.isDone()) {
            }
            // get rethrows a download IOException wrapped in an ExecutionException, which the
            // catch below receives. A reply other than 200 leaves pageContent null.
            pageContent = task.get();
            // Each marker is paired with the end delimiter CRLF followed by a tab, and each result
            // is trimmed.
            String vcode = extractBetween(pageContent, "vcode:", "\r\n\t").trim();
            String iid = extractBetween(pageContent, "iid:", "\r\n\t").trim();
            String pic = extractBetween(pageContent, "pic:", "\r\n\t").trim();

            data = new TUDOUDATA();
            // Drops the first and last characters, so the seven-character 'abcde' becomes abcde. A
            // value shorter than two characters throws, and the catch below handles it.
            data.setVcode(vcode.substring(1, vcode.length() - 1));
            data.setIid(iid);
            // When isTudou holds, the iid goes into the playlist URL. Otherwise setUseRawVid(true)
            // is applied before the vcode is passed to the parent's parse.
            if (data.isTudou()) {
                playUrl = "http://vr.tudou.com/v2proxy/v2.m3u8?debug=1&it=" + data.getIid() + "&st=2&pw=";
                VideoParserEvent event = new VideoParserEvent();
                event.setUrls(new String[]{playUrl});
                event.setUrl(extractBetween(pageContent, "kw:", "\r\n\t"));
                // The pic value gets the same first-and-last-character trim, while the kw text is
                // used untrimmed.
                event.setTitle(pic.substring(1, pic.length() - 1));
                EventBus.getDefault().postSticky(event);
            } else {
                super.setUseRawVid(true);
                super.parse(data.getVcode());
            }

        } catch (Exception e) {
            Log.e("===================================", e.getMessage());
        }
    }

    @Override
    public String parseVideoUrl(String url) {
        return "";
    }
}
