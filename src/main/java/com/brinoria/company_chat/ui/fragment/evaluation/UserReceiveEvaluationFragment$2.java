package com.brinoria.company_chat.ui.fragment.evaluation;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler that resets to the first page before reloading.
 */
class UserReceiveEvaluationFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
    final UserReceiveEvaluationFragment fragment;

    UserReceiveEvaluationFragment$2(final UserReceiveEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending.
        fragment.page = 1;
        fragment.loadEvaluations();
    }
}
