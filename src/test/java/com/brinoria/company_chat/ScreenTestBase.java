package com.brinoria.company_chat;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.dto.MessageDto;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.activity.RegisterActivity;

import org.robolectric.Robolectric;

/** Helpers for the menu screens (complaints, concerns, announcements): open, find rows, change user. */
abstract class ScreenTestBase extends AppTestBase {

    /** Opens a menu entry of the shell and returns the screen it pushed. */
    protected <F extends Fragment> F open(MainActivity main, int menuEntry, Class<F> screen) {
        click(main.getWindow().getDecorView(), R.id.main_menu_button);
        click(main.getWindow().getDecorView(), menuEntry);
        return pushed(main, screen);
    }

    protected ViewGroup list(MainActivity main, int menuEntry, Class<? extends Fragment> screen, int listId) {
        return (ViewGroup) open(main, menuEntry, screen).getView().findViewById(listId);
    }

    protected static boolean gone(MainActivity main, Class<? extends Fragment> screen) {
        return main.getSupportFragmentManager().findFragmentByTag(screen.getName()) == null;
    }

    /** The screen pushed under its class name, once its view exists. */
    protected <F extends Fragment> F pushed(MainActivity main, Class<F> screen) {
        return waitFor(screen.getSimpleName(), () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(screen.getName());
            // isResumed excludes a screen that is still being removed or replaced under the same
            // tag.
            return f != null && f.getView() != null && f.isResumed() ? screen.cast(f) : null;
        });
    }

    protected static MessageDto unread() {
        return MessageModel.getInstance().getMessageDto();
    }

    /** All the text shown under a view, rows joined by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only the TextView's own visibility is checked, not its parents'.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // The '|' after each text lets callers match a whole text, for example "公告1|" without
            // "公告10|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The row of a list showing the given text. */
    protected static View row(ViewGroup list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row containing the text is returned, so a text shown in several rows gives
            // the top one.
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + shown + " in " + texts(list));
    }

    /** Closes the shell as the system does after a log-out (paused, stopped, destroyed) and logs in as another seed user. */
    protected MainActivity switchTo(MainActivity old, String telephone) {
        // The shell passed in must be the last activity started, or the wrong one would be closed.
        assertSame(old, lastActivity.get());
        lastActivity.pause().stop().destroy();
        // The model is logged out only after the shell is destroyed, as happens on a real log-out.
        UserModel.getInstance().logout();
        return logIn(telephone);
    }

    /** Registers a new user (no company) through the log-in screen's register entry. */
    protected MainActivity register(String telephone, String nick) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.login_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        View root = reg.getWindow().getDecorView();
        type(root, R.id.telephone_number_input, telephone);
        click(root, R.id.send_sms_code);
        String code = waitFor("SMS code", () -> {
            for (String line : server.log()) {
                // The code is the last 6 characters of the server's SMS log line.
                if (line.startsWith("SMS to " + telephone + ": code ")) return line.substring(line.length() - 6);
            }
            return null;
        });
        type(root, R.id.nick_name_input, nick);
        type(root, R.id.pass_word_input, "123456");
        type(root, R.id.code_input, code);
        click(root, R.id.register_btn);
        // Registering is asynchronous. The next activity being started marks that it succeeded.
        waitUntil("registered", () -> shadowOf(reg).peekNextStartedActivity() != null);
        return next(reg, MainActivity.class);
    }
}
