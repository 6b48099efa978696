package com.brinoria.company_chat.ui.adapter;

import android.content.DialogInterface;

/**
 * Cancel handler of the forward-text dialog; it only closes the dialog.
 */
class ChatAdapter$2$2 implements DialogInterface.OnClickListener {
final ChatAdapter$2 longClickListener;

ChatAdapter$2$2(ChatAdapter$2 longClickListener) {
   this.longClickListener = longClickListener;
}

@Override
public void onClick(DialogInterface dialog, int which) {
   dialog.dismiss();
}
}
