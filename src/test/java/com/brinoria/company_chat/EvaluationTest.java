/*
 * Robolectric UI tests for evaluations. The test keeps its own MainActivity controller, so logInAs
 * can tear the shell down and log in as another seed user. Helpers read RecyclerView rows as the
 * joined texts of their TextViews, leaving out the load-more footer. Other helpers click a row and
 * run the main looper, store evaluations on the test server through SendEvaluation.do, and read
 * the text of each posted notification. The tests cover the staff and leader picker, paging by 20,
 * the evaluation tab with its unread counter, the sent list, and writing, choosing a receiver and
 * sending.
 */
package com.brinoria.company_chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.evaluation.EvaluationChooseMemberFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.EvaluationUserListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.MyEvaluationListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.SelectEvaluationUserListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.SendEvaluationFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.UserReceiveEvaluationFragment;
import com.brinoria.company_chat.ui.fragment.task.UserTaskFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Issue 8: evaluations — jobs 20 to 25 of jobs.md, driven from MainActivity. */
public class EvaluationTest extends AppTestBase {

    /**
     * Null until the first logInAs; kept so a later log-in can pause, stop and destroy it first.
     */
    private ActivityController<MainActivity> shell;

    private MainActivity main() {
        return shell.get();
    }

    private View root() {
        return main().getWindow().getDecorView();
    }

