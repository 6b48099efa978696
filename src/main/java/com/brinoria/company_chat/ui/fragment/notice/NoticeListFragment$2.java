package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

/**
 * Opens the compose screen. It is attached only for users with flag 1 or 2.
 */
class NoticeListFragment$2 implements View.OnClickListener
{
    final NoticeListFragment fragment;

    NoticeListFragment$2(NoticeListFragment noticelistfragment)
    {
        fragment = noticelistfragment;
    }

    @Override
    public void onClick(View view)
    {
        // getActivity() must be a MainActivity, because SendNoticeFramgnet.open casts it.
        SendNoticeFramgnet.open(fragment.getActivity());
    }
}
