/*
 * Lets a user type an announcement and send it. onCreateView binds the views and wires the send
 * and back buttons; SendClickListener rejects empty text with a toast and otherwise passes the
 * user's id, flag and text to API.sendAnnouncement. The reply arrives in onEvent, which closes the
 * screen only when the result code is 0.
 */
package com.brinoria.company_chat.ui.fragment.notice;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.event.api.SendAnnouncementResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

public class SendNoticeFramgnet extends NetWorkFragment{

    ImageView backButton;
    TextView titleText;
    TextView rightButton;

    RelativeLayout titleLayout;
    EditText inputEditText;
    ScrollView inputScrollView;
    RelativeLayout rootView;

    /**
     * Like NoticeListFragment.open, this casts the activity to MainActivity and pushes the
     * fragment there.
     */
    public static void open(Activity fromActivity) {
        MainActivity activity= (MainActivity) fromActivity;
        activity.pushFragment(SendNoticeFramgnet.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sendnoticefragment, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);

        titleText.setText("发送公告");
        rightButton.setText(R.string.send);
        rightButton.setOnClickListener(new SendClickListener(this));


        backButton.setOnClickListener(new BackClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the current text fresh on each call; it needs the bound inputEditText, so it only
     * works between inject and reset.
     */
    final String getInputText(){
        return inputEditText.getText().toString();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before ButterKnife.reset, which sets inputEditText to null.
        KeyBoardHelper.hideKeyboard(getActivity(),inputEditText);
        ButterKnife.reset(this);
    }

    public void onEvent(SendAnnouncementResponseEvent event){

        BaseDto dto= BaseDto.parserJson(event.message);

        // Any nonzero result leaves the screen open with the text in place and shows nothing.
        if(dto.getResult()==0){
            showToast("发布公告成功");
            popBackStack();
        }
    }

    static class SendClickListener implements View.OnClickListener
    {
        final SendNoticeFramgnet fragment;

        SendClickListener(SendNoticeFramgnet sendNoticeFramgnet)
        {
            fragment = sendNoticeFramgnet;
        }

        @Override
        public void onClick(View view)
        {
            // Only a zero-length input is rejected; text made only of spaces passes
            // TextUtils.isEmpty and is sent.
            if(TextUtils.isEmpty(fragment.getInputText()))
            {
                fragment.showToast("\u516C\u544A\u4E0D\u80FD\u4E3A\u7A7A");
                return;
            } else
            {
                // The flag is sent as a string built with String.valueOf, from the same flag that
                // decides whether the list screen enables its publish button.
                API.sendAnnouncement(UserModel.getInstance().getUser().getId(), String.valueOf(UserModel.getInstance().getUser().getFlag()), fragment.getInputText());
                return;
            }
        }
    }

    static class BackClickListener implements View.OnClickListener
    {
        final SendNoticeFramgnet fragment;

        BackClickListener(SendNoticeFramgnet sendNoticeFramgnet)
        {
            fragment = sendNoticeFramgnet;
        }

        @Override
        public void onClick(View view)
        {
            // popBackStack runs first. The keyboard is hidden afterwards using the same EditText.
            fragment.popBackStack();
            KeyBoardHelper.hideKeyboard(fragment.getActivity(), fragment.inputEditText);
        }
    }
}
