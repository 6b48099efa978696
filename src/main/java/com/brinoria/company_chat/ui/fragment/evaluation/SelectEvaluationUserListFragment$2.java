package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

/**
 * Leader row handler; opens the evaluation user list with type 1.
 */
class SelectEvaluationUserListFragment$2 implements View.OnClickListener {
    final SelectEvaluationUserListFragment fragment;

    SelectEvaluationUserListFragment$2(final SelectEvaluationUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        EvaluationUserListFragment.start(fragment.getActivity(), 1);
    }
}
