/*
 * Drives the task screens under Robolectric against the stub server. A leader composes a task from
 * text, a gallery image and a voice clip, picks receivers and sends it. A receiver gets the
 * notice, the unread counter, the list, the image dialog and sound playback. The tests also cover
 * the sent list, another leader's tasks through the staff picker, refusals, and paging by twenty
 * that restarts when a list gets a new view. Tasks from other users are created by calling
 * SendTask.do directly through sendOnServer, before login or while the chat connection is up. A
 * task's content is a JSON array of strings in which media entries carry an IMAGE_ or SOUND_
 * prefix before their URL.
 */
package com.brinoria.company_chat.ui.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.AppTestBase;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.FragmentPagerAdapter;
import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;
import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;
import com.brinoria.company_chat.ui.fragment.evaluation.EvaluationUserListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.SelectEvaluationUserListFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListView;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 15-19 and 22: send a task with text, an image and a voice clip; received, sent and a person's tasks. */
public class TaskTest extends AppTestBase {

    @Test
    public void leaderSendsTaskWithTextImageAndVoiceToTwoSubordinates() throws Exception {
        // This user is the leader 李经理, user 2, whose subordinates are users 4 and 5.
        MainActivity main = logIn("13800000002");
        MyTaskListFragment sentList = openSentList(main);
        SendTaskFragment send = openSendTask(main, sentList);
        send.inputEditText.setText("周五前交报告");
        // The cursor is put at the end before the image and clip are added. The sent content later
        // lists text, image and sound in that order.
        send.inputEditText.setSelection(send.inputEditText.length());

        pickGalleryImage(main, send);
        // Each attachment shows inline as an ImageSpan, so the span count tracks how many have
        // been added.
        waitUntil("image shown inline", () -> spans(send) == 1);
        record(send, true);
        waitUntil("voice clip shown inline", () -> spans(send) == 2);
        // Both files are uploaded when added, before the task is sent: the image first, then the
        // sound.
        assertEquals(2, server.records("uploads").size());

        click(send.getView(), R.id.rightBtn);
        TaskChooseMemberFragment choose = pushed(main, TaskChooseMemberFragment.class);
        ViewGroup members = (ViewGroup) choose.getView().findViewById(R.id.choose_member_list);
        // Only the two subordinates are offered. Clicking each row selects it.
        waitUntil("subordinates listed", () -> members.getChildCount() == 2);
        assertEquals("赵工", text(members.getChildAt(0), R.id.userName));
        assertEquals("钱工", text(members.getChildAt(1), R.id.userName));
        members.getChildAt(0).performClick();
        members.getChildAt(1).performClick();
        click(choose.getView(), R.id.rightBtn);

        // Sending pops both the chooser and the compose screen.
        waitUntil("back on the sent list", () -> main.getSupportFragmentManager()
                .findFragmentByTag(TaskChooseMemberFragment.class.getName()) == null
                && main.getSupportFragmentManager().findFragmentByTag(SendTaskFragment.class.getName()) == null);
        JsonObject task = server.records("tasks").get(0);
        String content = task.get("content").getAsString();
        String[] uploads = {server.records("uploads").get(0).get("url").getAsString(),
                server.records("uploads").get(1).get("url").getAsString()};
        // Upload 0 is the image and upload 1 the sound, matching the order they were added.
        assertEquals("[\"周五前交报告\",\"IMAGE_" + uploads[0] + "\",\"SOUND_" + uploads[1] + "\"]", content);
        List<Integer> receivers = new ArrayList<Integer>();
        for (JsonObject r : server.records("task_receipts")) receivers.add(r.get("user_id").getAsInt());
        // One receipt is written per chosen receiver, in the order of their ids.
        assertEquals(List.of(4, 5), receivers);
        ViewGroup rows = (ViewGroup) sentList.getView().findViewById(R.id.myTaskList);
        // Two children means the new task plus the footer row.
        waitUntil("the sent list shows it", () -> rows.getChildCount() == 2);
        assertEquals("周五前交报告", firstText(rows.getChildAt(0)));
        // The task row shows one child view per content entry.
        assertEquals("text, image and voice rows", 3, ((ViewGroup) rows.getChildAt(0).findViewById(R.id.rootView)).getChildCount());
    }

