/*
 * Configures a WebView held in a ParserViewHolder to render pages as a mobile browser, turns
 * page-load progress into loading events on the EventBus, and copies each page title into the
 * holder's title text. init must come first, since it stores the holder and the activity that
 * every other method uses. destroy then tears the WebView down and clears the holder's reference,
 * which turns later pause and resume calls into no-ops.
 */
package com.brinoria.company_chat.browser.Parser;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

public class ParserView implements IParserView {

    ParserViewHolder holder;
    BaseActivity activity;

    public static WebViewClient createWebViewClient(Context context) {
        return new FitAnyWebViewClient(context);

    }

    @Override
    public void onResume() {
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
        if (holder.webView != null) {
            holder.webView.resumeTimers();
        }
    }

    @Override
    public void init(Context context, ParserViewHolder viewHolder, String url) {
        this.holder = viewHolder;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
        WebSettings webSettings = this.holder.webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        // Identifies as mobile Safari on iOS to every site loaded in this view.
        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) " +
                "AppleWebKit/600.1.3 (KHTML, like Gecko) Version / 8.0 Mobile / 12 A4345d Safari/600.1 .4 ");
        this.holder.webView.setWebViewClient(createWebViewClient(context));
        holder.webView.setWebChromeClient(createChromeClient());
    }

    @Override
    public void onParsed(String url) {

    }

    @Override
    public void destroy() {
        // Child views are cleared and loading is stopped before destroy is called.
        if (holder.webView != null) {
            holder.titleLayout.removeAllViews();
            holder.webView.stopLoading();
            holder.webView.removeAllViews();
            holder.webView.destroy();
        }
        holder.webView = null;
    }

    @Override
    public void onPause() {
        if (holder.webView != null) {
            holder.webView.pauseTimers();
        }
    }

    public WebChromeClient createChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Each progress update posts ShowLoadingEvent while the activity reports it is not
                // loading. Reaching 100 posts CloseLoadingEvent if the activity reports it is
                // loading.
                if (!ParserView.this.activity.isLoading()) {
                    EventBus.getDefault().post(new ShowLoadingEvent());
                }
                if (newProgress == 100) {
                    if (ParserView.this.activity.isLoading()) {
                        EventBus.getDefault().post(new CloseLoadingEvent());
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // holder.titleText must be set before pages load.
                holder.titleText.setText(title);
            }
        };
    }


    public static class FitAnyWebViewClient extends WebViewClient {
        Context context;

        public FitAnyWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every link it navigates to itself, rather
            // than handing the link to another app.
            return false;
        }
    }
}
