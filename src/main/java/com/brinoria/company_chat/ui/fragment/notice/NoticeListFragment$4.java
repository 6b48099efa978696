package com.brinoria.company_chat.ui.fragment.notice;

import android.support.v7.widget.RecyclerView;

import com.brinoria.company_chat.ui.view.LoadMoreListView;

/**
 * Load-more handler that fetches the next page.
 */
class NoticeListFragment$4 implements LoadMoreListView.OnLoadMoreListener
{
    final NoticeListFragment fragment;

    NoticeListFragment$4(NoticeListFragment noticelistfragment)
    {
        fragment = noticelistfragment;
    }

    @Override
    public void onLoadMore(LoadMoreListView loadmorelistview, RecyclerView.Adapter adapter)
    {
        // The loading indicator starts before the request. onEvent stops it with finishLoadingMore.
        fragment.complainList.startLoadingMore();
        // The page is increased before the request, so the response is treated as an appended
        // page.
        fragment.page = fragment.page + 1;
        fragment.loadAnnouncements();
    }
}
