package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.ChatFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 9-14: contacts, calling, conversations, chatting, forwarding, notices. */
public class ChatTest extends AppTestBase {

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
    }

    @Test
    public void phoneIconAsksThenCallsTheContact() {
        MainActivity main = logIn("13800000004");
        click(main.getWindow().getDecorView(), R.id.main_tab_contact);
        RecyclerView list = list(tab(main, MainActivity.TAB_CONTACT), R.id.contactList, 1);
        click(list.getChildAt(0), R.id.contact_tel);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getTitle().toString().contains("13800000002"));
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    // ------------------------------------------------------------------ helpers

    private Fragment tab(MainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    private ChatFragment chat(MainActivity main) {
        return waitFor("chat screen", () -> (ChatFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ChatFragment.class.getName()));
    }

    /** The fragment's list once it shows the given number of rows. */
    private RecyclerView list(Fragment fragment, int id, int rows) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(id);
        waitUntil(rows + " rows", () -> list.getChildCount() == rows);
        return list;
    }
}
