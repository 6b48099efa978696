/*
 * Robolectric UI tests for complaints, driven through the shell's menu. User 4 sends a complaint,
 * and the server's complaints records are checked. Then user 1 lists it, has its unread counter
 * cleared, and replies, and the sender finds the reply in the sent list. The helper complain walks
 * the send screen and returns whichever toast answers the send. complainElsewhere stores
 * complaints straight on the test server. The tests that change user rely on switchTo destroying
 * the shell and logging out before the next log-in.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.complaint.MyComplaintListFragment;
import com.brinoria.company_chat.ui.fragment.complaint.ReceiveComplaintFragment;
import com.brinoria.company_chat.ui.fragment.complaint.ReceiveComplaintListFragment;
import com.brinoria.company_chat.ui.fragment.complaint.SendComplaintFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26-29: send a complaint, the CEO receives it and replies, the sender sees the reply. */
public class ComplaintTest extends ScreenTestBase {

    /** From the sent list's add button (empty text refused): sends; returns the toast shown. */
    private String complain(MainActivity main, String content) {
        // The add button of the sent list opens the send screen, which is pushed on top of the
        // list.
        click(open(main, R.id.main_menu_sent_complaints, MyComplaintListFragment.class).getView(), R.id.rightImg);
        View send = pushed(main, SendComplaintFragment.class).getView();
        // A send with nothing typed must be refused at once with a toast, so the toast is checked
        // without waiting.
        click(send, R.id.rightBtn);
        assertEquals("投诉内容不能为空", lastToast());
        type(send, R.id.inputEditText, content);
        // The toast count is taken before the real send, so the wait below passes only on the
        // toast answering this send and not on the earlier empty-content toast.
        int shown = ShadowToast.shownToastCount();
        click(send, R.id.rightBtn);
        waitUntil("complaint answer", () -> ShadowToast.shownToastCount() > shown);
        return lastToast();
    }

    /** Another complaint from the staff member, sent as another client would. */
    private void complainElsewhere(String content) throws Exception {
        // Posts as user 4 with the content URL-encoded for the form body; a result of 0 means the
        // server stored it.
        assertEquals(0, http("Complain.do", "user_id=4&content=" + java.net.URLEncoder.encode(content, "UTF-8")).get("result").getAsInt());
    }

    private ViewGroup sent(MainActivity main) {
        return list(main, R.id.main_menu_sent_complaints, MyComplaintListFragment.class, R.id.myComplainList);
    }

    private ViewGroup received(MainActivity main) {
        return list(main, R.id.main_menu_received_complaints, ReceiveComplaintListFragment.class, R.id.myComplainList);
    }

    @Test
    public void staffSendsComplaintWhichIsListedAndHeldForTheCeo() {
        MainActivity main = logIn("13800000004");
        // The success toast comes back, the send screen is popped, and the stored record names the
        // sender (4) and the company's CEO (1).
        assertEquals("投诉已发送", complain(main, "食堂太贵"));
        assertTrue(gone(main, SendComplaintFragment.class));
        JsonObject held = server.records("complaints").get(0);
        assertEquals(4, held.get("user_id").getAsInt());
        assertEquals(1, held.get("ceo_id").getAsInt());
        assertEquals("食堂太贵", held.get("content").getAsString());

        // The list under the popped send screen reloads, and each row prefixes the content with a
        // label and a line break.
        ViewGroup rows = (ViewGroup) pushed(main, MyComplaintListFragment.class).getView().findViewById(R.id.myComplainList);
        waitUntil("listed in the list it went back to", () -> texts(rows).contains("投诉:\n食堂太贵"));
        assertTrue(texts(row(rows, "食堂太贵")).contains("赵工"));
    }

