package com.brinoria.company_chat.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.brinoria.company_chat.ui.fragment.ImageForwardingFragment;

/**
 * Confirm handler of the forward-text dialog: it closes the dialog and then opens the forwarding
 * screen for the message.
 */
class ChatAdapter$2$1 implements DialogInterface.OnClickListener {
final ChatAdapter$2 longClickListener;

ChatAdapter$2$1(ChatAdapter$2 longClickListener) {
   this.longClickListener = longClickListener;
}

@Override
public void onClick(DialogInterface dialog, int which) {
   dialog.dismiss();
   //转发文字消息
   ImageForwardingFragment.open((Activity) longClickListener.adapter.context, longClickListener.message);
}
}
