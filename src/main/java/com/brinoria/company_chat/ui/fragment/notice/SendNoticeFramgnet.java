package com.brinoria.company_chat.ui.fragment.notice;

import android.app.Activity;
import android.os.Bundle;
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
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

/**
 * Compose screen for a new announcement. It closes itself only when the server reports result 0.
 */
public class SendNoticeFramgnet extends NetWorkFragment{

    ImageView backButton;
    TextView titleText;
    TextView rightButton;

    RelativeLayout titleLayout;
    EditText inputEditText;
    ScrollView inputScrollView;
    RelativeLayout rootView;

    /**
     * The activity must be a MainActivity, because the cast throws otherwise.
     */
    public static void open(Activity fromActivity) {
        MainActivity activity= (MainActivity) fromActivity;
        activity.pushFragment(SendNoticeFramgnet.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sendnoticefragment, null);
        ButterKnife.inject(this, view);
        // The fragment handles touches on the root view itself.
        view.setOnTouchListener(this);

        titleText.setText("发送公告");
        rightButton.setText(R.string.send);
        rightButton.setOnClickListener(new SendNoticeFramgnet$1(this));


        backButton.setOnClickListener(new SendNoticeFramgnet$2(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the current text without trimming. Whitespace-only input therefore counts as
     * non-empty.
     */
    final String getInputText(){
        return inputEditText.getText().toString();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden while inputEditText is still bound. ButterKnife.reset afterwards
        // sets it to null.
        KeyBoardHelper.hideKeyboard(getActivity(),inputEditText);
        ButterKnife.reset(this);
    }

    /**
     * Any result other than 0 shows nothing, and the screen stays open with the text kept.
     */
    public void onEvent(SendAnnouncementResponseEvent e){

        BaseDto dto= BaseDto.parserJson(e.message);

        if(dto.getResult()==0){
            showToast("发布公告成功");
            popBackStack();
        }
    }
}
