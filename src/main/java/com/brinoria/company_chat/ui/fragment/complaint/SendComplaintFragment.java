/*
 * Lets the user type a complaint and send it under their own user id. The send button checks the
 * text and calls API.complain. The result arrives as a ComplainResponseEvent, which onEvent parses
 * to show a toast and, on success, close the screen.
 */
package com.brinoria.company_chat.ui.fragment.complaint;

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
import com.brinoria.company_chat.event.api.ComplainResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

/*
 * 发送投诉意见
 */
public class SendComplaintFragment extends NetWorkFragment {

    ImageView backButton;
    TextView titleView;
    TextView rightButton;
    ImageView rightImage;
    RelativeLayout titleLayout;
    EditText inputEditText;
    ScrollView inputScrollView;
    RelativeLayout rootView;

    /**
     * Reads the field afresh on each call, so the emptiness check and the sent text both see the
     * current input.
     */
    final String getInputText() {
        return inputEditText.getText().toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before ButterKnife.reset because reset sets inputEditText to null, and the keyboard
        // helper needs that field.
        KeyBoardHelper.hideKeyboard(getActivity(), inputEditText);
        ButterKnife.reset(this);
    }

    public static void start(Activity activity) {
        // The cast throws ClassCastException unless the activity is a MainActivity.
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(SendComplaintFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_complaint, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        titleView.setText("发送投诉");
        rightButton.setText(R.string.send);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty rejects only null or zero-length text, so input made only of
                // spaces is still sent.
                if (TextUtils.isEmpty(getInputText())) {
                    showToast("投诉内容不能为空");
                } else {
                    //发送投诉内容
                    API.complain(UserModel.getInstance().getUser().getId(), getInputText());
                }
            }
        });
        return view;
    }

    public void onEvent(ComplainResponseEvent event){
        BaseDto dto = BaseDto.parserJson(event.message);
        // Result 0 means the complaint was sent and closes the screen. Result 1 shows a message
        // that complaints cannot be sent yet and keeps the screen open. Any other value gives no
        // feedback.
        if (dto.getResult() == 0) {
            showToast("投诉已发送");
            popBackStack();
        } else if(dto.getResult() == 1){
            showToast("该公司还未加入CEO，暂时不能投诉");
        }
    }
}
