/*
 * Plain bundle of view references shared with ParserView; ParserView.destroy sets webView to null.
 */
package com.brinoria.company_chat.browser.Parser;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ParserViewHolder {
    public ImageView backButton;
    public TextView titleText;
    public TextView rightButton;
    public WebView webView;
    public ImageView videoImage;
    public RelativeLayout titleLayout;
}
