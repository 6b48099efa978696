package com.brinoria.company_chat.ui.fragment;

import android.view.View;

class ImageForwardingFragment$1 implements View.OnClickListener {
    final ImageForwardingFragment fragment;

    ImageForwardingFragment$1(ImageForwardingFragment imageForwardingFragment) {
        this.fragment = imageForwardingFragment;
    }

    @Override
    public void onClick(View view) {
        // Back button closes the picker.
        fragment.popBackStack();
    }
}
