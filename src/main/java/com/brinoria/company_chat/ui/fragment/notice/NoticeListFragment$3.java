package com.brinoria.company_chat.ui.fragment.notice;

/**
 * Pull-to-refresh starts again from the first page.
 */
class NoticeListFragment$3 implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final NoticeListFragment fragment;

    NoticeListFragment$3(NoticeListFragment noticelistfragment)
    {
        fragment = noticelistfragment;
    }

    @Override
    public void onRefresh()
    {
        // With page set to 1, the response replaces the list instead of appending to it.
        fragment.page = 1;
        fragment.loadAnnouncements();
    }
}
