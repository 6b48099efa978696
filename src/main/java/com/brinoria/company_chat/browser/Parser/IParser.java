package com.brinoria.company_chat.browser.Parser;

/**
 * A video page parser driven through a small lifecycle; ParserImpl reports each step to the
 * listener as a state (100 idle, 0/1 prepare, 4/5 play, 6/7 pause, 8/9 complete, 2 error,
 * 3 finished).
 */
public interface IParser {

    /**
     * Resolves the page (or id) to playable URLs and posts them as a sticky VideoParserEvent.
     */
    void parse(String url);

    /**
     * Each of these steps is reported to the listener as a state change, in the order the codes
     * above list them.
     */
    void onPrepare();

    void onRelease();

    void onPlay();

    void onPause();

    void onComplete();

    IParser.OnParserStateListener getListener();

    interface OnParserStateListener {
        void onPrepared();

        void onError();

        void onFinished();

        void onReady();

        void onPaused();

        void onCompleting();

        void onCompleted();

        /**
         * Called with the numeric codes listed on the interface, old state first.
         */
        void onStateChanged(int oldState, int newState);
    }
}
