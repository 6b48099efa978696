/*
 * Runs the sign-up screen: it checks the phone, nickname, password and SMS-code fields, sends
 * requests through API, and handles the replies that arrive as onEvent callbacks. An accepted SMS
 * request starts a once-per-second countdown on the handler, and the code button stays disabled
 * while it runs. The register button's progress value records the request state: 1 while a request
 * is pending, 100 on success and -1 on failure. A reply that leaves UserModel logged in starts the
 * chat login, opens MainActivity and closes this screen.
 */
package com.brinoria.company_chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.UserDto;
import com.brinoria.company_chat.event.api.RegisterResponseEvent;
import com.brinoria.company_chat.event.api.SendSmsCodeResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;

public class RegisterActivity extends BaseActivity {

    ImageView backImage;
    TextView titleText;

    EditText telephoneInput;
    EditText passwordInput;
    EditText nickNameInput;
    EditText codeInput;

    Button sendSmsCodeButton;
    ActionProcessButton registerButton;

    String telephoneNumber;

    /**
     * Static launcher; the intent carries no extras, so the screen always opens with empty fields.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection must follow setContentView, because the generated injector looks up each field
        // in the layout that was just set.
        ButterKnife.inject(this);

        registerButton.setMode(ActionProcessButton.Mode.ENDLESS);

        titleText.setText(R.string.title_register);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Seconds left in the SMS cooldown; it reads 60 when no countdown is under way, and
     * onSendSmsCodeClick checks for that value.
     */
    int countdown = 60;
    Handler handler = new Handler();
    /**
     * Each run shows the current value and then decrements it: starting at 60 it displays 60, 59
     * and so on down to 0, one second apart (61 ticks). When the decrement reaches -1 it resets to
     * 60, restores the button label and re-enables the button instead of posting again.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            sendSmsCodeButton.setText(countdown + getResources().getString(R.string.countdown));
            countdown--;
            if (countdown < 0) {
                countdown = 60;
                sendSmsCodeButton.setText(getResources().getString(R.string.send_sms_code));
                sendSmsCodeButton.setEnabled(true);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending callback stops a running countdown from touching the button after
        // the activity is gone.
        handler.removeCallbacks(countdownRunnable);
        handler = null;
        countdownRunnable = null;
    }

    /**
     * Result 0 means success, 1 means the user exists, 2 means a bad code; other values show a
     * general failure, so the button takes taps again.
     */
    public void onEvent(RegisterResponseEvent responseEvent) {
        // Each branch ends the pending state that onRegisterBtnClick set: progress becomes 100 on
        // success, or -1 together with an error text in every other case.
        UserDto userDto = UserDto.parserJson(responseEvent.message);
        if (userDto.getResult() == 0) {
            showToast("注册成功");
            registerButton.setProgress(100);
            UserModel.getInstance().updateUserDto(userDto);
        } else if (userDto.getResult() == 1) {
            registerButton.setErrorText("用户已存在");
            registerButton.setProgress(-1);
        } else if (userDto.getResult() == 2) {
            registerButton.setErrorText("验证码错误");
            registerButton.setProgress(-1);
        } else {
            registerButton.setErrorText("注册失败");
            registerButton.setProgress(-1);
        }
        // This runs for every result, not only 0, so the screen leaves whenever UserModel reports
        // a logged-in user after the update above.
        if (UserModel.getInstance().isLoggedIn()) {
            openMainScreen();
        }
    }

    public void onEvent(SendSmsCodeResponseEvent responseEvent) {
        // Only result 0 starts the cooldown; any other value leaves the button enabled and shows a
        // toast.
        BaseDto baseDto = BaseDto.parserJson(responseEvent.message);
        if (baseDto.getResult() == 0) {
            // A second accepted request restarts the one countdown instead of adding a second.
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
            // The button is disabled right away, and only the runnable's last tick enables it
            // again.
            sendSmsCodeButton.setEnabled(false);
        } else {
            showToast("验证码发送失败");
        }
    }

    private void openMainScreen() {
        // The chat login is started before MainActivity is launched and this screen is finished.
        startChatLogin();
        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
        finish();
    }

    public void onRegisterBtnClick(View view) {
        telephoneNumber = telephoneInput.getText().toString().trim();
        String nickName = nickNameInput.getText().toString().trim();
        String passWord = passwordInput.getText().toString().trim();
        String codeNum = codeInput.getText().toString().trim();
        // The checks run in field order and stop at the first empty value, so each tap shows at
        // most one toast; input made only of spaces counts as empty after trim.
        if (TextUtils.isEmpty(telephoneNumber)) {
            showToast("电话号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(codeNum)) {
            showToast("验证码不能为空");
            return;
        }
        // A progress strictly between 0 and 100 means a request is still pending (it is set to 1
        // below), so repeat taps send nothing; values of 0, 100 and -1 let a new request go out.
        if (registerButton.getProgress() > 0 && registerButton.getProgress() < 100) {
            return;
        }
        API.register(telephoneNumber, nickName, passWord, codeNum);
        registerButton.setProgress(1);
    }

    public void onSendSmsCodeClick(View view) {
        telephoneNumber = telephoneInput.getText().toString().trim();
        // While a countdown runs, countdown is below 60, so the request is skipped until the
        // cooldown has finished.
        if (TextUtils.isEmpty(telephoneNumber) || countdown != 60) {
            showToast("电话号码不能为空");
            return;
        }
        // The countdown does not start here; it starts only when the SendSmsCodeResponseEvent
        // reports result 0.
        API.sendSmsCode(telephoneNumber);
    }

    /**
     * Logs into the chat server (BaseActivity.loginChatServer).
     */
    public void startChatLogin() {
        loginChatServer();
    }
}
