package com.brinoria.company_chat.ui.fragment;

import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.onMessageChangListener;

class MessageFragment$1 implements onMessageChangListener {
    final MessageFragment fragment;

    MessageFragment$1(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Replaces the fragment's dto instead of editing it, so the click listener reads the same list
     * the adapter shows.
     */
    @Override
    public void onMessageChanged() {
        fragment.messageDto = MessageModel.getInstance().getMessageDto();
        fragment.adapter.setMessageDto(fragment.messageDto);
        fragment.adapter.notifyDataSetChanged();
    }
}
