package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

/**
 * Back handler that pops this fragment.
 */
class UserReceiveEvaluationFragment$1 implements View.OnClickListener {
    final UserReceiveEvaluationFragment fragment;

    UserReceiveEvaluationFragment$1(final UserReceiveEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.popBackStack();
    }
}
