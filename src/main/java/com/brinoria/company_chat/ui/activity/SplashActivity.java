/*
 * Shows the splash layout, then after one second opens LoginActivity and closes itself. The work
 * starts when onCreate posts a SplashEvent to the default EventBus, which reaches onEvent only
 * while this activity is a registered subscriber. Before the delay begins, contacts are loaded if
 * the stored user is logged in and was saved under the app's current version name.
 */
package com.brinoria.company_chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.event.api.SplashEvent;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.SystemUtils;

import de.greenrobot.event.EventBus;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBus.getDefault().post(new SplashEvent());
    }

    public void onEvent(SplashEvent splashEvent) {
        final Intent intent = new Intent(this, LoginActivity.class);
        // A null vcode, or one that differs from the running version name, skips the contact load,
        // but the login screen still opens.
        if (UserModel.getInstance().isLoggedIn() && UserModel.getInstance().getUser().getVcode() != null
                && UserModel.getInstance().getUser().getVcode().equals(SystemUtils.getVersionName(MyApplication.appContext))) {
            //已经登陆过并且没有更新版本
            ContactModel.getInstance().loadContacts();
        }
        // A new Handler delays the switch by 1000 ms, and the same intent is used in every case.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

}
