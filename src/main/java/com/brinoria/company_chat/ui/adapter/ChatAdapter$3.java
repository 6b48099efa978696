package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.easemob.chat.VoiceMessageBody;
import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;

/**
 * Plays a voice message from its local file path in a dialog. The remote URL is not used.
 */
class ChatAdapter$3 implements View.OnClickListener {
final ChatAdapter adapter;
final VoiceMessageBody body;

ChatAdapter$3(ChatAdapter adapter, VoiceMessageBody body) {
   this.adapter = adapter;
   this.body = body;
}

@Override
public void onClick(View v) {
   PlaySoundDialog dialog = new PlaySoundDialog(adapter.context);
   dialog.setLocalPath(body.getLocalUrl());
   dialog.show();
}
}
