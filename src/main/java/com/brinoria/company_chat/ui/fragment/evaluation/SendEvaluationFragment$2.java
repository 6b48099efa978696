package com.brinoria.company_chat.ui.fragment.evaluation;

import android.view.View;

import com.brinoria.company_chat.tools.KeyBoardHelper;

/**
 * Back handler that pops the fragment and then hides the keyboard.
 */
class SendEvaluationFragment$2 implements View.OnClickListener {
    final SendEvaluationFragment fragment;

    SendEvaluationFragment$2(final SendEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The keyboard is hidden after the pop, using the edit text reference held before the
        // fragment is torn down.
        fragment.popBackStack();
        KeyBoardHelper.hideKeyboard(fragment.getActivity(), fragment.inputEditText);
    }
}
