package com.brinoria.company_chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.UserDto;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.LoginConflictEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.LoginResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.SystemUtils;

import de.greenrobot.event.EventBus;

/**
 * Login with telephone and password (Login.do). On success the user is stored, the chat server
 * login starts (as RegisterActivity does it) and MainActivity opens. A user still logged in from
 * this app version goes straight on to MainActivity.
 */
public class LoginActivity extends BaseActivity {

    EditText telephoneInput;
    EditText passwordInput;
    Button loginButton;
    TextView registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        telephoneInput = (EditText) findViewById(R.id.login_telephone);
        passwordInput = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
        registerButton = (TextView) findViewById(R.id.login_register);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginClick();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.start(LoginActivity.this);
            }
        });

        // Same rule as SplashActivity's contact preload: logged in and not updated since.
        UserModel userModel = UserModel.getInstance();
        // A stored vcode that is missing or differs from the installed version name means logging
        // in again; the telephone is then prefilled below.
        if (userModel.isLoggedIn() && userModel.getUser().getVcode() != null
                && userModel.getUser().getVcode().equals(SystemUtils.getVersionName(MyApplication.appContext))) {
            // openMain has already called finish; return skips the prefill.
            openMain();
            return;
        }
        if (userModel.isLoggedIn()) {
            telephoneInput.setText(userModel.getUser().getTelephone());
        }
    }

    /**
     * Both fields are trimmed and must be non-empty; the first empty one is reported.
     */
    void onLoginClick() {
        // The password is trimmed too, so leading or trailing spaces in it are dropped.
        String telephone = telephoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)) {
            showToast("电话号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        // The overlay marks a request in flight, so repeated taps send nothing more.
        if (isLoading()) {
            return;
        }
        // Posted on the main thread, BaseActivity's handler runs at once, so the next tap already
        // sees isLoading.
        EventBus.getDefault().post(new ShowLoadingEvent());
        API.login(telephone, password);
    }

    /**
     * Result 0 stores the user and moves on; any other result shows the server's text (data).
     */
    public void onEvent(LoginResponseEvent responseEvent) {
        // Closed first, so the overlay goes away on success and on error.
        EventBus.getDefault().post(new CloseLoadingEvent());
        // BaseHttp posts on the main thread, so toasts and navigation here need no thread switch.
        UserDto userDto = UserDto.parserJson(responseEvent.message);
        if (userDto.getResult() == 0) {
            UserModel.getInstance().updateUserDto(userDto);
            openMain();
        } else {
            // On a non-zero result data holds the server's message.
            showToast(userDto.getData().toString());
        }
    }

    /**
     * Starts the chat login without waiting for it, then leaves for MainActivity at once.
     */
    private void openMain() {
        // A conflict left over from an earlier session must not log the new one out.
        EventBus.getDefault().removeStickyEvent(LoginConflictEvent.class);
        // Reads the stored user, so on the login path it must follow updateUserDto.
        loginChatServer();
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // finish unregisters this activity, so later replies reach MainActivity only.
        finish();
    }
}
