package com.brinoria.company_chat.ui.fragment;

import com.brinoria.company_chat.dto.MessageDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.onContactChangeListener;

import java.util.Iterator;

class MessageFragment$2 implements onContactChangeListener {
    final MessageFragment fragment;

    MessageFragment$2(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactChanged() {
        // drop messages whose sender is no longer among the contacts
        Iterator<MessageDto.MESSAGE> iterator = fragment.messageDto.getMessageList().iterator();
        // Removal goes through the iterator; calling remove on the list inside this loop would
        // throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            MessageDto.MESSAGE message = iterator.next();
            // Set to 1 once any contact shares the sender's huanxin id. The inner loop keeps
            // scanning after a match.
            int result = 0;
            for (USER user : ContactModel.getInstance().getContactDto().getUsers()) {
                // The message's id must not be null. A contact with a null id just fails the
                // match.
                if (message.getHuanxin_id().equals(user.getHuanxin_id())) {
                    result = 1;
                }
            }
            if (result == 0) {
                iterator.remove();
            }
        }
        fragment.adapter.setMessageDto(fragment.messageDto);
        fragment.adapter.notifyDataSetChanged();
    }
}