    @Test
    public void receiverSeesTheTaskInTheTaskTabAndTheCounterClears() throws Exception {
        // User 4 receives tasks from user 2.
        MainActivity main = logIn("13800000004");
        ReceiveTaskFragment tab = (ReceiveTaskFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        // The chat connection must be up, because the server pushes the task notice over it.
        waitUntil("the empty first load, chat connected", () -> tab.adapter != null && EMChatManager.getInstance().isConnected());
        String image = server.baseUrl() + "media/avatar-1.png";
        // The clip is stored on the server first, and its returned URL is used.
        String clip = http("chat/file?name=clip_1.amr", "#!AMR clip").get("url").getAsString();
        // The server has no file at this URL, so its download fails.
        String gone = server.baseUrl() + "files/gone.amr";
        // The first entry contains the word IMAGE without the prefix, and it must stay plain text.
        sendOnServer(2, "4,5", "[\"看图 IMAGE\",\"IMAGE_" + image + "\",\"SOUND_" + clip + "\",\"SOUND_" + gone + "\"]");
        ShadowNotificationManager notices = shadowOf((NotificationManager)
                main.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil("the task notice", () -> notices.size() == 1);
        assertEquals("李经理 给你发送了一个任务", notices.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        // The notice opens the app with the type extra "10".
        assertEquals("10", shadowOf(notices.getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("type"));
        // The counter is raised by the notice before the tab is opened. Opening the tab clears it
        // below.
        assertEquals(1, MessageModel.getInstance().getMessageDto().getTaskUnReadCount());

        click(main.getWindow().getDecorView(), R.id.main_tab_task);
        ViewGroup rows = (ViewGroup) tab.getView().findViewById(R.id.receiveTaskList);
        waitUntil("the task listed", () -> rows.getChildCount() == 2);
        View row = rows.getChildAt(0);
        assertEquals("李经理", text(row, R.id.name));
        // The feedback control is enabled because the task's author is this user's superior.
        assertTrue("the author is my superior", row.findViewById(R.id.feedback).isEnabled());
        ViewGroup body = (ViewGroup) row.findViewById(R.id.rootView);
        assertEquals("看图 IMAGE", ((TextView) body.getChildAt(0)).getText().toString());
        assertEquals(0, MessageModel.getInstance().getMessageDto().getTaskUnReadCount());

        assertTrue(body.getChildAt(1).performClick());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BigPhotoDialog && ShadowDialog.getLatestDialog().isShowing());
        // ShadowMediaPlayer is given a 3000 ms clip at the local path the download lands at, so
        // playback can start and show its length.
        String local = PlaySoundDialog.getLocalPath(clip);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
        assertTrue(body.getChildAt(2).performClick());
        View player = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The hint reads the playing state with elapsed and total time, 00:00 of 00:03.
        waitUntil("the clip downloaded and playing", () -> text(player, R.id.hint).equals("播放中 00:00/00:03"));
        assertEquals("#!AMR clip", new String(Files.readAllBytes(new File(local).toPath())));
        // the back key stops the sound and its progress
        ShadowDialog.getLatestDialog().onBackPressed();
        // After back, two seconds of looper time pass and the hint shows no progress.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("播放中 00:00/00:03", text(player, R.id.hint));

        // a clip the server no longer has is not kept as the sound
        assertTrue(body.getChildAt(3).performClick());
        waitUntil("the download failed", () -> text(player, R.id.hint).equals("语音文件下载失败"));
        // The failed download leaves no file at that clip's local path.
        assertTrue(!new File(PlaySoundDialog.getLocalPath(gone)).exists());
    }

    @Test
    public void sentListShowsOnlyTheUsersSentTasks() throws Exception {
        // Three tasks are sent, two by user 2 and one by user 3. User 2's list must show its two
        // tasks plus the footer, newest first.
        sendOnServer(2, "4", "[\"第一个\"]");
        sendOnServer(3, "6", "[\"别人的\"]");
        sendOnServer(2, "5", "[\"第二个\"]");
        MyTaskListFragment list = openSentList(logIn("13800000002"));
        ViewGroup rows = (ViewGroup) list.getView().findViewById(R.id.myTaskList);
        waitUntil("the sent tasks listed", () -> rows.getChildCount() == 3);
        assertEquals("第二个", firstText(rows.getChildAt(0)));
        assertEquals("第一个", firstText(rows.getChildAt(1)));
        assertEquals("李经理", text(rows.getChildAt(0), R.id.name));
    }

    @Test
    public void aLeaderOpensAnotherLeadersTasksAndHisOwnTabStillShowsHis() throws Exception {
        // This task goes to user 3, 张经理, before user 2 logs in.
        sendOnServer(1, "3", "[\"给张经理\"]");
        MainActivity main = logIn("13800000002");
        waitUntil("chat connected", () -> EMChatManager.getInstance().isConnected());
        // Sent after the chat connects, so user 2 gets it as unread.
        sendOnServer(1, "2", "[\"给李经理\"]");
        waitUntil("his own task unread", () -> MessageModel.getInstance().getMessageDto().getTaskUnReadCount() == 1);
        click(main.getWindow().getDecorView(), R.id.main_menu_button);
        click(main.getWindow().getDecorView(), R.id.main_menu_staff);
        // The leader entry of the staff picker lists the two leaders.
        click(pushed(main, SelectEvaluationUserListFragment.class).getView(), R.id.leaderLayout);
        // Index 1 is 张经理, whose only task is the one sent to him.
        assertEquals("给张经理", firstText(leadersTasks(main, 1).getChildAt(0)));
        main.onBackPressed();
        // Index 0 is the logged-in leader himself, opened from a new pager.
        assertEquals("a new pager makes its own pages", "给李经理", firstText(leadersTasks(main, 0).getChildAt(0)));
        // Viewing his own tasks through the staff picker does not clear his unread count.
        assertEquals("his own task still unread", 1, MessageModel.getInstance().getMessageDto().getTaskUnReadCount());

        while (main.getSupportFragmentManager().getBackStackEntryCount() > 0) main.onBackPressed();
        click(main.getWindow().getDecorView(), R.id.main_tab_task);
        ReceiveTaskFragment tab = (ReceiveTaskFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        waitUntil("his own task listed", () -> tab.getView() != null
                && ((ViewGroup) tab.getView().findViewById(R.id.receiveTaskList)).getChildCount() == 2);
        assertEquals("给李经理", firstText(((ViewGroup) tab.getView().findViewById(R.id.receiveTaskList)).getChildAt(0)));
        // Only the task tab's list clears the counter.
        assertEquals(0, MessageModel.getInstance().getMessageDto().getTaskUnReadCount());
    }

    @Test
    public void refusals() throws Exception {
        MainActivity main = logIn("13800000002");
        SendTaskFragment send = openSendTask(main, openSentList(main));
        // Sending empty content is refused with a toast before the chooser opens.
        click(send.getView(), R.id.rightBtn);
        assertEquals("任务内容不能为空", lastToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag(TaskChooseMemberFragment.class.getName()));

        // A recording stopped before one second is refused and adds no span.
        record(send, false);
        assertEquals("录音时间小于1秒", lastToast());
        assertEquals(0, spans(send));

        send.inputEditText.setText("无人接收");
        click(send.getView(), R.id.rightBtn);
        TaskChooseMemberFragment choose = pushed(main, TaskChooseMemberFragment.class);
        click(choose.getView(), R.id.rightBtn);
        assertEquals("请选择接收人", lastToast());
        // None of the refusals uploaded a file or created a task.
        assertEquals(0, server.records("uploads").size() + server.records("tasks").size());
    }

    @Test
    public void receivedListPagesByTwentyAndEndsAtAShortPage() throws Exception {
        // Twenty-one tasks make one full page of 20 and a second page of 1.
        for (int i = 1; i <= 21; i++) sendOnServer(2, "4", "[\"任务" + i + "\"]");
        MainActivity main = logIn("13800000004");
        click(main.getWindow().getDecorView(), R.id.main_tab_task);
        ReceiveTaskFragment tab = (ReceiveTaskFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        LoadMoreListView list = (LoadMoreListView) tab.getView().findViewById(R.id.receiveTaskList);
        // 21 children are 20 tasks plus the footer. The newest task, 任务21, comes first.
        waitUntil("the first page", () -> list.getChildCount() == 21);
        assertEquals("任务21", firstText(list.getChildAt(0)));

        list.scrollBy(0, 1000000);
        // Page 2 adds the single oldest task, 任务1, at index 20, before the footer.
        waitUntil("the second page appended", () -> list.getChildCount() == 22);
        assertEquals("任务1", firstText(list.getChildAt(20)));
        list.scrollBy(0, 1000000);
        shadowOf(Looper.getMainLooper()).idle();
        // page stays at 2, so the short page 2 stopped any request for page 3.
        assertEquals("no third page asked", 2, tab.page);
        // The footer shows its idle load-more text, not a loading state.
        assertEquals(main.getString(R.string.load_more), text(list.getChildAt(21), R.id.load_more_tips));

        // Pushing a screen over the tab and coming back gives the tab a new view.
        openSentList(main);
        main.onBackPressed();
        assertPagesAgain(waitFor("the tab's new list", () -> tab.getView() == null ? null
                : (LoadMoreListView) tab.getView().findViewById(R.id.receiveTaskList)));
    }

    @Test
    public void sentListPagesAgainWhenItComesBackFromAPushedScreen() throws Exception {
        for (int i = 1; i <= 21; i++) sendOnServer(2, "4", "[\"任务" + i + "\"]");
        MainActivity main = logIn("13800000002");
        MyTaskListFragment sentList = openSentList(main);
        LoadMoreListView list = (LoadMoreListView) sentList.getView().findViewById(R.id.myTaskList);
        waitUntil("the first page", () -> list.getChildCount() == 21);
        list.scrollBy(0, 1000000);
        waitUntil("the second page appended", () -> list.getChildCount() == 22);

        openSendTask(main, sentList);
        main.onBackPressed();
        // The sent list's view is rebuilt after back, so its list is found again before checking
        // paging.
        assertPagesAgain(waitFor("the new list", () -> sentList.getView() == null ? null
                : (LoadMoreListView) sentList.getView().findViewById(R.id.myTaskList)));
    }

    // ------------------------------------------------------------------ helpers

    /** SendTask.do on the server, as another user's app would call it. */
    private void sendOnServer(int from, String to, String content) throws Exception {
        // Content and receiver ids are URL-encoded. A result of 0 is taken as success.
        assertEquals(0, http("SendTask.do", "user_id=" + from + "&receive_user_id_list=" + URLEncoder.encode(to, "UTF-8")
                + "&content=" + URLEncoder.encode(content, "UTF-8")).get("result").getAsInt());
    }

    /** Opens the staff picker's leader at index and returns his received tasks once listed. */
    private ViewGroup leadersTasks(MainActivity main, int index) {
        // The picker offers two leaders.
        ViewGroup leaders = (ViewGroup) pushed(main, EvaluationUserListFragment.class).getView()
                .findViewById(R.id.evaluation_user_list);
        waitUntil("the leaders listed", () -> leaders.getChildCount() == 2);
        assertTrue(leaders.getChildAt(index).performClick());
        ViewPager pager = (ViewPager) pushed(main, UserTaskFragment.class).getView().findViewById(R.id.task_viewPager);
        waitUntil("the tabs", () -> pager.getAdapter() != null);
        // The pager's first page is the person's received tasks.
        UserReceiveTaskFragment tasks = (UserReceiveTaskFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitUntil("the tasks tab shown", () -> tasks.getView() != null);
        ViewGroup rows = (ViewGroup) tasks.getView().findViewById(R.id.user_task_list);
        // Two children are the person's one task plus the footer.
        waitUntil("that person's tasks listed", () -> rows.getChildCount() == 2);
        return rows;
    }

    /** A list of 21 tasks that came back with a new view shows page 1 again, then page 2 at its end. */
    private void assertPagesAgain(LoadMoreListView list) {
        // The new view starts again from page 1, and reaching its end loads page 2 again.
        waitUntil("page 1 again", () -> list.getChildCount() == 21);
        assertEquals("任务21", firstText(list.getChildAt(0)));
        list.scrollBy(0, 1000000);
        waitUntil("page 2 again", () -> list.getChildCount() == 22);
    }

    private String firstText(View row) {
        // The first child of a task row's body holds the task's text entry.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.rootView)).getChildAt(0)).getText().toString();
    }

    private MyTaskListFragment openSentList(MainActivity main) {
        click(main.getWindow().getDecorView(), R.id.main_menu_button);
        click(main.getWindow().getDecorView(), R.id.main_menu_sent_tasks);
        return pushed(main, MyTaskListFragment.class);
    }

    private SendTaskFragment openSendTask(MainActivity main, MyTaskListFragment sentList) {
        click(sentList.getView(), R.id.rightImg);
        return pushed(main, SendTaskFragment.class);
    }

    private <F extends Fragment> F pushed(MainActivity main, Class<F> type) {
        return waitFor(type.getSimpleName(), () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.getView() != null ? type.cast(f) : null;
        });
    }

    private int spans(SendTaskFragment send) {
        // Counts every ImageSpan in the whole text, whether image or voice clip.
        return send.inputEditText.getText().getSpans(0, send.inputEditText.length(), ImageSpan.class).length;
    }

    /** Add image → the dialog's gallery entry → the gallery answers with a real PNG file. */
    private void pickGalleryImage(MainActivity main, SendTaskFragment send) throws Exception {
        // A real 40 by 30 PNG is written so the app can decode and upload an actual image.
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        click(send.getView(), R.id.addImageBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.image_pick_gallery);
        // The gallery request is consumed here, then answered with the PNG's file URI as its
        // result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Add voice → the record dialog; the microphone's bytes land in the recorder's file; a tap stops it. */
    private void record(SendTaskFragment send, boolean overOneSecond) throws Exception {
        click(send.getView(), R.id.addVoiceBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The recorder's output file is filled with bytes standing for what the microphone
        // recorded.
        Files.write(new File(send.recordFilePath).toPath(), "#!AMR\n voice".getBytes());
        if (overOneSecond) {
            // Wall-clock time passes 1100 ms so the recording runs over the one-second minimum.
            long end = System.currentTimeMillis() + 1100;
            waitUntil("a clip over one second", () -> System.currentTimeMillis() > end);
        }
        // Tapping the dialog's root stops the recording.
        click(dialog.getWindow().getDecorView(), R.id.rootView);
    }
}
