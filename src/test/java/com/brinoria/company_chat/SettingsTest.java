/*
 * Exercises the settings and feedback flows of the signed-in shell and a few server calls made
 * without any screen, against the replacement server whose stored records each test reads back.
 * The menu and settingsRow helpers reach a screen by clicking through the shell's menu, and
 * logInWith goes through the log-in form and reports which toast, if any, it showed. Each test
 * signs in first, acts through the views, then checks both what the app shows (toasts, dialogs,
 * fragments, started intents) and what the server stored, looked up through user or
 * server.records.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.DataKeeperHelper;
import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.dialog.DownloadDialog;
import com.brinoria.company_chat.ui.dialog.FeedBackDialog;
import com.brinoria.company_chat.ui.fragment.ChangePasswordFragment;
import com.brinoria.company_chat.ui.fragment.SettingFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/** Issue 10: settings, password, log-out, feedback, the profile push and the calls no screen makes (jobs 7, 8, 41-44). */
public class SettingsTest extends AppTestBase {

    /**
     * Opens the menu panel first, since the entries sit inside it and are only tapped once it is
     * open.
     */
    private void menu(MainActivity main, int entry) {
        View root = main.getWindow().getDecorView();
        click(root, R.id.main_menu_button);
        click(root, entry);
    }

    /** Settings from the menu, then the given row; answers the view of the screen that row opens. */
    private View settingsRow(MainActivity main, int row) {
        menu(main, R.id.main_menu_setting);
        // Screens are pushed as fragments tagged with their class name, so the settings screen
        // must be found under that tag before one of its rows can be tapped.
        SettingFragment setting = (SettingFragment) main.getSupportFragmentManager().findFragmentByTag(SettingFragment.class.getName());
        assertNotNull("settings not opened", setting);
        click(setting.getView(), row);
        ChangePasswordFragment change = (ChangePasswordFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ChangePasswordFragment.class.getName());
        // Answers null when the row opens no password screen, as for the log-out row, which shows
        // a dialog; callers that only want the dialog ignore the result.
        return change == null ? null : change.getView();
    }

    /**
     * Scans every stored user in turn and answers null when no id matches, so a caller that chains
     * get on the result would throw NullPointerException.
     */
    private JsonObject user(int id) {
        for (JsonObject u : server.records("users")) {
            if (u.get("id").getAsInt() == id) return u;
        }
        return null;
    }

    /** Logs in through the log-in screen; answers the toast it showed, or null when the shell opened. */
    private String logInWith(String telephone, String password) {
        // Clears any stored log-in first: a log-in screen that finds one goes straight on to the
        // shell and never shows the form.
        UserModel.getInstance().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_telephone, telephone);
        type(root, R.id.login_password, password);
        // The toast count before the click lets the wait tell a new toast from one left by an
        // earlier step; the wait ends on either a started activity or a new toast.
        int toasts = ShadowToast.shownToastCount();
        click(root, R.id.login_button);
        waitUntil("log-in answer", () -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        // A started activity means the log-in went through, so null stands for success and a toast
        // text for a refusal.
        return shadowOf(login).peekNextStartedActivity() != null ? null : lastToast();
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        MainActivity main = logIn("13800000004");
        View change = settingsRow(main, R.id.changePasswordLayout);
        assertEquals("修改密码", text(change, R.id.title));
        type(change, R.id.oldPassWordInput, "123456");
        type(change, R.id.newPasswordInput, "654321");
        click(change, R.id.confirm);
        waitUntil("password changed", () -> "密码修改成功".equals(lastToast()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.class.getName()));
        // The server's record holds the new password, so the change reached it and was not only
        // checked in the app.
        assertEquals("654321", user(4).get("password").getAsString());

        // After the change the old password is refused with the usual wrong-credentials toast,
        // while the new one opens the shell as user 4.
        assertEquals("手机号或密码错误", logInWith("13800000004", "123456"));
        assertNull(logInWith("13800000004", "654321"));
        assertEquals("4", UserModel.getInstance().getUser().getId());
    }

