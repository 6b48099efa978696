/*
 * Checks the app from its start to the signed-in shell: the application start, the splash delay
 * and contact preload, the log-in and register forms with their checks, the shell's tabs, menu and
 * notification routing, the loading overlay, the relay's account conflict and the offered update
 * download. The main looper is driven by hand through idle and idleFor, so every timed step
 * advances only as far as a test asks. Registration reads its SMS code from the replacement
 * server's log through smsCode, and pushed screens are found by assertVisible under their
 * class-name tag. Several tests sign in first and then follow the intents each activity starts to
 * the next one.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.brinoria.company_chat.browser.x5.FirstLoadingX5Service;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.activity.RegisterActivity;
import com.brinoria.company_chat.ui.activity.SplashActivity;
import com.brinoria.company_chat.ui.dialog.DownloadDialog;
import com.brinoria.company_chat.ui.dialog.FeedBackDialog;
import com.brinoria.company_chat.ui.fragment.ContactFragment;
import com.brinoria.company_chat.ui.fragment.MessageFragment;
import com.brinoria.company_chat.ui.fragment.SettingFragment;
import com.brinoria.company_chat.ui.fragment.complaint.MyComplaintListFragment;
import com.brinoria.company_chat.ui.fragment.complaint.ReceiveComplaintListFragment;
import com.brinoria.company_chat.ui.fragment.concern.MyConcernListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.MyEvaluationListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.ReceiveEvaluationFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.SelectEvaluationUserListFragment;
import com.brinoria.company_chat.ui.fragment.learn_video.video_menu.VideoMenuFragment;
import com.brinoria.company_chat.ui.fragment.notice.NoticeListFragment;
import com.brinoria.company_chat.ui.fragment.task.MyTaskListFragment;
import com.brinoria.company_chat.ui.fragment.task.ReceiveTaskFragment;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import de.greenrobot.event.EventBus;

public class StartTest extends AppTestBase {

    @Test
    public void applicationStartsChatAndX5PreloadAndKeepsOneActivityPerScreen() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The first service the application starts is the X5 preload service.
        assertEquals(FirstLoadingX5Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Building a second log-in screen finishes the first, so only the newest activity of each
        // screen stays alive.
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void splashOpensLogInAfterOneSecond() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 900 ms nothing has started; 100 ms more brings the total to 1000 ms, when the log-in
        // screen starts and the splash finishes.
        idleFor(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashPreloadsContactsOnlyWhileTheStoredLogInIsOfThisVersion() {
        // Signs in to leave a stored log-in behind, finishes that shell, and clears the contacts
        // so that any preload can be seen.
        logIn("13800000002").finish();
        ContactModel.getInstance().clearContacts();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("contacts", () -> ContactModel.getInstance().getContactDto() != null);
        // The preloaded contact list holds the three users the server has for this account.
        assertEquals(3, ContactModel.getInstance().getContactDto().getUsers().size());
        idleFor(1000);
        // still logged in: the log-in screen goes straight on to the shell
        LoginActivity login = next(splash, LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // an update was installed since: no preload, the log-in form stays with the telephone filled in
        UserModel.getInstance().prepareForInstall();
        ContactModel.getInstance().clearContacts();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1000);
        login = next(splash, LoginActivity.class);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("13800000002", text(login.getWindow().getDecorView(), R.id.login_telephone));
        assertNull(ContactModel.getInstance().getContactDto());
    }

    @Test
    public void logInOpensTheShell() {
        MainActivity main = logIn("13800000004");
        assertFalse(main.isFinishing());
        assertEquals("赵工", UserModel.getInstance().getUser().getName());
        // The chat relay log-in runs in the background; the relay account here is "u" followed by
        // the user id.
        waitUntil("chat log-in", () -> "u4".equals(EMChatManager.getInstance().getCurrentUser()));
    }

    @Test
    public void logInShowsEmptyFieldsAndTheServersRefusal() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        // Fields are checked in order: the telephone, then the password, and only then is the
        // server asked.
        click(root, R.id.login_button);
        assertEquals("电话号码不能为空", lastToast());
        type(root, R.id.login_telephone, "13800000004");
        click(root, R.id.login_button);
        assertEquals("密码不能为空", lastToast());
        type(root, R.id.login_password, "wrong");
        click(root, R.id.login_button);
        waitUntil("refusal", () -> "手机号或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A refused log-in leaves no user signed in.
        assertFalse(UserModel.getInstance().isLoggedIn());
    }

    @Test
    public void registerWithTheSmsCodeFromTheServerLog() {
        RegisterActivity register = openRegister();
        View root = register.getWindow().getDecorView();
        type(root, R.id.telephone_number_input, "13900000009");
        Button send = (Button) root.findViewById(R.id.send_sms_code);
        click(root, R.id.send_sms_code);
        // Sending the code disables the button and starts a countdown shown in its label: 60 s at
        // once, 59 s after one second.
        waitUntil("countdown", () -> !send.isEnabled());
        assertEquals("60秒后重新获取", send.getText().toString());
        idleFor(1000);
        assertEquals("59秒后重新获取", send.getText().toString());
        // Robolectric's clock gains a frame (15 ms) on each step: the 60 s are counted with that slack
        long start = SystemClock.uptimeMillis();
        // Steps one second at a time and gives up at 70 s so a countdown that never ends cannot
        // loop forever.
        while (!send.isEnabled() && SystemClock.uptimeMillis() - start < 70000) {
            idleFor(1000);
        }
        long seconds = (SystemClock.uptimeMillis() - start) / 1000;
        // About 59 s remain when the loop starts; 59 steps of roughly 1015 ms make 59885 ms, which
        // integer division turns into 59, and one more step makes 60.
        assertTrue("countdown took " + seconds + " s more", seconds == 59 || seconds == 60);
        assertEquals("获取验证码", send.getText().toString());

        type(root, R.id.nick_name_input, "新同事");
        type(root, R.id.pass_word_input, "secret");
        // The code is the one the server logged for this number.
        type(root, R.id.code_input, smsCode("13900000009"));
        click(root, R.id.register_btn);
        waitUntil("registered", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals("注册成功", lastToast());
        MainActivity main = next(register, MainActivity.class);
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.main_tab_bar));
        JsonObject user = server.records("users").stream()
                .filter(u -> u.get("telephone").getAsString().equals("13900000009")).findFirst().get();
        assertEquals("新同事", user.get("name").getAsString());
        // The new user gets id 7, one more than the six users the server starts with.
        assertEquals("7", UserModel.getInstance().getUser().getId());
        waitUntil("chat log-in", () -> "u7".equals(EMChatManager.getInstance().getCurrentUser()));
    }

    @Test
    public void registerShowsEmptyFieldsExistingUserAndWrongCode() {
        RegisterActivity register = openRegister();
        View root = register.getWindow().getDecorView();
        Button button = (Button) root.findViewById(R.id.register_btn);
        type(root, R.id.telephone_number_input, "13800000002");
        type(root, R.id.nick_name_input, "某人");
        type(root, R.id.pass_word_input, "secret");
        click(root, R.id.register_btn);
        assertEquals("验证码不能为空", lastToast());
        type(root, R.id.code_input, "123456");
        click(root, R.id.register_btn);
        // The register screen shows the server's answers in its button label, not as toasts.
        waitUntil("answer 1", () -> "用户已存在".equals(button.getText().toString()));

        type(root, R.id.telephone_number_input, "13900000008");
        click(root, R.id.send_sms_code);
        String code = smsCode("13900000008");
        // Picks a code that cannot be the one sent, whatever its value.
        type(root, R.id.code_input, code.equals("000000") ? "000001" : "000000");
        click(root, R.id.register_btn);
        waitUntil("answer 2", () -> "验证码错误".equals(button.getText().toString()));
        assertNull(shadowOf(register).peekNextStartedActivity());
        // Neither refusal added a user: the count stays at the six the server starts with.
        assertEquals(6, server.records("users").size());
        assertFalse(UserModel.getInstance().isLoggedIn());
    }

    @Test
    public void shellTabsShowTheirFragmentsAndTheMenuOpensEachScreen() {
        MainActivity main = logIn("13800000002");
        View root = main.getWindow().getDecorView();
        int[] tabs = {R.id.main_tab_message, R.id.main_tab_contact, R.id.main_tab_task, R.id.main_tab_evaluation, R.id.main_tab_video};
        Class<?>[] tabClasses = {MessageFragment.class, ContactFragment.class, ReceiveTaskFragment.class,
                ReceiveEvaluationFragment.class, VideoMenuFragment.class};
        // Runs from the last tab back to the first, so each click moves away from the tab the
        // previous step showed.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(root, tabs[i]);
            assertEquals(text(root, tabs[i]), text(root, R.id.main_title));
            for (int j = 0; j < tabs.length; j++) {
                // All five tab fragments exist under the tags main_tab_0 to main_tab_4 after every
                // click, and only the clicked one is visible.
                Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + j);
                assertTrue(tabClasses[j].isInstance(tab));
                assertEquals("tab " + j + " shown", i == j, tab.isVisible());
            }
        }
        int[] entries = {R.id.main_menu_setting, R.id.main_menu_sent_tasks, R.id.main_menu_sent_evaluations,
                R.id.main_menu_staff, R.id.main_menu_sent_complaints, R.id.main_menu_received_complaints,
                R.id.main_menu_concerns, R.id.main_menu_notices};
        Class<?>[] screens = {SettingFragment.class, MyTaskListFragment.class, MyEvaluationListFragment.class,
                SelectEvaluationUserListFragment.class, MyComplaintListFragment.class,
                ReceiveComplaintListFragment.class, MyConcernListFragment.class, NoticeListFragment.class};
        // Each entry opens the panel, pushes its screen, and going back removes that screen's
        // fragment again.
        for (int i = 0; i < entries.length; i++) {
            click(root, R.id.main_menu_button);
            assertEquals(View.VISIBLE, root.findViewById(R.id.main_menu_panel).getVisibility());
            click(root, entries[i]);
            assertVisible(main, screens[i]);
            main.onBackPressed();
            idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag(screens[i].getName()));
        }
        // Feedback is the one menu entry that opens a dialog instead of a screen.
        click(root, R.id.main_menu_button);
        click(root, R.id.main_menu_feedback);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedBackDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationTypeOpensItsList() {
        // Finishes the shell from the log-in and builds a fresh one, so each new intent reaches an
        // activity that is already running.
        logIn("13800000002").finish();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String[] types = {"12", "2", "4", "5"};
        Class<?>[] lists = {NoticeListFragment.class, MyConcernListFragment.class,
                ReceiveComplaintListFragment.class, MyComplaintListFragment.class};
        // Types 12, 2, 4 and 5 each push their list screen, which back then closes; types 10 and
        // 11 switch tabs instead.
        for (int i = 0; i < types.length; i++) {
            controller.newIntent(new Intent(main, MainActivity.class).putExtra("type", types[i]));
            assertVisible(main, lists[i]);
            main.onBackPressed();
        }
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("type", "10"));
        assertEquals(MainActivity.TAB_TASK, main.getCurrentTab());
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("type", "11"));
        assertEquals(MainActivity.TAB_EVALUATION, main.getCurrentTab());
    }

    @Test
    public void shellShowsTheLoadingOverlayAndReturnsToLogInOnAConflict() {
        MainActivity main = logIn("13800000002");
        // The loading overlay follows events posted on the bus; idle lets the main looper deliver
        // each one before it is checked.
        EventBus.getDefault().post(new ShowLoadingEvent());
        idle();
        assertTrue(main.isLoading());
        EventBus.getDefault().post(new CloseLoadingEvent());
        idle();
        assertFalse(main.isLoading());

        // the same account logs in on another device: the chat relay tells the app of the conflict
        waitUntil("chat log-in", () -> EMChatManager.getInstance().isConnected());
        http("chat/login", "username=u2&password=hx123456");
        // The conflict finishes the shell, shows its toast and signs the user out; the log-in
        // screen it opens keeps its form.
        waitUntil("conflict", main::isFinishing);
        assertEquals("您的账号已在其他设备登录，请重新登录", lastToast());
        assertTrue(main.isFinishing());
        assertFalse(UserModel.getInstance().isLoggedIn());
        LoginActivity login = next(main, LoginActivity.class);
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void versionCheckOffersTheUpdateAndDownloadsIt() {
        MainActivity main = logIn("13800000004");
        // Answers the update offer once it is the latest dialog, waiting until the version reply
        // has arrived.
        DownloadDialog dialog = waitFor("update offer", () ->
                ShadowDialog.getLatestDialog() instanceof DownloadDialog ? (DownloadDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("1.1: 修复若干问题", text(root, R.id.tv_download_description));
        click(root, R.id.btn_download);
        // The dialog closes when the download ends.
        waitUntil("download done", () -> !dialog.isShowing());
        // the download lies in the app's files folder under the offered version, and is installed from there
        File apk = new File(main.getExternalFilesDir(null), "company_chat-1.1.apk");
        assertTrue(apk.isFile() && apk.length() > 0);
        // The install request is started from the application, as an APK view of the downloaded
        // file.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertNull(UserModel.getInstance().getUser().getVcode());
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        // Moves the looper clock on by millis and runs each task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.getWindow().getDecorView(), R.id.login_register);
        // Registration is reached from the log-in screen's link, so this answers the activity that
        // link starts.
        return next(login, RegisterActivity.class);
    }

    private String smsCode(String phone) {
        String prefix = "SMS to " + phone + ": code ";
        // Keeps the last matching log line, so after a resend the newest code wins; waitFor
        // retries while no line matches.
        return waitFor("SMS code", () -> server.log().stream().filter(l -> l.startsWith(prefix))
                .map(l -> l.substring(prefix.length())).reduce((a, b) -> b).orElse(null));
    }

    private void assertVisible(MainActivity main, Class<?> screen) {
        // Idles first so pending fragment transactions are committed before the lookup.
        idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(screen.getName());
        assertNotNull(screen.getSimpleName(), fragment);
        assertTrue(screen.getSimpleName(), fragment.isVisible());
    }
}
