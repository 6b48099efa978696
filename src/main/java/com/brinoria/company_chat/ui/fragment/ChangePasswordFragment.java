/*
 * Screen where the signed-in user changes their password. The confirm button checks the two inputs
 * and sends a change request through API. The response event either closes the screen or reports a
 * wrong old password. Views are bound when the view is created and unbound when it is destroyed,
 * and the confirm listener is set again on each resume.
 */
package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;

public class ChangePasswordFragment extends NetWorkFragment {

    ImageView backButton;
    TextView titleText;
    TextView rightButton;
    ImageView rightImage;
    RelativeLayout titleLayout;

    EditText oldPasswordInput;
    EditText newPasswordInput;
    TextView confirmButton;

    /**
     * The activity must be a MainActivity or the cast throws ClassCastException; the fragment is
     * pushed by class alone, with no parameters.
     */
    public static void show(Activity activity){
        MainActivity mainActivity =(MainActivity) activity;
        mainActivity.pushFragment(ChangePasswordFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The views are bound from this root before any listener or text is set, because the
            // fields are null until inject runs.
            View rootView = inflater.inflate(R.layout.fragment_change_password_layout,null) ;
            ButterKnife.inject(this,rootView) ;
            rootView.setOnTouchListener(this);

            backButton.setOnClickListener(new BackClickListener(this));
            titleText.setText("修改密码");

        return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView, so the button is re-bound on every resume.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before ButterKnife.reset, because reset nulls oldPasswordInput and the keyboard
        // helper is given that field.
        KeyBoardHelper.hideKeyboard(getActivity(),oldPasswordInput);
        ButterKnife.reset(this) ;
    }


    public void onEvent(ChangePasswordResponseEvent event){
        // A result of 0 counts as success and pops this screen; any other result is shown as a
        // wrong old password, with no other message.
        if(BaseDto.parserJson(event.message).getResult() == 0){
            showToast("密码修改成功");
            popBackStack();

        }else{
            showToast("原密码不正确");
        }

    }

    static class BackClickListener implements View.OnClickListener {
        final  ChangePasswordFragment fragment;

        BackClickListener(ChangePasswordFragment changePasswordFragment) {
            this.fragment=changePasswordFragment;
        }

        @Override
        public void onClick(View view) {
            fragment.popBackStack();
        }
    }

    static class ConfirmClickListener implements View.OnClickListener {
        final  ChangePasswordFragment fragment;

        ConfirmClickListener(ChangePasswordFragment changePasswordFragment) {
            this.fragment=changePasswordFragment;
        }

        @Override
        public void onClick(View view) {
            // Both inputs are trimmed, so a value of only spaces such as "   " becomes empty and
            // is rejected. The old password is checked first, so with both fields empty only its
            // toast appears.
            String oldPass = fragment.oldPasswordInput.getText().toString().trim();
            String newPass =  fragment.newPasswordInput.getText().toString().trim();
            if(TextUtils.isEmpty(oldPass)){
                fragment.showToast("原密码不能为空");
                return;
            }
            if(TextUtils.isEmpty(newPass)){
                fragment.showToast("新密码不能为空");
                return;
            }
            // No other check is made on the two values; the outcome comes back later and is
            // handled in onEvent.
            API.changePassword(UserModel.getInstance().getUser().getId(),oldPass,newPass);
        }
    }
}
