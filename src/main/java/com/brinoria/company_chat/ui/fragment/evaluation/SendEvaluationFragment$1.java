package com.brinoria.company_chat.ui.fragment.evaluation;

import android.text.TextUtils;
import android.view.View;

import com.brinoria.company_chat.tools.KeyBoardHelper;

class SendEvaluationFragment$1 implements View.OnClickListener {
    final SendEvaluationFragment fragment;

    SendEvaluationFragment$1(final SendEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Empty text only shows a toast and stays on this screen; whitespace-only text counts as
        // not empty.
        if (TextUtils.isEmpty(fragment.getInputText())) {
            fragment.showToast("评价不能为空");
        }
        else {
            // The current text is passed to the member chooser, then the keyboard is hidden.
            EvaluationChooseMemberFragment.start(fragment.getActivity(), fragment.getInputText());
            KeyBoardHelper.hideKeyboard(fragment.getActivity(), fragment.inputEditText);
        }
    }
}
