package com.brinoria.company_chat.browser.x5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.WebView;

/**
 * Started once by MyApplication: creating (and dropping) one X5 WebView loads the browser core, so
 * the first video page opens faster. Stops itself when done.
 */
public class FirstLoadingX5Service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on the main thread, where a WebView must be created.
        WebView webView = new WebView(getApplicationContext());
        webView.destroy();
        // Stops only if no later start request has arrived meanwhile.
        stopSelf(startId);
        // Not restarted if the system kills it; the warm-up is not repeated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }
}
