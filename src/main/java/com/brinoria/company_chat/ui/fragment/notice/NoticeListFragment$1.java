package com.brinoria.company_chat.ui.fragment.notice;

import android.view.View;

/**
 * Back button handler for NoticeListFragment, which leaves the list screen.
 */
class NoticeListFragment$1 implements View.OnClickListener
{
    final NoticeListFragment fragment;

    NoticeListFragment$1(NoticeListFragment noticelistfragment)
    {
        fragment = noticelistfragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.popBackStack();
    }
}
