/*
 * Contract for a parser's hosting web view: init first, then pause, resume, onParsed and destroy.
 */
package com.brinoria.company_chat.browser.Parser;

import android.content.Context;

public interface IParserView {
    public void onResume();

    public void init(Context context, ParserViewHolder holder, String url);

    public void onParsed(String url);

    public void destroy();

    public void onPause();
}
