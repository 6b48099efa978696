/*
 * Lets the user pick receivers from their subordinates and send them the given text as a task;
 * EvaluationChooseMemberFragment reuses the whole flow and overrides only send and the response
 * handling. The member list comes from ContactModel, or is requested and arrives as a
 * GetContactsResponseEvent, and users and selectedIds are the same list objects the adapter draws
 * from. The send button shows the loading indicator and calls send with the joined ids. The
 * response goes to onSent, which closes the indicator and, on success, navigates to the sent list.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.ContactDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.GetContactsResponseEvent;
import com.brinoria.company_chat.event.api.SendTaskResponseEvent;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.adapter.TaskChooseMemberAdapter;
import com.brinoria.company_chat.ui.fragment.BaseFragment;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 选择任务的接收人并发送任务; EvaluationChooseMemberFragment does the same for an evaluation
 */
public class TaskChooseMemberFragment extends NetWorkFragment {

    /**
     * Key of the text in the params map; subclasses use it in their own start methods.
     */
    protected static final String TAG_CONTENT = "tag_content";

    /**
     * The text to send, read from the params in onCreateView; it is protected so a subclass's send
     * can use it.
     */
    protected String content;
    /**
     * Shared with the adapter by reference, so these lists are changed in place and never
     * reassigned.
     */
    List<USER> users = new ArrayList<USER>();
    List<String> selectedIds = new ArrayList<String>();
    TaskChooseMemberAdapter adapter;

    /**
     * The activity must be a MainActivity.
     */
    public static void openFragment(Activity activity, String content) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_CONTENT, content);
        ((MainActivity) activity).pushFragment(TaskChooseMemberFragment.class, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_member, null);
        view.setOnTouchListener(this);
        content = (String) getParams().get(TAG_CONTENT);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText("选择接收人");
        TextView rightButton = view.findViewById(R.id.rightBtn);
        rightButton.setText("发送");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.isEmpty()) {
                    showToast("请选择接收人");
                } else {
                    // The loading indicator shown here is closed by onSent whatever the result.
                    EventBus.getDefault().post(new ShowLoadingEvent());
                    // Ids are joined with commas in the order they were tapped; for example,
                    // selecting 3 and then 7 gives "3,7".
                    send(TextUtils.join(",", selectedIds));
                }
            }
        });

        RecyclerView memberList = view.findViewById(R.id.choose_member_list);
        memberList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskChooseMemberAdapter(getActivity(), users, selectedIds);
        adapter.setListener(new OnListItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // a tap toggles the row's user in the selection
                String id = users.get(position).getId();
                // remove returns false when the id was not selected, and only then is the id
                // added; tapping user 7 twice gives [7] and then [].
                if (!selectedIds.remove(id)) {
                    selectedIds.add(id);
                }
                adapter.notifyDataSetChanged();
            }
        });
        memberList.setAdapter(adapter);
        // Shows the cached contacts at once, or triggers a load when none are cached.
        showMembers(ContactModel.getInstance().getContactDto());
        return view;
    }

    /**
     * Without loaded contacts they are requested, and onEvent(GetContactsResponseEvent) shows them.
     */
    final void showMembers(ContactDto contactDto) {
        if (contactDto == null) {
            ContactModel.getInstance().loadContacts();
            return;
        }
        // Emptied before refilling so a repeated load does not duplicate rows; selectedIds is left
        // unchanged.
        users.clear();
        users.addAll(contactDto.getSubordinateList());
        adapter.notifyDataSetChanged();
    }

    public void onEvent(GetContactsResponseEvent event) {
        showMembers(ContactDto.parserJson(event.message));
    }

    /** Sends the content to the chosen receivers, their ids joined by commas. */
    protected void send(String receiverIds) {
        API.sendTask(UserModel.getInstance().getUser().getId(), content, receiverIds);
    }

    public void onEvent(SendTaskResponseEvent event) {
        onSent(event.message, "任务已发送", "任务发送失败", MyTaskListFragment.class);
    }

    /**
     * On success goes back to the sent list, which reloads as it comes back.
     */
    protected void onSent(String json, String sentText, String failedText, Class<? extends BaseFragment> listClass) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        // Result 0 is success; any other value shows the failure text and stays on this screen.
        BaseDto dto = BaseDto.parserJson(json);
        if (dto.getResult() != 0) {
            showToast(failedText);
            return;
        }
        showToast(sentText);
        navigateTo(listClass);
    }
}
