/*
 * Common base for the app's activities. Each activity registers with MyApplication and EventBus in
 * onCreate, leaves both in onDestroy, and leaves EventBus earlier if it finishes. Each owns one
 * lazily built LoadingDialog, opened by ShowLoadingEvent and closed by CloseLoadingEvent on the
 * main thread. The base also offers the chat server login used after sign-in; on success it loads
 * groups and conversations on the UI thread.
 */
package com.brinoria.company_chat.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.ui.dialog.LoadingDialog;

import com.brinoria.company_chat.model.UserModel;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.xianrui.lite_common.litesuits.android.log.Log;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's activities: receives EventBus events (public onEvent methods of subclasses)
 * from onCreate until finish/onDestroy, and shows the loading overlay from ShowLoadingEvent until
 * CloseLoadingEvent.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Built on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.instance.registerActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps the dialog's window from outliving the activity.
        closeLoadingDialog();
        // finish may already have unregistered this activity, so the check avoids unregistering it
        // a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MyApplication.instance.unregisterActivity(this);
        super.onDestroy();
    }

    /**
     * A finished activity stops receiving events at once (it may stay alive a while before
     * onDestroy), so only the screen that follows reacts to later replies.
     */
    @Override
    public void finish() {
        super.finish();
        // Once the activity is unregistered, no later CloseLoadingEvent can reach it, so the
        // overlay is closed here instead.
        closeLoadingDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True while the loading overlay is shown.
     */
    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    protected void showLoadingDialog() {
        // Guard keeps a single overlay: a second ShowLoadingEvent while the overlay is showing
        // does nothing.
        if (isLoading()) {
            return;
        }
        if (loadingDialog == null) {
            // A translucent full-screen dialog that is not cancelable, so the back key cannot
            // close it; only closeLoadingDialog does.
            loadingDialog = new LoadingDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    protected void closeLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // Posted from any thread (e.g. WebFragment's waiting thread), so handled on the main thread.
    public void onEventMainThread(ShowLoadingEvent event) {
        showLoadingDialog();
    }

    /**
     * BaseHttp also posts this event on failed requests, so a request that fails still closes the
     * overlay.
     */
    public void onEventMainThread(CloseLoadingEvent event) {
        closeLoadingDialog();
    }

    /**
     * Uses the stored user's chat id and chat password, so UserModel must hold a user before this
     * is called.
     */
    protected void loginChatServer() {
        EMChatManager.getInstance()
                .login(UserModel.getInstance().getHuanxinId(),
                        UserModel.getInstance().getUser().getHuanxin_password(), new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                // The group and conversation loading is moved to the UI thread,
                                // whichever thread the callback arrives on.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // 加载群组
                                        EMGroupManager.getInstance().loadAllGroups();
                                        // 加载聊天
                                        EMChatManager.getInstance().loadAllConversations();
                                        Log.i(getClass().getSimpleName(), "登陆聊天服务器成功！");
                                    }
                                });
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }

                            @Override
                            public void onError(int code, final String message) {
                                // A failed login is only logged here; no retry follows and the
                                // user is not told.
                                Log.i(getClass().getSimpleName(), "registerChatServer onError " + message);
                            }
                        });
    }
}
