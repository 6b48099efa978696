package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLogInAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInOpensTheShell() {
        MainActivity main = logIn("13800000004");
        View root = main.getWindow().getDecorView();
        assertEquals("消息", text(root, R.id.main_tab_message));
    }
}
