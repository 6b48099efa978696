package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

import com.brinoria.company_chat.tools.KeyBoardHelper;

/**
 * Back button handler that leaves the screen and hides the keyboard.
 */
class SendNoticeFramgnet$2 implements View.OnClickListener
{
    final SendNoticeFramgnet fragment;

    SendNoticeFramgnet$2(SendNoticeFramgnet sendnoticeframgnet)
    {
        fragment = sendnoticeframgnet;
    }

    @Override
    public void onClick(View view)
    {
        // popBackStack runs first. The keyboard is hidden afterwards using the same EditText.
        fragment.popBackStack();
        KeyBoardHelper.hideKeyboard(fragment.getActivity(), fragment.inputEditText);
    }
}
