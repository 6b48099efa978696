package com.brinoria.company_chat.ui.fragment;

import android.view.View;

class SettingFragment$1 implements View.OnClickListener {
    final SettingFragment fragment;

    SettingFragment$1(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Back only leaves this screen.
        fragment.popBackStack();
    }
}
