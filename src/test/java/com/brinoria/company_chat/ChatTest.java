/*
 * End-to-end chat tests: each logs in a seed user through the real screens, then acts either
 * through the app's views or, as the other party, through the test server's chat relay over HTTP.
 * Helpers find screens by fragment tag and wait on the main looper until lists show an exact row
 * count; relaySend and relayReceive play the other user. The assertions depend on the seed data:
 * 13800000004 is u4, whose only contact is u2 with telephone 13800000002, and 13800000002 has
 * three contacts, a superior first, then u4 and u5.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import javax.imageio.ImageIO;

import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;
import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;
import com.brinoria.company_chat.ui.fragment.ChatFragment;
import com.brinoria.company_chat.ui.fragment.ImageForwardingFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/** Jobs 9-14: contacts, calling, conversations, chatting, forwarding, notices. */
public class ChatTest extends AppTestBase {

    /**
     * Row order is superior first, then subordinates; the subordinate hint shows only on the first
     * subordinate row, and the third row hides it.
     */
    @Test
    public void contactTabListsSuperiorFirstAndARowOpensTheChat() {
        MainActivity main = logIn("13800000002");
        click(main.getWindow().getDecorView(), R.id.main_tab_contact);
        RecyclerView list = list(tab(main, MainActivity.TAB_CONTACT), R.id.contactList, 3);
        assertEquals("王总", text(list.getChildAt(0), R.id.contact_name));
        assertEquals("我的上级", text(list.getChildAt(0), R.id.contact_super_hint));
        assertEquals("我的下属", text(list.getChildAt(1), R.id.contact_super_hint));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.contact_super_hint).getVisibility());
        assertEquals("赵工", text(list.getChildAt(1), R.id.contact_name));

        list.getChildAt(1).performClick();
        assertEquals("赵工", text(chat(main).getView(), R.id.title));
        // Going back from the chat must bring back the contact tab with its three rows still
        // shown; list waits for that count.
        main.onBackPressed();
        list(tab(main, MainActivity.TAB_CONTACT), R.id.contactList, 3);
    }

    @Test
    public void phoneIconAsksThenCallsTheContact() {
        MainActivity main = logIn("13800000004");
        click(main.getWindow().getDecorView(), R.id.main_tab_contact);
        // The only contact of u4; the confirm dialog's title carries its telephone.
        RecyclerView list = list(tab(main, MainActivity.TAB_CONTACT), R.id.contactList, 1);
        click(list.getChildAt(0), R.id.contact_tel);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("13800000002"));
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // Idling lets the button's handler run, so the call intent is recorded; Robolectric
        // records it instead of dialling.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void aReceivedMessageMakesAConversationRowThatOpensTheChat() {
        MainActivity main = logIn("13800000004");
        // The message tab is never clicked, so its fragment must already be attached under its tag
        // when the message arrives.
        relaySend("u2", "u4", "下午开会");
        RecyclerView rows = list(tab(main, MainActivity.TAB_MESSAGE), R.id.messageList, 1);
        // The row may appear before the sender's name is looked up in the contacts, so the title
        // is polled instead of asserted once.
        waitUntil("name from the contacts", () -> text(rows.getChildAt(0), R.id.message_title).equals("李经理"));
        assertEquals("下午开会", text(rows.getChildAt(0), R.id.message_text));
        assertEquals("1", text(rows.getChildAt(0), R.id.unread_count));

        rows.getChildAt(0).performClick();
        RecyclerView messages = list(chat(main), R.id.chat_message_list, 1);
        assertEquals("下午开会", text(messages.getChildAt(0), R.id.text));
        main.onBackPressed();
        RecyclerView back = list(tab(main, MainActivity.TAB_MESSAGE), R.id.messageList, 1);
        waitUntil("unread cleared", () -> back.getChildAt(0).findViewById(R.id.unread_count).getVisibility() != View.VISIBLE);

        // Reopening must show exactly one message, so the stored conversation is neither lost nor
        // loaded twice; list would time out on two rows.
        back.getChildAt(0).performClick();
        assertEquals("下午开会", text(list(chat(main), R.id.chat_message_list, 1).getChildAt(0), R.id.text));
    }

    @Test
    public void textGoesToTheOtherUserAndTheAnswerShows() {
        View chat = openChat(logIn("13800000004"), 1, 0);
        MainActivity main = main(chat);
        type(chat, R.id.chat_input, "你好");
        click(chat, R.id.chat_send_btn);
        // The relay sees the app as u4 and carries the display name in the sender_nick_name
        // attribute.
        JsonObject received = relayReceive("u2");
        assertEquals("u4", received.get("from").getAsString());
        assertEquals("你好", received.get("text").getAsString());
        assertEquals("赵工", received.getAsJsonObject("attributes").get("sender_nick_name").getAsString());

        relaySend("u2", "u4", "收到");
        // Own message first, then the reply: rows follow arrival order.
        RecyclerView messages = list(chat(main), R.id.chat_message_list, 2);
        assertEquals("你好", text(messages.getChildAt(0), R.id.text));
        assertEquals("收到", text(messages.getChildAt(1), R.id.text));
        main.onBackPressed();
        RecyclerView rows = list(tab(main, MainActivity.TAB_MESSAGE), R.id.messageList, 1);
        waitUntil("the answer in the row", () -> text(rows.getChildAt(0), R.id.message_text).equals("收到"));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aRecordedVoiceIsSentWithItsFile() throws Exception {
        View chat = openChat(logIn("13800000004"), 1, 0);
        click(chat, R.id.chat_voice_btn);
        Dialog record = ShadowDialog.getLatestDialog();
        // Advancing the looper clock by 3500 ms drives the recording timer through three whole
        // seconds, which is what both the label and the sent length of 3 show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("正在录音 3秒", text(record.getWindow().getDecorView(), R.id.recordTime));
        // Tapping the dialog's root view stops the recording and sends it.
        click(record.getWindow().getDecorView(), R.id.rootView);

        JsonObject received = relayReceive("u2");
        assertEquals("VOICE", received.get("type").getAsString());
        assertEquals(3, received.get("length").getAsInt());
        // The uploaded file is byte for byte what Microphone wrote to the recorder's output path,
        // so the app uploads the recorder's own file.
        assertArrayEquals(Microphone.SOUND, download(received.get("remoteUrl").getAsString()));
        RecyclerView messages = list(chat(main(chat)), R.id.chat_message_list, 1);
        assertEquals("语音 3s", text(messages.getChildAt(0), R.id.text));

        // Every data source gets a 3000 ms duration and no preparation delay, so the shadow player
        // can play the voice.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(messages.getChildAt(0), R.id.text);
        Dialog play = ShadowDialog.getLatestDialog();
        assertTrue(play instanceof PlaySoundDialog);
        assertTrue(text(play.getWindow().getDecorView(), R.id.hint).startsWith("播放中"));
    }

    @Test
    public void aPickedImageIsUploadedAndSent() throws Exception {
        View chat = openChat(logIn("13800000004"), 1, 0);
        MainActivity main = main(chat);
        click(chat, R.id.chat_image_btn);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.image_pick_gallery);
        // The request the app started for a result; the same intent is used to deliver the reply.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // A real 4x3 PNG is served for the content URI, so the app reads actual image bytes
        // through the content resolver.
        shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        JsonObject received = relayReceive("u2");
        assertEquals("IMAGE", received.get("type").getAsString());
        // The download must equal the picked PNG exactly, so the image is uploaded as picked, not
        // re-encoded.
        assertArrayEquals(png.toByteArray(), download(received.get("remoteUrl").getAsString()));
        RecyclerView messages = list(chat(main), R.id.chat_message_list, 1);
        assertEquals(View.VISIBLE, messages.getChildAt(0).findViewById(R.id.content_image_layout).getVisibility());
        click(messages.getChildAt(0), R.id.img);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPhotoDialog);
    }

    @Test
    public void aLongPressedTextIsForwardedToAnotherContact() {
        // Logged in with three contacts; row 1 is u4.
        View chat = openChat(logIn("13800000002"), 3, 1);
        MainActivity main = main(chat);
        type(chat, R.id.chat_input, "周五交报告");
        click(chat, R.id.chat_send_btn);
        // Waiting until u4 gets the text makes sure it was sent before the long press.
        relayReceive("u4");

        // A long press on the bubble text asks whether to forward it.
        assertTrue(list(chat(main), R.id.chat_message_list, 1).getChildAt(0).findViewById(R.id.text).performLongClick());
        confirm("是否转发文字？");
        // The forwarding screen is looked up by its class-name tag and polled, since it appears
        // only after the confirm.
        Fragment forwarding = waitFor("forwarding screen", () -> main.getSupportFragmentManager()
                .findFragmentByTag(ImageForwardingFragment.class.getName()));
        RecyclerView contacts = list(forwarding, R.id.selectUserListView, 3);
        assertEquals("钱工", text(contacts.getChildAt(2), R.id.contact_user_name));
        contacts.getChildAt(2).performClick();
        confirm("确认发送文字给:钱工");

        JsonObject forwarded = relayReceive("u5");
        assertEquals("周五交报告", forwarded.get("text").getAsString());
        waitUntil("chat with 钱工", () -> text(chat(main).getView(), R.id.title).equals("钱工"));
        // Only one back-stack entry remains, so the forwarding screen is not left to back out
        // through.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void emptyTextAndTooShortVoiceAreNotSent() {
        View chat = openChat(logIn("13800000004"), 1, 0);
        // Whitespace alone counts as empty, and the toast gives the refusal.
        type(chat, R.id.chat_input, "  ");
        click(chat, R.id.chat_send_btn);
        assertEquals("消息不能为空", lastToast());
        click(chat, R.id.chat_voice_btn);
        // No looper time passes between opening and closing the recorder, so the recording is
        // under one second.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rootView);
        assertEquals("录音时间小于1秒", lastToast());
        // Read directly instead of through list, which would wait; neither attempt may add a row.
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_message_list)).getChildCount());
    }

    @Test
    public void conversationsWithOthersThanContactsAreLeftOut() {
        MainActivity main = logIn("13800000004");
        // The contact list is loaded, with its one row, before the two messages arrive.
        click(main.getWindow().getDecorView(), R.id.main_tab_contact);
        list(tab(main, MainActivity.TAB_CONTACT), R.id.contactList, 1);
        // u6 is not among u4's contacts; u2's message is sent second, so once its row shows, a
        // count of one proves u6's conversation was left out.
        relaySend("u6", "u4", "你好");
        relaySend("u2", "u4", "开会");
        RecyclerView rows = (RecyclerView) tab(main, MainActivity.TAB_MESSAGE).getView().findViewById(R.id.messageList);
        waitUntil("the contact's row", () -> rows.getChildCount() > 0 && text(rows.getChildAt(0), R.id.message_text).equals("开会"));
        assertEquals(1, rows.getChildCount());
    }

    // ------------------------------------------------------------------ helpers

    /** Stands in for the microphone: the recording file gets a few bytes. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The bytes that start writes to the recording file; the voice test compares the upload
         * with them.
         */
        static final byte[] SOUND = "#!AMR\nsound".getBytes(StandardCharsets.UTF_8);

        @Override
        @Implementation
        protected void start() {
            // super keeps the shadow's own state; the file goes to the path the app gave
            // setOutputFile, so it exists from the moment recording starts.
            super.start();
            try {
                Files.write(Paths.get(getOutputPath()), SOUND);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps contact row `row` of `rows` and returns the chat screen's view. */
    private View openChat(MainActivity main, int rows, int row) {
        click(main.getWindow().getDecorView(), R.id.main_tab_contact);
        list(tab(main, MainActivity.TAB_CONTACT), R.id.contactList, rows).getChildAt(row).performClick();
        return chat(main).getView();
    }

    private MainActivity main(View view) {
        // The chat view's context is the activity that hosts it.
        return (MainActivity) view.getContext();
    }

    /** Checks the latest dialog's title and presses its confirm button. */
    private void confirm(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        // Idle so the confirm's handler, and whatever it posts, runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] download(String url) throws IOException {
        // NO_PROXY bypasses the http.proxyHost and proxyPort that the base class points at the
        // server.
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            return in.readAllBytes();
        }
    }

    private Fragment tab(MainActivity main, int index) {
        // Tab fragments are tagged by index; the result is null if that tab was never attached.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    private ChatFragment chat(MainActivity main) {
        // Polled because the fragment transaction that adds the chat may not have run yet.
        return waitFor("chat screen", () -> (ChatFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ChatFragment.class.getName()));
    }

    /** The fragment's list once it shows the given number of rows. */
    private RecyclerView list(Fragment fragment, int id, int rows) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(id);
        // Counts laid-out children and needs an exact match: more rows or fewer time out after 15
        // seconds.
        waitUntil(rows + " rows", () -> list.getChildCount() == rows);
        return list;
    }

    /** The other user (not the app) sends a text through the chat relay, as its own app would. */
    private void relaySend(String from, String to, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("type", "TXT");
        message.addProperty("text", text);
        // All relay users here share the password hx123456; the message JSON is URL-encoded into
        // the form.
        JsonObject reply = http("chat/send", "username=" + from + "&password=hx123456&message=" + encode(message.toString()));
        // A result of 0 is required; anything else fails the test at once.
        assertEquals(0, reply.get("result").getAsInt());
    }

    /** The first message the other user receives from the chat relay. */
    private JsonObject relayReceive(String user) {
        return waitFor("a message for " + user, () -> {
            // wait=0 makes each poll return at once; waitFor repeats it until a message is there
            // and keeps the first.
            JsonArray messages = http("chat/poll?username=" + user + "&password=hx123456&wait=0", null).getAsJsonArray("messages");
            return messages.size() == 0 ? null : messages.get(0).getAsJsonObject();
        });
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
