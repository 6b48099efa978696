package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

class MessageFragment$3 implements OnListItemClickListener {
    final MessageFragment fragment;

    MessageFragment$3(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        // itemPosition must index the list the adapter shows; it is not range-checked here.
        if(fragment.messageDto != null) {
            ChatFragment.startChat(fragment.getActivity(), fragment.messageDto.getMessageList().get(itemPosition).getHuanxin_id());
        }
    }
}
