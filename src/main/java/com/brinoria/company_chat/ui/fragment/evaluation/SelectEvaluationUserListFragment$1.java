package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

/**
 * Back button handler that pops this fragment off the stack.
 */
class SelectEvaluationUserListFragment$1 implements View.OnClickListener {
    final SelectEvaluationUserListFragment fragment;

    SelectEvaluationUserListFragment$1(final SelectEvaluationUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.popBackStack();
    }
}
