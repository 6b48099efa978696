package com.brinoria.company_chat.ui.fragment;

import android.content.DialogInterface;

import com.easemob.chat.EMMessage;

class ImageForwardingFragment$2$1 implements DialogInterface.OnClickListener {
    final ImageForwardingFragment$2 parent;
    final int position;

    ImageForwardingFragment$2$1(ImageForwardingFragment$2 imageForwardingFragment$2, int i) {
        this.parent=imageForwardingFragment$2;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only text and image types are sent; any other type just closes the dialog.
        if(this.parent.fragment.message.getType() == EMMessage.Type.TXT) {
            this.parent.fragment.forwardAsText( this.position);
        }else if(this.parent.fragment.message.getType() == EMMessage.Type.IMAGE) {
            this.parent.fragment.forwardAsImage( this.position);
        }
        dialog.dismiss();
    }
}