    /** Logs in through the log-in screen, keeping the shell's controller so another user can log in later. */
    private void logInAs(String telephone) {
        // A second log-in first closes the current shell and logs out.
        if (shell != null) {
            shell.pause().stop().destroy();
            UserModel.getInstance().logout();
        }
        // setup() takes the log-in screen through create, start and resume so its views can be
        // typed into.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        type(root, R.id.login_telephone, telephone);
        type(root, R.id.login_password, "123456");
        click(root, R.id.login_button);
        // The log-in is answered asynchronously, and success shows as an intent started from the
        // log-in screen.
        waitUntil("log-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The shell is built from that exact intent, so whatever it carries reaches MainActivity.
        shell = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /**
     * The menu button opens the menu, and the entry is then clicked inside the shell's view tree.
     */
    private void menu(int entry) {
        click(root(), R.id.main_menu_button);
        click(root(), entry);
    }

    private <F extends Fragment> F pushed(Class<F> type) {
        // waitFor retries until the lambda returns non-null, so a screen counts as pushed only
        // when it is found by its full class-name tag, is resumed and has a view to search.
        return waitFor(type.getSimpleName(), () -> {
            Fragment f = main().getSupportFragmentManager().findFragmentByTag(type.getName());
            return f != null && f.isResumed() && f.getView() != null ? type.cast(f) : null;
        });
    }

    /** The texts of each row (all TextViews in it, space separated); the load-more footer is left out. */
    private static List<String> rows(View fragmentView, int listId) {
        // Each child is turned into a row by concatenating its TextView texts. For example, a full
        // first page of 20 evaluations plus the footer gives 21 children but 20 rows.
        RecyclerView list = (RecyclerView) fragmentView.findViewById(listId);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            texts(list.getChildAt(i), sb);
            // trim drops the space appended after the last text.
            String row = sb.toString().trim();
            if (list.getChildAt(i).findViewById(R.id.load_more_tips) == null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Appends every TextView's text in tree order, each followed by a space, whether or not the
     * view is visible.
     */
    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void clickRow(View fragmentView, int listId, int position) {
        // performClick returns false when no click listener is set, so the assert fails on a row
        // that does nothing. The position is a child index, not an adapter position.
        assertTrue(((RecyclerView) fragmentView.findViewById(listId)).getChildAt(position).performClick());
        // Running the main looper lets the fragment transaction posted by the click take place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts an evaluation on the server as another client would (SendEvaluation.do). */
    private void sendOnServer(int from, String content, String receivers) throws Exception {
        // receivers is a comma-separated id list such as "4,5", and a result of 0 means the server
        // stored the evaluation.
        assertEquals(0, http("SendEvaluation.do", "user_id=" + from + "&content=" + URLEncoder.encode(content, "UTF-8")
                + "&receive_user_id_list=" + receivers).get("result").getAsInt());
    }

    private List<String> notices() {
        // Reads the text extra of each notification posted so far; String.valueOf turns a missing
        // text into "null".
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<String>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            texts.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    // ------------------------------------------------------------------ job 20 (and the rows into 21 / 22)

    @Test
    public void staffPickerListsStaffAndLeadersAndOpensTheirScreens() throws Exception {
        // User 2 evaluates user 5, so the staff member at row 1 has exactly one evaluation to
        // show.
        sendOnServer(2, "代码写得很干净", "5");
        logInAs("13800000001");
        menu(R.id.main_menu_staff);
        View picker = pushed(SelectEvaluationUserListFragment.class).getView();
        assertEquals("选择职位", text(picker, R.id.title));

        // The ordinary-staff entry opens the list of staff, which is expected to hold 3 rows in
        // seed order.
        click(picker, R.id.normalLayout);
        View staff = pushed(EvaluationUserListFragment.class).getView();
        assertEquals("普通员工", text(staff, R.id.title));
        waitUntil("staff rows", () -> rows(staff, R.id.evaluation_user_list).size() == 3);
        assertEquals(List.of("赵工", "钱工", "孙专员"), rows(staff, R.id.evaluation_user_list));

        // Row 1 is user 5, whose one seeded evaluation must appear on the screen it opens.
        clickRow(staff, R.id.evaluation_user_list, 1);
        View evaluations = pushed(UserReceiveEvaluationFragment.class).getView();
        waitUntil("钱工's evaluations", () -> rows(evaluations, R.id.receive_evaluation_list).size() == 1);
        assertTrue(rows(evaluations, R.id.receive_evaluation_list).get(0).contains("代码写得很干净"));

        main().onBackPressed();
        View staffAgain = pushed(EvaluationUserListFragment.class).getView();
        // Coming back from the evaluation screen reloads the staff list.
        waitUntil("the staff list back, reloaded", () -> rows(staffAgain, R.id.evaluation_user_list).size() == 3);
        main().onBackPressed();
        click(pushed(SelectEvaluationUserListFragment.class).getView(), R.id.leaderLayout);
        // The leader list is the same fragment class under the same tag, so the wait is on its
        // title changing.
        waitUntil("leader list", () -> "部门主管".equals(text(pushed(EvaluationUserListFragment.class).getView(), R.id.title)));
        View leaders = pushed(EvaluationUserListFragment.class).getView();
        waitUntil("leader rows", () -> rows(leaders, R.id.evaluation_user_list).size() == 2);
        assertEquals(List.of("李经理", "张经理"), rows(leaders, R.id.evaluation_user_list));

        // A leader row opens the task screen with the chosen user passed as a parameter, not an
        // evaluation screen.
        clickRow(leaders, R.id.evaluation_user_list, 1);
        UserTaskFragment tasks = pushed(UserTaskFragment.class);
        assertEquals("张经理", ((USER) tasks.getParams().get("tag_user")).getName());
    }

    // ------------------------------------------------------------------ job 21

    @Test
    public void aStaffMembersEvaluationsArePagedByTwenty() throws Exception {
        // 21 evaluations from user 2 to user 4, one more than a page of 20.
        for (int i = 1; i <= 21; i++) {
            sendOnServer(2, "评价" + i, "4");
        }
        logInAs("13800000002");
        menu(R.id.main_menu_staff);
        click(pushed(SelectEvaluationUserListFragment.class).getView(), R.id.normalLayout);
        View staff = pushed(EvaluationUserListFragment.class).getView();
        waitUntil("staff rows", () -> rows(staff, R.id.evaluation_user_list).size() == 3);
        // Row 0 of the staff list is user 4, the receiver of all 21.
        clickRow(staff, R.id.evaluation_user_list, 0);

        View view = pushed(UserReceiveEvaluationFragment.class).getView();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.receive_evaluation_list);
        // The first page holds 20 rows, newest first, so row 0 is the last one sent and begins
        // with the sender's name.
        waitUntil("first page", () -> rows(view, R.id.receive_evaluation_list).size() == 20);
        assertTrue(rows(view, R.id.receive_evaluation_list).get(0).startsWith("李经理"));
        assertTrue(rows(view, R.id.receive_evaluation_list).get(0).endsWith("评价21"));

        // Scrolling to the last adapter item, the footer, asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The second page brings the one remaining evaluation, the earliest, at index 20.
        waitUntil("second page", () -> rows(view, R.id.receive_evaluation_list).size() == 21);
        assertTrue(rows(view, R.id.receive_evaluation_list).get(20).endsWith("评价1"));
        // a page of fewer than 20 ends loading more
        assertFalse(hasMore(list));
    }

    // ------------------------------------------------------------------ job 23

    @Test
    public void theEvaluationTabListsMyEvaluationsClearsTheCounterAndReloadsOnANotice() throws Exception {
        // One evaluation goes to user 4 and one to user 5, so user 4's tab must list exactly 1.
        sendOnServer(2, "按时完成了接口", "4");
        sendOnServer(2, "给钱工的", "5");
        logInAs("13800000004");
        // Logging in raises a notification naming the evaluation's sender.
        waitUntil("the first notice", () -> notices().contains("李经理 给你写了一条评价"));
        click(root(), R.id.main_tab_evaluation); // CheckEvaluationTabEvent
        // The tab's fragment is found by the tag "main_tab_" followed by the tab constant.
        View tab = main().getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_EVALUATION).getView();
        // The wait needs both the loaded row and a cleared evaluation counter.
        waitUntil("my evaluations", () -> rows(tab, R.id.receive_evaluation_list).size() == 1
                && MessageModel.getInstance().getMessageDto().getEvaluationUnReadCount() == 0);
        assertTrue(rows(tab, R.id.receive_evaluation_list).get(0).contains("按时完成了接口"));

        // An evaluation sent while user 4 is logged in raises a notice and the counter, and
        // clicking the tab again reloads 2 rows with the new one first.
        sendOnServer(3, "会议纪要写得好", "4");
        waitUntil("the second notice", () -> notices().contains("张经理 给你写了一条评价")
                && MessageModel.getInstance().getMessageDto().getEvaluationUnReadCount() > 0);
        click(root(), R.id.main_tab_evaluation);
        waitUntil("reload", () -> rows(tab, R.id.receive_evaluation_list).size() == 2);
        assertTrue(rows(tab, R.id.receive_evaluation_list).get(0).contains("会议纪要写得好"));
        assertEquals(0, MessageModel.getInstance().getMessageDto().getEvaluationUnReadCount());
    }

    // ------------------------------------------------------------------ job 24

    @Test
    public void theSentListShowsWhatIWrote() throws Exception {
        // Two evaluations from user 2 and one from user 3. Only user 2's appear, newest first, and
        // the one sent to two receivers (4 and 5) is still a single row.
        sendOnServer(2, "第一条", "4");
        sendOnServer(3, "别人写的", "6");
        sendOnServer(2, "第二条", "4,5");
        logInAs("13800000002");
        menu(R.id.main_menu_sent_evaluations);
        View sent = pushed(MyEvaluationListFragment.class).getView();
        assertEquals("已发送的评价", text(sent, R.id.title));
        waitUntil("sent rows", () -> rows(sent, R.id.my_evaluation_list).size() == 2);
        assertTrue(rows(sent, R.id.my_evaluation_list).get(0).startsWith("李经理"));
        assertTrue(rows(sent, R.id.my_evaluation_list).get(0).endsWith("第二条"));
        assertTrue(rows(sent, R.id.my_evaluation_list).get(1).endsWith("第一条"));
    }

    // ------------------------------------------------------------------ job 25

    @Test
    public void writeChooseAndSendReachesTheReceiver() {
        // User 2 writes from the sent list's add button.
        logInAs("13800000002");
        menu(R.id.main_menu_sent_evaluations);
        View sent = pushed(MyEvaluationListFragment.class).getView();
        click(sent, R.id.rightImg);
        View write = pushed(SendEvaluationFragment.class).getView();
        assertEquals("输入评价", text(write, R.id.title));

        // An empty evaluation is refused, and the choose screen is not pushed.
        click(write, R.id.rightBtn);
        assertEquals("评价不能为空", lastToast());
        assertNull(main().getSupportFragmentManager().findFragmentByTag(EvaluationChooseMemberFragment.class.getName()));

        type(write, R.id.inputEditText, "本月表现突出");
        click(write, R.id.rightBtn);
        View choose = pushed(EvaluationChooseMemberFragment.class).getView();
        // The choose screen lists user 2's two subordinates.
        waitUntil("subordinates", () -> rows(choose, R.id.choose_member_list).size() == 2);
        // Sending with no receiver chosen is refused with a toast.
        click(choose, R.id.rightBtn);
        assertEquals("请选择接收人", lastToast());
        // The row order is not relied on, so whichever row (0 or 1) shows the checked name is
        // clicked.
        clickRow(choose, R.id.choose_member_list, rows(choose, R.id.choose_member_list).get(0).contains("赵工") ? 0 : 1);
        click(choose, R.id.rightBtn);

        // Once sent, the choose screen is popped, and the write screen too, leaving the sent list.
        waitUntil("back on the sent list", () -> main().getSupportFragmentManager()
                .findFragmentByTag(EvaluationChooseMemberFragment.class.getName()) == null);
        assertEquals("评价已发送", lastToast());
        assertNull(main().getSupportFragmentManager().findFragmentByTag(SendEvaluationFragment.class.getName()));
        // One evaluation is stored, with one receipt for user 4 as its only receiver.
        assertEquals(1, server.records("evaluations").size());
        JsonObject receipt = server.records("evaluation_receipts").get(0);
        assertEquals(1, server.records("evaluation_receipts").size());
        assertEquals(4, receipt.get("user_id").getAsInt());
        assertEquals("本月表现突出", server.records("evaluations").get(0).get("content").getAsString());
        // The sent list reloads and shows the new evaluation.
        View list = pushed(MyEvaluationListFragment.class).getView();
        waitUntil("sent row", () -> rows(list, R.id.my_evaluation_list).size() == 1);
        assertTrue(rows(list, R.id.my_evaluation_list).get(0).endsWith("本月表现突出"));

        // Logging in as the receiver raises the notice, and the evaluation tab lists it.
        logInAs("13800000004");
        waitUntil("the notice", () -> notices().contains("李经理 给你写了一条评价"));
        click(root(), R.id.main_tab_evaluation);
        View tab = main().getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_EVALUATION).getView();
        waitUntil("received row", () -> rows(tab, R.id.receive_evaluation_list).size() == 1);
        assertTrue(rows(tab, R.id.receive_evaluation_list).get(0).contains("本月表现突出"));
    }

    /**
     * Reads LoadMoreListView's private hasMore field by reflection, so the list passed must be a
     * LoadMoreListView.
     */
    private static boolean hasMore(RecyclerView list) throws Exception {
        java.lang.reflect.Field f = com.brinoria.company_chat.ui.view.LoadMoreListView.class.getDeclaredField("hasMore");
        f.setAccessible(true);
        return f.getBoolean(list);
    }
}
