package com.brinoria.company_chat.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;

class ChangePasswordFragment$2 implements View.OnClickListener {
    final  ChangePasswordFragment fragment;

    ChangePasswordFragment$2(ChangePasswordFragment changePasswordFragment) {
        this.fragment=changePasswordFragment;
    }

    @Override
    public void onClick(View view) {
        // Both inputs are trimmed, so whitespace-only input counts as empty.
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
        // The reply comes back as an event; no result is handled here.
        API.changePassword(UserModel.getInstance().getUser().getId(),oldPass,newPass);
    }
}
