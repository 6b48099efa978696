package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.concern.ConcernUserFragment;
import com.brinoria.company_chat.ui.fragment.concern.MyConcernListFragment;
import com.brinoria.company_chat.ui.fragment.concern.UserEvaluationFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** Jobs 30-32: a follow request by telephone, its acceptance, the followed person's evaluations, cancelling. */
public class ConcernTest extends ScreenTestBase {

    private ViewGroup concerns(MainActivity main) {
        return (ViewGroup) open(main, R.id.main_menu_concerns, MyConcernListFragment.class).getView()
                .findViewById(R.id.concernListView);
    }

    /** From the concern list's add button: finds the user by telephone (the toast if not found). */
    private View search(MainActivity main, String telephone) {
        click(open(main, R.id.main_menu_concerns, MyConcernListFragment.class).getView(), R.id.rightBtn);
        View add = pushed(main, ConcernUserFragment.class).getView();
        type(add, R.id.concern_tel_input, telephone);
        click(add, R.id.concern_search_btn);
        return add;
    }

    /** User 4 (赵工) asks to follow user 5 (钱工) from the add screen. */
    private void request(MainActivity main) {
        View add = search(main, "13800000005");
        waitUntil("found", () -> add.findViewById(R.id.concern_user_layout).getVisibility() == View.VISIBLE);
        click(add, R.id.concern_send_btn);
        waitUntil("request sent", () -> "关注请求已发送".equals(lastToast()));
    }

    @Test
    public void findUserByTelephoneAndSendRequest() {
        MainActivity main = logIn("13800000004");
        View add = search(main, "");
        assertEquals("请输入手机号", lastToast());
        type(add, R.id.concern_tel_input, "13999999999");
        click(add, R.id.concern_search_btn);
        waitUntil("not found", () -> "没有找到该用户".equals(lastToast()));
        type(add, R.id.concern_tel_input, "13800000004");
        click(add, R.id.concern_search_btn);
        waitUntil("myself", () -> add.findViewById(R.id.concern_user_layout).getVisibility() == View.VISIBLE);
        click(add, R.id.concern_send_btn);
        assertEquals("不能关注自己", lastToast());

        type(add, R.id.concern_tel_input, "13800000005");
        click(add, R.id.concern_search_btn);
        waitUntil("found", () -> "钱工".equals(text(add, R.id.concern_user_name)));
        assertEquals("13800000005", text(add, R.id.concern_user_tel));
        click(add, R.id.concern_send_btn);
        waitUntil("request sent", () -> "关注请求已发送".equals(lastToast()));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(ConcernUserFragment.class.getName()));
        List<JsonObject> held = server.records("interests");
        assertEquals(1, held.size());
        assertEquals(4, held.get(0).get("send_user_id").getAsInt());
        assertEquals(5, held.get(0).get("receive_user_id").getAsInt());
        assertEquals(0, held.get(0).get("state").getAsInt());
    }

    @Test
    public void acceptedRequestShowsBothSidesAndCancelRemovesIt() {
        MainActivity main = logIn("13800000004");
        request(main);
        MessageModel.getInstance().setConcernUnReadCount(0);
        main = switchTo(main, "13800000005");
        waitUntil("request notice", () -> MessageModel.getInstance().getMessageDto().getConcernUnReadCount() > 0);

        ViewGroup rows = concerns(main);
        waitUntil("request listed", () -> texts(rows).contains("收到的关注请求"));
        assertEquals(0, MessageModel.getInstance().getMessageDto().getConcernUnReadCount());
        View request = row(rows, "赵工");
        assertEquals("接受", text(request, R.id.concern_action_btn));
        click(request, R.id.concern_action_btn);
        waitUntil("accepted", () -> texts(rows).contains("关注的人"));
        assertEquals("已接受关注请求", lastToast());
        assertFalse(texts(rows).contains("收到的关注请求"));
        assertEquals(1, server.records("interests").get(0).get("state").getAsInt());

        main = switchTo(main, "13800000004");
        ViewGroup mine = concerns(main);
        waitUntil("followed listed", () -> texts(mine).contains("关注的人"));
        View followed = row(mine, "钱工");
        assertEquals("取消关注", text(followed, R.id.concern_action_btn));
        click(followed, R.id.concern_action_btn);
        waitUntil("cancelled", () -> server.records("interests").isEmpty() && !texts(mine).contains("钱工"));
    }

    @Test
    public void followedPersonOpensTheirEvaluations() {
        MainActivity main = logIn("13800000004");
        request(main);
        main = switchTo(main, "13800000005");
        ViewGroup rows = concerns(main);
        waitUntil("request listed", () -> texts(rows).contains("赵工"));
        click(row(rows, "赵工"), R.id.concern_action_btn);
        waitUntil("accepted", () -> texts(rows).contains("关注的人"));

        assertTrue(row(rows, "赵工").performClick());
        UserEvaluationFragment evaluations = pushed(main, UserEvaluationFragment.class);
        assertEquals("4", evaluations.getParams().get("tag_user_id"));
        RecyclerView list = (RecyclerView) evaluations.getView().findViewById(R.id.my_evaluation_list);
        waitUntil("evaluations shown", () -> list.getAdapter() != null);
    }
}
