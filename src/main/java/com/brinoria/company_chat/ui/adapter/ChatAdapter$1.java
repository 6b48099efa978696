package com.brinoria.company_chat.ui.adapter;

import android.view.View;

/**
 * Click handler for text bubbles; it does nothing.
 */
class ChatAdapter$1 implements View.OnClickListener {
final ChatAdapter adapter;

ChatAdapter$1(ChatAdapter adapter) {
   this.adapter = adapter;
}

@Override
public void onClick(View v) {
}
}