    @Test
    public void changePasswordRefusesEmptyFieldsAndAWrongOldPassword() {
        MainActivity main = logIn("13800000004");
        View change = settingsRow(main, R.id.changePasswordLayout);
        // The fields are checked in order, old password before new, all before any request is
        // sent.
        click(change, R.id.confirm);
        assertEquals("原密码不能为空", lastToast());
        // A password of only spaces counts as empty, so the check trims before testing.
        type(change, R.id.oldPassWordInput, "  ");
        type(change, R.id.newPasswordInput, "654321");
        click(change, R.id.confirm);
        assertEquals("原密码不能为空", lastToast());
        type(change, R.id.oldPassWordInput, "123456");
        type(change, R.id.newPasswordInput, "");
        click(change, R.id.confirm);
        assertEquals("新密码不能为空", lastToast());

        // A wrong old password passes the local checks; the server refuses it, the screen stays
        // open and the stored password keeps its old value.
        type(change, R.id.oldPassWordInput, "111111");
        type(change, R.id.newPasswordInput, "654321");
        click(change, R.id.confirm);
        waitUntil("refusal", () -> "原密码不正确".equals(lastToast()));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(ChangePasswordFragment.class.getName()));
        assertEquals("123456", user(4).get("password").getAsString());
    }

    @Test
    public void logOutAsksThenOpensLogInWithTheUserGone() {
        MainActivity main = logIn("13800000004");
        settingsRow(main, R.id.logout);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出？", shadowOf(ask).getTitle().toString());
        // Cancelling the question leaves the user signed in and starts no activity.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserModel.getInstance().isLoggedIn());
        assertNull(shadowOf(main).peekNextStartedActivity());

        settingsRow(main, R.id.logout);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserModel.getInstance().isLoggedIn());
        // After confirming, the stored user entry reads back as the default, so the saved profile
        // is gone as well as the in-memory log-in.
        assertEquals("", DataKeeperHelper.getInstance().getDefaultKeeper().get(UserModel.TAG_USER_DTO, ""));
        assertTrue(main.isFinishing());
        LoginActivity login = next(main, LoginActivity.class);
        // The new log-in screen shows an empty telephone field, not the one of the user who left.
        assertEquals("", text(login.getWindow().getDecorView(), R.id.login_telephone));
    }

    @Test
    public void feedbackCallsAfterAskingAndNeedsQqForItsQqRow() {
        MainActivity main = logIn("13800000004");
        // the update offer comes with the version reply; once it is up, the feedback dialog is the latest
        waitUntil("update offer", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        // Feedback opens a dialog rather than a pushed screen, so it is read from the latest
        // dialog.
        menu(main, R.id.main_menu_feedback);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof FeedBackDialog);
        View root = feedback.getWindow().getDecorView();
        assertEquals("QQ:123456789", text(root, R.id.tv_about_feedback_qq));
        // No QQ app is installed in the test device, so the tap only shows a toast; the dialog
        // stays open and nothing is started.
        click(root, R.id.tv_about_feedback_qq);
        assertEquals("您的手机没有安装qq，请安装qq后再试", lastToast());
        assertTrue(feedback.isShowing());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The telephone row asks first, so no call intent exists until the positive button is
        // pressed.
        click(root, R.id.tv_about_feedback_tel);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认拨打客服电话？", shadowOf(ask).getTitle().toString());
        assertNull(shadowOf(main).peekNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000-0000", call.getDataString());
    }

    @Test
    public void aProfilePushRefreshesTheStoredUser() throws Exception {
        logIn("13800000004");
        // the server's side changes the profile; it pushes a notice of type 1 to the user's chat id
        String query = "UpdateProfile.do?user_id=4&icon=" + URLEncoder.encode(server.baseUrl() + "files/me.png", "UTF-8")
                + "&nick_name=" + URLEncoder.encode("赵工程师", "UTF-8");
        // Reading the reply to its end makes the request finish on the server before the wait for
        // the push begins.
        try (InputStream in = new URL(server.baseUrl() + query).openStream()) {
            in.readAllBytes();
        }
        // The wait ends once the pushed notice has updated the in-memory user; the icon and the
        // stored profile text are then checked as well.
        waitUntil("profile refreshed", () -> "赵工程师".equals(UserModel.getInstance().getUser().getName()));
        assertEquals(server.baseUrl() + "files/me.png", UserModel.getInstance().getUser().getIcon());
        assertTrue(DataKeeperHelper.getInstance().getDefaultKeeper().get(UserModel.TAG_USER_DTO, "").contains("赵工程师"));
    }

    @Test
    public void updateProfileReachesTheServer() {
        // Called with no screen and no signed-in user; the request runs in the background, hence
        // the wait for the server's record.
        API.updateProfile("5", "http://img.example/5.png", "钱工程师");
        waitUntil("profile stored", () -> "钱工程师".equals(user(5).get("name").getAsString()));
        assertEquals("http://img.example/5.png", user(5).get("icon").getAsString());
    }

    @Test
    public void commitPrivilegeCodeReachesTheServer() {
        API.commitPrivilegeCode("CEO-2024", "1");
        // Exactly one record is expected, holding the code and the company id as sent.
        waitUntil("code stored", () -> server.records("privilege_codes").size() == 1);
        JsonObject code = server.records("privilege_codes").get(0);
        assertEquals("CEO-2024", code.get("privilege_code").getAsString());
        assertEquals("1", code.get("company_id").getAsString());
    }
}
