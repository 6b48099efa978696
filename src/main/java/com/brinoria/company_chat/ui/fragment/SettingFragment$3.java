package com.brinoria.company_chat.ui.fragment;

import android.view.View;

class SettingFragment$3 implements View.OnClickListener {
    final SettingFragment fragment;

    SettingFragment$3(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the change-password screen from the host activity.
        ChangePasswordFragment.show(fragment.getActivity());
    }
}
