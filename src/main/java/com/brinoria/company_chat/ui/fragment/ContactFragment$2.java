package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

class ContactFragment$2 implements OnListItemClickListener {
    final ContactFragment fragment;

    ContactFragment$2(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the fragment's contactDto, which must still match the adapter's list.
        ChatFragment.startChat(fragment.getActivity(),((USER) fragment.contactDto.getUsers().get(position)).getHuanxin_id());
    }
}
