package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

/**
 * Normal row handler; opens the evaluation user list with type 0.
 */
class SelectEvaluationUserListFragment$3 implements View.OnClickListener {
    final SelectEvaluationUserListFragment fragment;

    SelectEvaluationUserListFragment$3(final SelectEvaluationUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        EvaluationUserListFragment.start(fragment.getActivity(), 0);
    }
}
