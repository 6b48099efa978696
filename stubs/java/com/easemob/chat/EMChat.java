/*
 * Stand-in for com.easemob.chat.EMChat of the EaseMob chat SDK (not served by any registry here):
 * holds the application context and the base URL of the chat relay on the app's own server.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    /** Base URL of the chat relay (the easemob.server property); tests may assign it. Read at each request. */
    public static String serverUrl = System.getProperty("easemob.server", "http://127.0.0.1:8080/");

    private static final EMChat instance = new EMChat();

    private Context appContext;
    private boolean debugMode;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAppInited() {
    }

    Context getAppContext() {
        return appContext;
    }

    boolean isDebugMode() {
        return debugMode;
    }

    /** serverUrl, ending with "/". */
    static String server() {
        return serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
    }
}
