package com.brinoria.company_chat.ui.adapter;

import android.content.DialogInterface;

/**
 * Cancel handler of the forward-image dialog; it only closes the dialog.
 */
class ChatAdapter$6$2 implements DialogInterface.OnClickListener {
final ChatAdapter$6 longClickListener;

ChatAdapter$6$2(ChatAdapter$6 longClickListener) {
   this.longClickListener = longClickListener;
}

@Override
public void onClick(DialogInterface dialog, int which) {
   dialog.dismiss();
}
}
