package com.brinoria.company_chat.ui.fragment.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.AppTestBase;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 15-19 and 22: send a task with text, an image and a voice clip; received, sent and a person's tasks. */
public class TaskTest extends AppTestBase {

    @Test
    public void leaderSendsTaskWithTextImageAndVoiceToTwoSubordinates() throws Exception {
        MainActivity main = logIn("13800000002");
        MyTaskListFragment sentList = openSentList(main);
        SendTaskFragment send = openSendTask(main, sentList);
        send.inputEditText.setText("周五前交报告");
        send.inputEditText.setSelection(send.inputEditText.length());

        pickGalleryImage(main, send);
        waitUntil("image shown inline", () -> spans(send) == 1);
        record(send, true);
        waitUntil("voice clip shown inline", () -> spans(send) == 2);
        assertEquals(2, server.records("uploads").size());

        click(send.getView(), R.id.rightBtn);
        TaskChooseMemberFragment choose = pushed(main, TaskChooseMemberFragment.class);
        ViewGroup members = (ViewGroup) choose.getView().findViewById(R.id.choose_member_list);
        waitUntil("subordinates listed", () -> members.getChildCount() == 2);
        assertEquals("赵工", text(members.getChildAt(0), R.id.userName));
        assertEquals("钱工", text(members.getChildAt(1), R.id.userName));
        members.getChildAt(0).performClick();
        members.getChildAt(1).performClick();
        click(choose.getView(), R.id.rightBtn);

        waitUntil("back on the sent list", () -> main.getSupportFragmentManager()
                .findFragmentByTag(TaskChooseMemberFragment.class.getName()) == null
                && main.getSupportFragmentManager().findFragmentByTag(SendTaskFragment.class.getName()) == null);
        JsonObject task = server.records("tasks").get(0);
        String content = task.get("content").getAsString();
        String[] uploads = {server.records("uploads").get(0).get("url").getAsString(),
                server.records("uploads").get(1).get("url").getAsString()};
        assertEquals("[\"周五前交报告\",\"IMAGE_" + uploads[0] + "\",\"SOUND_" + uploads[1] + "\"]", content);
        List<Integer> receivers = new ArrayList<Integer>();
        for (JsonObject r : server.records("task_receipts")) receivers.add(r.get("user_id").getAsInt());
        assertEquals(List.of(4, 5), receivers);
        ViewGroup rows = (ViewGroup) sentList.getView().findViewById(R.id.myTaskList);
        waitUntil("the sent list shows it", () -> rows.getChildCount() == 2);
        assertEquals("周五前交报告", ((TextView) ((ViewGroup) rows.getChildAt(0).findViewById(R.id.rootView)).getChildAt(0)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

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
        return send.inputEditText.getText().getSpans(0, send.inputEditText.length(), ImageSpan.class).length;
    }

    /** Add image → the dialog's gallery entry → the gallery answers with a real PNG file. */
    private void pickGalleryImage(MainActivity main, SendTaskFragment send) throws Exception {
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        click(send.getView(), R.id.addImageBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), R.id.image_pick_gallery);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Add voice → the record dialog; the microphone's bytes land in the recorder's file; a tap stops it. */
    private void record(SendTaskFragment send, boolean overOneSecond) throws Exception {
        click(send.getView(), R.id.addVoiceBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Files.write(new File(send.recordFilePath).toPath(), "#!AMR\n voice".getBytes());
        if (overOneSecond) {
            long end = System.currentTimeMillis() + 1100;
            waitUntil("a clip over one second", () -> System.currentTimeMillis() > end);
        }
        click(dialog.getWindow().getDecorView(), R.id.rootView);
    }
}
