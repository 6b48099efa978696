package com.brinoria.company_chat.ui.fragment;

import android.view.View;

class ChangePasswordFragment$1 implements View.OnClickListener {
    final  ChangePasswordFragment fragment;

    ChangePasswordFragment$1(ChangePasswordFragment changePasswordFragment) {
        this.fragment=changePasswordFragment;
    }

    @Override
    public void onClick(View view) {
        // Back button closes this screen.
        fragment.popBackStack();
    }
}
