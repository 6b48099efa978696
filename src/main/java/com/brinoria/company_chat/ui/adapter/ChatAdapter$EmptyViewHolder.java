package com.brinoria.company_chat.ui.adapter;

import android.view.View;

/**
 * Holder for kind-2 rows. It has no bound views, and binding skips it.
 */
class ChatAdapter$EmptyViewHolder extends BaseViewHolder {

public ChatAdapter$EmptyViewHolder(View itemView, OnListItemClickListener listener) {
   super(itemView, listener);
}
}
