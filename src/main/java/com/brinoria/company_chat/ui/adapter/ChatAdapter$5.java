package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.easemob.chat.ImageMessageBody;
import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;

/**
 * Shows a received image at full size, loaded from its remote URL.
 */
class ChatAdapter$5 implements View.OnClickListener {
final ChatAdapter adapter;
final ImageMessageBody body;

ChatAdapter$5(ChatAdapter adapter, ImageMessageBody body) {
   this.adapter = adapter;
   this.body = body;
}

@Override
public void onClick(View v) {
   BigPhotoDialog dialog = new BigPhotoDialog(adapter.context);
   dialog.setImageUrl(body.getRemoteUrl());
   dialog.show();

}
}
