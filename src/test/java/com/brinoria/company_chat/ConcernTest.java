/*
 * Robolectric UI tests for following another user. User 4 looks up user 5 by telephone on the add
 * screen and sends a request, which is stored in the interests records with state 0. User 5
 * accepts it from the concern list, which sets state 1. User 5 then opens the evaluations of the
 * follower, and user 4 cancels, which removes the record. The helper request waits for the
 * looked-up name before pressing send. A request from user 6 is seeded first, so the interests
 * records are read by index and counted with that extra record in mind.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.concern.ConcernUserFragment;
import com.brinoria.company_chat.ui.fragment.concern.MyConcernListFragment;
import com.brinoria.company_chat.ui.fragment.concern.UserEvaluationFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Jobs 30-32: follow request by telephone, acceptance, the followed person's evaluations, cancel. */
public class ConcernTest extends ScreenTestBase {

    private ViewGroup concerns(MainActivity main) {
        return list(main, R.id.main_menu_concerns, MyConcernListFragment.class, R.id.concernListView);
    }

    /** The concern list's add button. */
    private View addScreen(MainActivity main) {
        // The concern list's right button opens the add screen.
        click(open(main, R.id.main_menu_concerns, MyConcernListFragment.class).getView(), R.id.rightBtn);
        return pushed(main, ConcernUserFragment.class).getView();
    }

    private void search(View add, String telephone) {
        type(add, R.id.concern_tel_input, telephone);
        click(add, R.id.concern_search_btn);
    }

    /** User 4 (赵工) asks to follow user 5 (钱工). */
    private void request(View add) {
        search(add, "13800000005");
        // The lookup is answered asynchronously, so send is pressed only once the found name is
        // displayed.
        waitUntil("found", () -> "钱工".equals(text(add, R.id.concern_user_name)));
        assertEquals("13800000005", text(add, R.id.concern_user_tel));
        click(add, R.id.concern_send_btn);
        waitUntil("request sent", () -> "关注请求已发送".equals(lastToast()));
    }

    @Test
    public void findUserByTelephoneAndSendRequest() {
        MainActivity main = logIn("13800000004");
        View add = addScreen(main);
        // An empty telephone is refused at once with a toast.
        search(add, "");
        assertEquals("请输入手机号", lastToast());
        search(add, "13999999999");
        // An unknown number is answered asynchronously with a not-found toast.
        waitUntil("not found", () -> "没有找到该用户".equals(lastToast()));
        request(add);
        assertTrue(gone(main, ConcernUserFragment.class));
        // The one stored request runs from user 4 to user 5 with state 0, meaning not yet
        // accepted.
        JsonObject held = server.records("interests").get(0);
        assertEquals(4, held.get("send_user_id").getAsInt());
        assertEquals(5, held.get("receive_user_id").getAsInt());
        assertEquals(0, held.get("state").getAsInt());
    }

    @Test
    public void acceptedRequestShowsBothSidesOpensEvaluationsAndCancels() {
        // A request from user 6 to user 5 is stored first. It becomes record 0, so user 4's
        // request is record 1, and user 5's list also holds a request that stays pending.
        http("SendInterestRequest.do", "send_user_id=6&receive_user_id=5&flag=0");
        MainActivity main = logIn("13800000004");
        request(addScreen(main));
        // The counter is zeroed so the wait below sees only the notice of this request arriving
        // for user 5.
        MessageModel.getInstance().setConcernUnReadCount(0);
        main = switchTo(main, "13800000005");
        waitUntil("request notice", () -> unread().getConcernUnReadCount() > 0);
        ViewGroup rows = concerns(main);
        waitUntil("request listed", () -> texts(rows).contains("收到的关注请求"));
        assertEquals(0, unread().getConcernUnReadCount());
        // A pending request's row offers accept, and once accepted the same button offers cancel.
        assertEquals("接受", text(row(rows, "赵工"), R.id.concern_action_btn));
        click(row(rows, "赵工"), R.id.concern_action_btn);
        // The accepted section header appears only after the accept request succeeds.
        waitUntil("accepted", () -> texts(rows).contains("关注的人"));
        assertEquals("已接受关注请求", lastToast());
        // 孙专员's request stays above; 赵工 moved down among the followed
        assertEquals("取消关注", text(row(rows, "赵工"), R.id.concern_action_btn));
        assertEquals("接受", text(row(rows, "孙专员"), R.id.concern_action_btn));
        // Record 1 is user 4's request, now with state 1.
        assertEquals(1, server.records("interests").get(1).get("state").getAsInt());

        // Clicking an accepted row opens the evaluation screen of the follower, with the user id
        // passed as the string "4".
        assertTrue(row(rows, "赵工").performClick());
        UserEvaluationFragment evaluations = pushed(main, UserEvaluationFragment.class);
        assertEquals("4", evaluations.getParams().get("tag_user_id"));
        RecyclerView list = (RecyclerView) evaluations.getView().findViewById(R.id.my_evaluation_list);
        // The adapter is set only once the evaluations have loaded.
        waitUntil("evaluations shown", () -> list.getAdapter() != null);
        // Going back pops the evaluation screen, and the list beneath is reloaded.
        main.onBackPressed();
        ViewGroup back = (ViewGroup) pushed(main, MyConcernListFragment.class).getView().findViewById(R.id.concernListView);
        waitUntil("the list it went back to", () -> texts(back).contains("赵工"));

        ViewGroup mine = concerns(switchTo(main, "13800000004"));
        waitUntil("followed listed", () -> texts(mine).contains("关注的人"));
        assertEquals("取消关注", text(row(mine, "钱工"), R.id.concern_action_btn));
        click(row(mine, "钱工"), R.id.concern_action_btn);
        // Cancelling deletes user 4's record, leaving only the seeded pending one, so one record
        // remains and the row leaves user 4's list.
        waitUntil("cancelled", () -> server.records("interests").size() == 1 && !texts(mine).contains("钱工"));
    }
}
