package com.brinoria.company_chat.ui.fragment;

import android.content.DialogInterface;

class ImageForwardingFragment$2$2 implements DialogInterface.OnClickListener {
    final ImageForwardingFragment$2 parent;

    ImageForwardingFragment$2$2(ImageForwardingFragment$2 imageForwardingFragment$2) {
        this.parent =imageForwardingFragment$2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog.
        dialog.dismiss();
    }
}
