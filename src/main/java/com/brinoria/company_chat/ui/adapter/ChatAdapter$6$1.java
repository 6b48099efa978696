package com.brinoria.company_chat.ui.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.brinoria.company_chat.ui.fragment.ImageForwardingFragment;

/**
 * Confirm handler of the forward-image dialog: it closes the dialog and opens the forwarding
 * screen.
 */
class ChatAdapter$6$1 implements DialogInterface.OnClickListener {
final ChatAdapter$6 longClickListener;

ChatAdapter$6$1(ChatAdapter$6 longClickListener) {
   this.longClickListener = longClickListener;
}

@Override
public void onClick(DialogInterface dialog, int which) {
   dialog.dismiss();
   //转发图片消息
   ImageForwardingFragment.open((Activity) longClickListener.adapter.context, longClickListener.message);
}
}
