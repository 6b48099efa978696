package com.brinoria.company_chat.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.ui.activity.LoginActivity;

class SettingFragment$2$1 implements DialogInterface.OnClickListener {
    final SettingFragment$2 listener;

    SettingFragment$2$1(SettingFragment$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logs out first, then opens LoginActivity and finishes the host activity, so back does
        // not return to the settings screen.
        UserModel.getInstance().logout();
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), LoginActivity.class));
        listener.fragment.getActivity().finish();
        dialog.dismiss();
    }
}