    @Test
    public void theSentListComesBackAtPageOneAndStillLoadsMore() throws Exception {
        // 21 complaints are seeded. The first page fills 21 children, and one more child appears
        // after scrolling, which fits 20 rows plus one extra child.
        for (int i = 1; i <= 21; i++) complainElsewhere("投诉" + i);
        MainActivity main = logIn("13800000004");
        ViewGroup rows = sent(main);
        waitUntil("the first page", () -> rows.getChildCount() == 21);
        // Scrolling far past the end reaches the last child, which asks for the next page.
        rows.scrollBy(0, 1000000);
        waitUntil("the second page", () -> rows.getChildCount() == 22);

        click(pushed(main, MyComplaintListFragment.class).getView(), R.id.rightImg);
        View send = pushed(main, SendComplaintFragment.class).getView();
        type(send, R.id.inputEditText, "再来一个");
        click(send, R.id.rightBtn);
        ViewGroup back = (ViewGroup) pushed(main, MyComplaintListFragment.class).getView().findViewById(R.id.myComplainList);
        // After a new send there are 22 complaints, and the list starts again at page one (21
        // children, newest first) instead of keeping the 22 rows it had.
        waitUntil("page one again", () -> back.getChildCount() == 21 && texts(back.getChildAt(0)).contains("再来一个"));
        back.scrollBy(0, 1000000);
        // The second page adds the remaining 2 complaints, giving 23 children.
        waitUntil("the rest", () -> back.getChildCount() == 23);
    }

    @Test
    public void userWithoutCompanyIsToldThereIsNoCeo() {
        // A freshly registered user belongs to no company, so there is no CEO to receive the
        // complaint.
        MainActivity main = register("13900000001", "新人");
        assertEquals("该公司还未加入CEO，暂时不能投诉", complain(main, "没有老板"));
        // On that refusal the send screen stays up and nothing is stored.
        assertTrue(pushed(main, SendComplaintFragment.class).isVisible());
        assertTrue(server.records("complaints").isEmpty());
    }

    @Test
    public void ceoSeesReceivedComplaintAndItsCounterIsCleared() {
        MainActivity main = logIn("13800000004");
        complain(main, "加班太多");
        // The counter is zeroed before switching, so the wait below passes only on a notice that
        // arrives for user 1.
        MessageModel.getInstance().setComplaintUnReadCount(0);
        main = switchTo(main, "13800000001");
        waitUntil("complaint notice", () -> unread().getComplaintUnReadCount() > 0);

        ViewGroup rows = received(main);
        waitUntil("listed", () -> texts(rows).contains("投诉:\n加班太多"));
        assertTrue(texts(row(rows, "加班太多")).contains("赵工"));
        // The answer button shows on a row that has no reply yet.
        assertEquals(View.VISIBLE, row(rows, "加班太多").findViewById(R.id.answerBtn).getVisibility());
        // Opening the received list clears the complaint counter.
        assertEquals(0, unread().getComplaintUnReadCount());
    }

    @Test
    public void ceoRepliesAndBothListsShowTheReply() {
        MainActivity main = logIn("13800000004");
        complain(main, "空调坏了");
        main = switchTo(main, "13800000001");
        ViewGroup rows = received(main);
        waitUntil("listed", () -> texts(rows).contains("空调坏了"));
        // The row's answer button opens the reply screen for that complaint.
        click(row(rows, "空调坏了"), R.id.answerBtn);

        View reply = pushed(main, ReceiveComplaintFragment.class).getView();
        assertTrue(texts(reply).contains("投诉:\n空调坏了"));
        // An empty reply is refused with a toast before any request is made.
        click(reply, R.id.rightBtn);
        assertEquals("回复内容不能为空", lastToast());
        type(reply, R.id.complaint_reply_input, "明天修");
        click(reply, R.id.rightBtn);
        // After a reply the reply screen is popped, and the received list beneath reloads with the
        // reply shown.
        ViewGroup replied = (ViewGroup) pushed(main, ReceiveComplaintListFragment.class).getView().findViewById(R.id.myComplainList);
        waitUntil("replied", () -> texts(replied).contains("回复:\n明天修"));
        assertEquals("回复已发送", lastToast());
        assertTrue(gone(main, ReceiveComplaintFragment.class));
        // A row that has a reply hides its answer button.
        assertEquals(View.GONE, row(replied, "空调坏了").findViewById(R.id.answerBtn).getVisibility());
        assertEquals("明天修", server.records("complaints").get(0).get("reply").getAsString());

        // The reply is visible from the sender's side as well, after switching back to user 4.
        ViewGroup mine = sent(switchTo(main, "13800000004"));
        waitUntil("reply in the sent list", () -> texts(mine).contains("回复:\n明天修"));
    }
}
