/*
 * Robolectric UI tests for announcements. The helper publish opens the list, checks that empty
 * text is refused, sends, and waits for the send screen to pop and the list to show the text. It
 * then presses back, so the next open starts from the shell again. The CEO's own announcements
 * show starred and green, a staff member sees a leader's unstarred with no send button, and the
 * list pages by 20 and stops after a short page.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.notice.NoticeListFragment;
import com.brinoria.company_chat.ui.fragment.notice.SendNoticeFramgnet;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

/** Jobs 33-34: a leader or the CEO publishes an announcement, the company reads it. */
public class NoticeTest extends ScreenTestBase {

    private ViewGroup notices(MainActivity main) {
        // The announcement list reuses the list id myComplainList.
        return list(main, R.id.main_menu_notices, NoticeListFragment.class, R.id.myComplainList);
    }

    /** From the list's "发布公告" button (empty text refused): sends, sees it in the list it goes back to, then back to the shell. */
    private void publish(MainActivity main, String text) {
        // The list's right button opens the send screen.
        click(open(main, R.id.main_menu_notices, NoticeListFragment.class).getView(), R.id.rightBtn);
        View send = pushed(main, SendNoticeFramgnet.class).getView();
        click(send, R.id.rightBtn);
        assertEquals("公告不能为空", lastToast());
        type(send, R.id.inputEditText, text);
        click(send, R.id.rightBtn);
        // Success pops the send screen, and the toast is checked only after that.
        waitUntil("published", () -> gone(main, SendNoticeFramgnet.class));
        assertEquals("发布公告成功", lastToast());
        ViewGroup list = (ViewGroup) pushed(main, NoticeListFragment.class).getView().findViewById(R.id.myComplainList);
        waitUntil("the list shows it", () -> texts(list).contains(text));
        // Going back leaves the shell, so the next call to open can press the menu button again.
        main.onBackPressed();
    }

    @Test
    public void ceoPublishesAndSeesItStarredAndHighlighted() {
        MainActivity main = logIn("13800000001");
        publish(main, "周五放假");
        // The stored record names the CEO (1), a publisher user type of 2 and the text.
        JsonObject held = server.records("announcements").get(0);
        assertEquals(1, held.get("ceo_id").getAsInt());
        assertEquals(2, held.get("user_type").getAsInt());
        assertEquals("周五放假", held.get("description").getAsString());

        ViewGroup rows = notices(main);
        waitUntil("listed", () -> texts(rows).contains("周五放假"));
        View row = row(rows, "周五放假");
        // The CEO's row shows the star and uses the green text colour.
        assertEquals(View.VISIBLE, row.findViewById(R.id.star).getVisibility());
        assertEquals(main.getResources().getColor(R.color.common_green_color),
                ((TextView) row.findViewById(R.id.content)).getCurrentTextColor());
    }

    @Test
    public void staffReadsLeadersNoticeWithoutSendButton() {
        MainActivity main = logIn("13800000002");
        publish(main, "部门聚餐");
        // The counter is zeroed so the wait below sees only the notice arriving for user 4.
        MessageModel.getInstance().setNoticeUnReadCount(0);
        main = switchTo(main, "13800000004");
        waitUntil("notice", () -> unread().getNoticeUnReadCount() > 0);

        ViewGroup rows = notices(main);
        waitUntil("listed", () -> texts(rows).contains("部门聚餐"));
        assertEquals(0, unread().getNoticeUnReadCount());
        View row = row(rows, "部门聚餐");
        // Here the star is INVISIBLE rather than GONE, and the text uses the plain notice colour.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.star).getVisibility());
        assertEquals(main.getResources().getColor(R.color.notice_text_color),
                ((TextView) row.findViewById(R.id.content)).getCurrentTextColor());
        View list = pushed(main, NoticeListFragment.class).getView();
        // For staff the right button has empty text and no click listener, so performClick returns
        // false.
        assertEquals("", text(list, R.id.rightBtn));
        assertFalse(list.findViewById(R.id.rightBtn).performClick());
    }

    @Test
    public void secondPageIsAppendedAndAShortPageEndsPaging() throws Exception {
        MainActivity main = logIn("13800000001");
        // 21 announcements, each published through the UI and followed by a return to the shell.
        for (int i = 1; i <= 21; i++) {
            publish(main, "公告" + i);
        }
        ViewGroup rows = notices(main);
        waitUntil("first page", () -> rows.getChildCount() == 21);
        // The trailing '|' separator means only the first announcement matches, not the ones
        // ending in 10 to 19 or 21; it is the oldest, so it is not on page one.
        assertFalse(texts(rows).contains("公告1|"));

        rows.scrollBy(0, 100000);
        // The second page adds one child, and the oldest announcement now shows.
        waitUntil("second page", () -> rows.getChildCount() == 22 && texts(rows).contains("公告1|"));
        // Scrolling again at the end must not ask for more, because the second page held fewer
        // than 20 and ended paging, so page stays 2.
        rows.scrollBy(0, 100000);
        Field page = NoticeListFragment.class.getDeclaredField("page");
        page.setAccessible(true);
        assertEquals("no third page asked", 2, page.getInt(pushed(main, NoticeListFragment.class)));
    }
}
