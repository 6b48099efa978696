package com.brinoria.company_chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.BaseHttp;
import com.brinoria.company_chat.server.CompanyServer;
import com.brinoria.company_chat.tools.DataKeeperHelper;
import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Starts the replacement server in-process on a free port, points the app at it, and drives the app
 * from its screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected CompanyServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port; the actual port and URL are read back from the
        // server.
        server = CompanyServer.start(0);
        BaseHttp.baseUrl = server.baseUrl();
        EMChat.serverUrl = server.baseUrl();
        // Plain HTTP that the app sends to other hosts is routed through the local server as a
        // proxy; the test's own requests use Proxy.NO_PROXY to reach it directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // UserModel is a process-wide singleton, so a log-in from an earlier test would otherwise
        // carry over.
        UserModel.getInstance().logout();
    }

    @After
    public void stopServer() {
        // The chat log-out runs before the server stops, while the server can still answer it.
        EMChatManager.getInstance().logout();
        server.stop();
    }

    /**
     * Each test makes a new application object, as a new process would; the image loader and the
     * data keeper, which the app sets up once per process, are let go so the next test's
     * application sets them up on itself.
     */
    @After
    public void releaseImageLoaderAndKeeper() throws Exception {
        ImageLoader.getInstance().destroy();
        // The field is found by name, so renaming defaultKeeper breaks every test's teardown.
        Field keeper = DataKeeperHelper.class.getDeclaredField("defaultKeeper");
        keeper.setAccessible(true);
        keeper.set(DataKeeperHelper.getInstance(), null);
    }

    /** Runs the main looper until the condition holds (the network and the chat relay answer on other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // Waits 15 s in all, polling every 20 ms. Each round first runs pending main-thread tasks,
        // so callbacks posted from other threads are handled before the check.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    protected <T> T waitFor(String what, Supplier<T> value) {
        Object[] box = new Object[1];
        // The value is stored as it is tested, so the caller gets the very non-null value that
        // ended the wait, not a second call's result.
        waitUntil(what, () -> (box[0] = value.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    protected void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected void click(View root, int id) {
        // performClick returns false when the view has no click listener, so clicking an unwired
        // view fails the test. The idle afterwards runs whatever the click posted.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The controller of the activity that next made last, so that a test can close it as the system would. */
    protected ActivityController<? extends Activity> lastActivity;

    /** The activity that the given one started last, created and resumed. */
    protected <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        lastActivity = controller;
        return controller.get();
    }

    /** Logs in through the log-in screen with a seed user's telephone (password 123456) and returns the shell. */
    protected MainActivity logIn(String telephone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_telephone, telephone);
        type(root, R.id.login_password, "123456");
        click(root, R.id.login_button);
        // Uses peek, not get, so that next() below can still take the same intent.
        waitUntil("log-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** POST (form) or GET to the server as another client would, the JSON reply. */
    protected JsonObject http(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection(Proxy.NO_PROXY);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // With doOutput set, HttpURLConnection sends a POST; without a form it stays a
                // GET.
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            // An error status makes getInputStream throw, which fails the test here.
            throw new AssertionError(e);
        }
    }

    /**
     * EventBus outlives each test's application: the screens, dialogs and adapters of this test stop
     * receiving events, so they cannot answer the next test's replies, and its sticky events go, so the
     * next test's screens do not get them; the app's models stay registered.
     * So does the chat stand-in: this application's ChatModel stops hearing it.
     */
    @After
    public void unregisterScreens() throws Exception {
        // The chat manager is process-wide; without this, the next test's relay events would also
        // reach this test's ChatModel.
        EMChatManager.getInstance().removeConnectionListener(MyApplication.instance.getChatModel());
        EMChatManager.getInstance().unregisterEventListener(MyApplication.instance.getChatModel());
        java.lang.reflect.Field field = de.greenrobot.event.EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        bus.removeAllStickyEvents();
        // The key set is copied first, because unregister removes entries from this map during the
        // loop.
        for (Object subscriber : new java.util.ArrayList<Object>(((java.util.Map<?, ?>) field.get(bus)).keySet())) {
            // Matches by package prefix: everything under the model package stays subscribed, and
            // all else goes.
            if (!subscriber.getClass().getName().startsWith("com.brinoria.company_chat.model.")) {
                bus.unregister(subscriber);
            }
        }
    }
}
