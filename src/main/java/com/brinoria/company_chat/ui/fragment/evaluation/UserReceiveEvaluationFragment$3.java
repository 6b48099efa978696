package com.brinoria.company_chat.ui.fragment.evaluation;

import android.support.v7.widget.RecyclerView;

import com.brinoria.company_chat.ui.view.LoadMoreListView;

/**
 * Load-more handler that requests the next page.
 */
class UserReceiveEvaluationFragment$3 implements LoadMoreListView.OnLoadMoreListener {
    final UserReceiveEvaluationFragment fragment;

    UserReceiveEvaluationFragment$3(final UserReceiveEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(final LoadMoreListView listView, final RecyclerView.Adapter newAdapter) {
        // Page is bumped before the request so the response is treated as an append.
        fragment.page++;
        fragment.receiveEvaluationList.startLoadingMore();
        fragment.loadEvaluations();
    }
}
