package com.brinoria.company_chat.ui.fragment;

import android.view.View;

class ReportFragment$1 implements View.OnClickListener {
    final ReportFragment fragment;

    ReportFragment$1(ReportFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back only leaves this screen; nothing is submitted.
     */
    @Override
    public void onClick(View v) {
        fragment.popBackStack();
    }
}
