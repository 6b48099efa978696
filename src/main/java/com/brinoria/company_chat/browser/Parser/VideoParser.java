package com.brinoria.company_chat.browser.Parser;

import android.content.Context;

import com.xianrui.lite_common.litesuits.android.log.Log;

/**
 * Base of the site parsers: shows the video page in the holder's WebView and resolves its playable
 * URLs. The parse starts from onPrepare (WebFragment calls onPrepare then onComplete right after
 * creating the parser) and runs off the main thread; each subclass posts a sticky VideoParserEvent
 * when it is done.
 */
public abstract class VideoParser extends AbstractParser {

    protected IParserView parserView;
    protected ParserViewHolder viewHolder;
    protected String url;

    public VideoParser(IParserView parserView, Context context, ParserViewHolder viewHolder, String url) {
        this.parserView = parserView;
        this.viewHolder = viewHolder;
        this.url = url;
        // IParserView needs init before anything else.
        parserView.init(context, viewHolder, url);
    }

    /**
     * Returns the site's own id or address for the given page URL.
     */
    public abstract String parseVideoUrl(String url);

    /**
     * Loads the page into the WebView and starts the parse on a background thread, so parsers that
     * block (TudouParser waits for the page) do not hold up the main thread.
     */
    @Override
    public void onPrepare() {
        // Runs on the calling thread, which must be the WebView's thread, so the page load starts
        // before the background parse.
        viewHolder.webView.loadUrl(url);
        // Each onPrepare call starts another thread and another parse; nothing stops a parse that
        // is already running.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    parse(url);
                } catch (Exception e) {
                    // A failed parse is only logged: no VideoParserEvent is posted, so a
                    // subscriber waiting for one gets nothing.
                    Log.e(VideoParser.this.getClass().getSimpleName(), "parse failed: " + e);
                }
            }
        }, "VideoParser").start();
    }

    // The view steps follow the fragment steps WebFragment calls them from: onRelease from its
    // onResume, onPlay from its onPause and onPause from its onDestroy. Once the view is destroyed
    // (its holder's webView is null) ParserView skips them.

    /**
     * WebFragment.onResume: the page's timers run again.
     */
    @Override
    public void onRelease() {
        parserView.onResume();
    }

    /**
     * WebFragment.onPause: the page's timers stop while the screen is away.
     */
    @Override
    public void onPlay() {
        parserView.onPause();
    }

    /**
     * WebFragment.onDestroy: the WebView is destroyed; later view steps do nothing.
     */
    @Override
    public void onPause() {
        parserView.destroy();
    }

    @Override
    public void onComplete() {
        // Hands the original page url, not a parsed id, to the view.
        parserView.onParsed(url);
    }
}
