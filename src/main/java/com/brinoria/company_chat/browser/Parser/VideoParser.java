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
    protected Context context;
    protected ParserViewHolder viewHolder;
    protected String url;

    /**
     * True once parserView.init has run; the view callbacks below need the holder it stores.
     */
    private boolean viewReady = false;

    public VideoParser(IParserView parserView, Context context, ParserViewHolder viewHolder, String url) {
        this.parserView = parserView;
        this.context = context;
        this.viewHolder = viewHolder;
        this.url = url;
        // IParserView needs init before anything else; without a WebView there is nothing to set up.
        if (parserView != null && viewHolder != null && viewHolder.webView != null) {
            parserView.init(context, viewHolder, url);
            viewReady = true;
        }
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
        if (viewReady && viewHolder.webView != null) {
            viewHolder.webView.loadUrl(url);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    parse(url);
                } catch (Exception e) {
                    Log.c(VideoParser.this.getClass().getSimpleName(), "parse failed: " + e);
                }
            }
        }, "VideoParser").start();
    }

    // The view steps follow the fragment steps WebFragment calls them from: onRelease from its
    // onResume, onPlay from its onPause and onPause from its onDestroy.

    /**
     * WebFragment.onResume: the page's timers run again.
     */
    @Override
    public void onRelease() {
        if (viewReady) {
            parserView.onResume();
        }
    }

    /**
     * WebFragment.onPause: the page's timers stop while the screen is away.
     */
    @Override
    public void onPlay() {
        if (viewReady) {
            parserView.onPause();
        }
    }

    /**
     * WebFragment.onDestroy: the WebView is destroyed; later view steps do nothing.
     */
    @Override
    public void onPause() {
        if (viewReady) {
            viewReady = false;
            try {
                parserView.destroy();
            } catch (RuntimeException e) {
                Log.c(getClass().getSimpleName(), "view destroy failed: " + e);
            }
        }
    }

    @Override
    public void onComplete() {
        if (viewReady) {
            parserView.onParsed(url);
        }
    }
}
