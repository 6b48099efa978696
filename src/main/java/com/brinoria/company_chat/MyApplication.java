/*
 * Sets up process-wide state when the application starts: static handles to itself, a shared
 * ChatModel, Stetho debugging, the image loader, the MessageModel singleton and a service that
 * preloads the X5 browser. It also keeps a static list of live activities, so registering a second
 * activity of the same class finishes the earlier one. appContext, instance and that list are set
 * only in onCreate; before it they are null and registerActivity does nothing.
 */
package com.brinoria.company_chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.TbsLog;
import com.brinoria.company_chat.browser.x5.FirstLoadingX5Service;
import com.brinoria.company_chat.model.ChatModel;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;

import java.util.ArrayList;

public class MyApplication extends Application {

    public static Context appContext;
    public static MyApplication instance;
    private ChatModel chatModel;
    /**
     * Created in onCreate. Entries leave only through unregisterActivity, so a finished activity
     * stays listed until it unregisters itself.
     */
    private static ArrayList<Activity> activities;

    private void startFirstLoadingService() {
        Intent intent = new Intent(appContext, FirstLoadingX5Service.class);
        startService(intent);
    }

    public ChatModel getChatModel() {
        return chatModel;
    }

    public void registerActivity(Activity activity) {
        if (activities != null) {
            for (Activity registered : activities) {
                // Matches by simple class name, so classes with the same simple name in different
                // packages count as the same class. The earlier activity is finished here but not
                // removed.
                if (registered.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                    registered.finish();
                }
            }
            activities.add(activity);
        }

    }

    public void unregisterActivity(Activity activity) {
        if (activities != null)
            activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the ChatModel constructor and startFirstLoadingService below both use
        // appContext.
        appContext = this;
        instance = this;
        chatModel = new ChatModel(appContext);
        Stetho.initialize(Stetho.newInitializerBuilder(this)
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                .build());
        ImageLoadHelper.initImageLoader();
        MessageModel.getInstance();
        activities = new ArrayList<>();
        startFirstLoadingService();

        int pid = android.os.Process.myPid();
        Context context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Logs the X5 reboot flag only for the entry whose pid is this process, while every listed
        // process name goes to the error log.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                TbsLog.d(
                        "TbsNeedReboot",
                        "" + WebView.getTbsNeedReboot()
                );
            }
            Log.e("tiger", context.getApplicationContext().getApplicationInfo().processName + "; run processName#2:" + appProcess.processName);
        }
    }
}
