/*
 * Reuses the task receiver picker for an evaluation. start stores the text under the inherited
 * TAG_CONTENT key, and send posts it through API.sendEvaluation instead of sendTask. The response
 * goes through the shared onSent, which on success opens MyEvaluationListFragment.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.app.Activity;

import com.brinoria.company_chat.event.api.SendEvaluationResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.task.TaskChooseMemberFragment;

import java.util.HashMap;

/*
 * 选择评价的接收人并发送评价, as TaskChooseMemberFragment does for a task
 */
public class EvaluationChooseMemberFragment extends TaskChooseMemberFragment {

    public static void start(Activity activity, String content) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_CONTENT, content);
        ((MainActivity) activity).pushFragment(EvaluationChooseMemberFragment.class, params);
    }

    @Override
    protected void send(String receiverIds) {
        // receiverIds is the comma-joined selection built by the parent's send button.
        API.sendEvaluation(UserModel.getInstance().getUser().getId(), content, receiverIds);
    }

    public void onEvent(SendEvaluationResponseEvent event) {
        onSent(event.message, "评价已发送", "评价发送失败", MyEvaluationListFragment.class);
    }
}
