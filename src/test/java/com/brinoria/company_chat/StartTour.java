/*
 * Walks the app from its launcher screen as a user would in a single test: splash, registration
 * with the logged SMS code, the new user's shell, log-out through the settings, a second log-in,
 * then every tab, every menu screen, the menu itself and the feedback dialog. Native graphics and
 * a fixed 360 by 640 dp screen at xxhdpi density make each picture a real drawing at one set size.
 * Every step calls shot, which prints the visible texts and writes a PNG numbered by the shots
 * counter, so the files sort in tour order.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.activity.RegisterActivity;
import com.brinoria.company_chat.ui.activity.SplashActivity;
import com.brinoria.company_chat.ui.dialog.DownloadDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the app from its launcher activity against the replacement server, as a
 * user goes through it. Prints what each screen shows and saves its picture to target/tour/NN-name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTour extends AppTestBase {

    /**
     * Counts the pictures saved so far; it numbers both the printed line and the file name.
     */
    private int shots;

    @Test
    public void tour() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot("splash", splash.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = next(splash, LoginActivity.class);
        shot("login", login.getWindow().getDecorView());

        click(login.getWindow().getDecorView(), R.id.login_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        View form = register.getWindow().getDecorView();
        type(form, R.id.telephone_number_input, "13900000001");
        type(form, R.id.nick_name_input, "新同事");
        type(form, R.id.pass_word_input, "secret");
        click(form, R.id.send_sms_code);
        String prefix = "SMS to 13900000001: code ";
        // Takes the first matching log line; the number is new to the server, so only one code is
        // logged for it.
        String code = waitFor("SMS code", () -> server.log().stream().filter(l -> l.startsWith(prefix))
                .map(l -> l.substring(prefix.length())).findFirst().orElse(null));
        waitUntil("countdown", () -> !form.findViewById(R.id.send_sms_code).isEnabled());
        type(form, R.id.code_input, code);
        shot("register", form);
        click(form, R.id.register_btn);
        waitUntil("registered", () -> shadowOf(register).peekNextStartedActivity() != null);
        MainActivity main = next(register, MainActivity.class);
        // Dismissing without a name saves no picture of the offer.
        dismissUpdateOffer(null);
        shot("main-new-user", main.getWindow().getDecorView());

        // log out through the settings, then in as a leader
        click(main.getWindow().getDecorView(), R.id.main_menu_button);
        click(main.getWindow().getDecorView(), R.id.main_menu_setting);
        click(main.getWindow().getDecorView(), R.id.logout);
        // performClick answers true only when a listener handled the tap.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        next(main, LoginActivity.class);
        main = logIn("13800000002");
        dismissUpdateOffer("update-offer");

        View root = main.getWindow().getDecorView();
        View pushed = root.findViewById(R.id.main_push_container);
        int[] ids = {R.id.main_tab_message, R.id.main_tab_contact, R.id.main_tab_task, R.id.main_tab_evaluation,
                R.id.main_tab_video, R.id.main_menu_setting, R.id.main_menu_sent_tasks, R.id.main_menu_sent_evaluations,
                R.id.main_menu_staff, R.id.main_menu_sent_complaints, R.id.main_menu_received_complaints,
                R.id.main_menu_concerns, R.id.main_menu_notices};
        String[] names = {"tab-messages", "tab-contacts", "tab-tasks", "tab-evaluations", "tab-videos", "settings",
                "sent-tasks", "sent-evaluations", "staff", "sent-complaints", "received-complaints", "concerns", "notices"};
        for (int i = 0; i < ids.length; i++) {
            // Entries from index 5 on are menu screens: the menu is opened before each, texts are
            // read from the pushed container that covers the tabs, and back closes the screen
            // afterwards.
            boolean menu = i >= 5;
            if (menu) {
                click(root, R.id.main_menu_button);
            }
            click(root, ids[i]);
            settle();
            shot(names[i], root, menu ? pushed : root);
            if (menu) {
                main.onBackPressed();
            }
        }
        click(root, R.id.main_menu_button);
        shot("menu", root);
        click(root, R.id.main_menu_feedback);
        shot("feedback", ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The version check offers 1.1 on each start of the shell; a tap outside the box dismisses it. */
    private void dismissUpdateOffer(String shotName) throws IOException {
        DownloadDialog offer = waitFor("update offer", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog
                ? (DownloadDialog) ShadowDialog.getLatestDialog() : null);
        View view = offer.getWindow().getDecorView();
        if (shotName != null) {
            shot(shotName, view);
        }
        click(view, R.id.ll_download_loading);
        assertFalse(offer.isShowing());
    }

    /** Lets the screen's requests answer (the lists load from the server). */
    private void settle() {
        // Waits on the wall clock, not the looper's, so requests answered in the background have
        // real time to arrive.
        long end = System.currentTimeMillis() + 700;
        waitUntil("settle", () -> System.currentTimeMillis() > end);
    }

    private void shot(String name, View root) throws IOException {
        shot(name, root, root);
    }

    /** Prints the texts under textRoot (a pushed screen covers the tabs) and saves the picture of root. */
    private void shot(String name, View root, View textRoot) throws IOException {
        List<String> texts = texts(textRoot, new ArrayList<String>());
        System.out.println(String.format("%02d %s: %s", shots + 1, name, String.join(" | ", texts)));
        // A screen with no readable text fails the tour.
        assertFalse(name + " shows nothing", texts.isEmpty());
        // Falls back to 1080 by 1920 pixels when the view has not been laid out and still reports
        // a width or height of zero.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at the chosen size before drawing gives every view its bounds
        // for the picture.
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is raised here, so the first picture is 01-splash.png and matches the
        // printed 01.
        File file = new File("target/tour", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress answers false when the PNG could not be written.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** The texts (or hints of empty fields) of the visible text views under view. */
    private static List<String> texts(View view, List<String> texts) {
        // A view that is not visible is skipped with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            // The identity check applies the transformation only to real text, never to a hint.
            if (shown == textView.getText() && textView.getTransformationMethod() != null) {
                shown = textView.getTransformationMethod().getTransformation(shown, textView); // a password's dots
            }
            // Blank texts are dropped and line breaks flattened, so each screen prints on one
            // line.
            if (shown != null && shown.toString().trim().length() > 0) {
                texts.add(shown.toString().trim().replace('\n', ' '));
            }
        }
        // The instanceof test in the condition gives zero passes for a plain view, and children
        // are visited depth first in their order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
