/*
 * Wraps another parser and forwards each lifecycle call, bracketing it with two state changes. For
 * example, onPlay moves to state 4, calls the delegate, then moves to 5, which fires onReady.
 */
package com.brinoria.company_chat.browser.Parser;

import android.text.TextUtils;

public class ParserImpl extends AbstractParser {

    private IParser parser;


    public ParserImpl(IParser parser) {
        this.parser = parser;
        // Copies the delegate's listener only once. The state already starts at 100, so this
        // setState changes nothing.
        this.setListener(parser.getListener());
        setState(100);
    }

    @Override
    public void parse(String url) {
        if (!TextUtils.isEmpty(url)) {
            parser.parse(url);
        }
    }

    @Override
    public void onPrepare() {
        setState(0);
        parser.onPrepare();
        setState(1);
    }

    @Override
    public void onRelease() {
        parser.onRelease();
    }

    @Override
    public void onPlay() {
        setState(4);
        parser.onPlay();
        setState(5);
    }

    @Override
    public void onPause() {
        setState(6);
        parser.onPause();
        setState(7);
    }

    @Override
    public void onComplete() {
        setState(8);
        parser.onComplete();
        setState(9);
    }
}
