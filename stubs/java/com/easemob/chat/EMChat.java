/*
 * Stand-in for com.easemob.chat.EMChat of the EaseMob chat SDK (not served by any registry here):
 * holds the application context and the base URL of the chat relay on the app's own server.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    private static final String INITIAL_SERVER = System.getProperty("easemob.server", DEFAULT_SERVER);

    /** Base URL of the chat relay; tests may assign it. Read at each login. */
    public static String serverUrl = INITIAL_SERVER;

    private static final EMChat instance = new EMChat();

    private Context appContext;
    private boolean debugMode;
    private boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setAppInited() {
        appInited = true;
    }

    Context getAppContext() {
        return appContext;
    }

    boolean isDebugMode() {
        return debugMode;
    }

    /** serverUrl, or the easemob.server property when serverUrl was left at its first value. */
    static String server() {
        String url = serverUrl;
        if (url == null || url.equals(INITIAL_SERVER)) {
            url = System.getProperty("easemob.server", url == null ? DEFAULT_SERVER : url);
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
