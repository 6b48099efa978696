package com.brinoria.company_chat.ui.fragment;

import android.content.DialogInterface;

class SettingFragment$2$2 implements DialogInterface.OnClickListener {
    final SettingFragment$2 listener;

    SettingFragment$2$2(SettingFragment$2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog and leaves the session untouched.
        dialog.dismiss();
    }
}
