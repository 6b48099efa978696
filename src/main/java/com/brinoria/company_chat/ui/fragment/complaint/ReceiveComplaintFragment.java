/*
 * Lets the user reply to one complaint: start passes the complaint in the params map, onCreateView
 * shows its author, time and content, and the send button posts the reply through
 * API.replyComplaint. The outcome comes back as a ReplyComplaintResponseEvent, which closes the
 * screen on success and keeps it open with a toast on failure.
 */
package com.brinoria.company_chat.ui.fragment.complaint;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.COMPLAIN;
import com.brinoria.company_chat.event.api.ReplyComplaintResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

import java.util.HashMap;

/*
 * 回复收到的投诉
 */
public class ReceiveComplaintFragment extends NetWorkFragment {

    static final String TAG_COMPLAINT = "tag_complaint";

    EditText inputEditText;
    COMPLAIN complaint;

    /**
     * The activity must be a MainActivity; the complaint object is handed over in the params map
     * that onCreateView reads.
     */
    public static void start(Activity activity, COMPLAIN complaint) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_COMPLAINT, complaint);
        ((MainActivity) activity).pushFragment(ReceiveComplaintFragment.class, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_complaint, null);
        view.setOnTouchListener(this);
        complaint = (COMPLAIN) getParams().get(TAG_COMPLAINT);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText("回复投诉");
        TextView rightButton = (TextView) view.findViewById(R.id.rightBtn);
        rightButton.setText("发送");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because the input field is assigned further down in
                // onCreateView, before any click can happen. Only an empty string is refused, so
                // text made of spaces is sent as typed.
                String text = inputEditText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    showToast("回复内容不能为空");
                } else {
                    // The complaint id is sent as a string, together with the logged-in user's id.
                    API.replyComplaint(UserModel.getInstance().getUser().getId(), String.valueOf(complaint.getId()), text);
                }
            }
        });

        ((TextView) view.findViewById(R.id.complaint_name)).setText(complaint.getUser().getName());
        ((TextView) view.findViewById(R.id.complaint_time)).setText(complaint.getCreated_time());
        ((TextView) view.findViewById(R.id.complaint_content)).setText("投诉:\n" + complaint.getContent());
        inputEditText = (EditText) view.findViewById(R.id.complaint_reply_input);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyBoardHelper.hideKeyboard(getActivity(), inputEditText);
    }

    public void onEvent(ReplyComplaintResponseEvent event) {
        BaseDto dto = BaseDto.parserJson(event.message);
        // A result of 0 means success and leaves the screen; any other result keeps the typed text
        // so it can be sent again.
        if (dto.getResult() == 0) {
            showToast("回复已发送");
            popBackStack();
        } else {
            showToast("回复失败");
        }
    }
}
