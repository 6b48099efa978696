package com.brinoria.company_chat.ui.fragment.notice;

import android.text.TextUtils;
import android.view.View;

import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;

/**
 * Send button handler. It refuses empty input and otherwise sends the announcement.
 */
class SendNoticeFramgnet$1 implements View.OnClickListener
{
    final SendNoticeFramgnet fragment;

    SendNoticeFramgnet$1(SendNoticeFramgnet sendnoticeframgnet)
    {
        fragment = sendnoticeframgnet;
    }

    @Override
    public void onClick(View view)
    {
        // TextUtils.isEmpty is true for null or "", but text made only of spaces passes this
        // check.
        if(TextUtils.isEmpty(fragment.getInputText()))
        {
            fragment.showToast("\u516C\u544A\u4E0D\u80FD\u4E3A\u7A7A");
            return;
        } else
        {
            // The user's flag is sent as its decimal string, for example flag 2 becomes "2". The
            // reply is handled in onEvent.
            API.sendAnnouncement(UserModel.getInstance().getUser().getId(), String.valueOf(UserModel.getInstance().getUser().getFlag()), fragment.getInputText());
            return;
        }
    }
}
