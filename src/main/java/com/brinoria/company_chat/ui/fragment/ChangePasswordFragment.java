package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.event.api.ChangePasswordResponseEvent;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;

/**
 * Screen for changing the password; the result arrives as a ChangePasswordResponseEvent.
 */
public class ChangePasswordFragment extends NetWorkFragment {

    ImageView backButton;
    TextView titleText;
    TextView rightButton;
    ImageView rightImage;
    RelativeLayout titleLayout;

    EditText oldPasswordInput;
    EditText newPasswordInput;
    TextView confirmButton;

    public static void show(Activity activity){
        // The cast throws if the caller is not a MainActivity.
        MainActivity mainActivity =(MainActivity) activity;
        mainActivity.pushFragment(ChangePasswordFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_change_password_layout,null) ;
            ButterKnife.inject(this,rootView) ;
            rootView.setOnTouchListener(this);

            // Listeners are set after inject because the fields are null until then.
            backButton.setOnClickListener(new ChangePasswordFragment$1(this));
            titleText.setText("修改密码");

        return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView, so the button is re-bound on every resume.
        confirmButton.setOnClickListener(new ChangePasswordFragment$2(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hide the keyboard before reset nulls oldPasswordInput.
        KeyBoardHelper.hideKeyboard(getActivity(),oldPasswordInput);
        ButterKnife.reset(this) ;
    }


    public void onEvent(ChangePasswordResponseEvent event){
        // Any result other than 0 is reported as a wrong old password.
        if(BaseDto.parserJson(event.message).getResult() == 0){
            showToast("密码修改成功");
            popBackStack();

        }else{
            showToast("原密码不正确");
        }

    }
}
