package com.brinoria.company_chat.ui.fragment;

import android.view.View;
import android.widget.Toast;

class ReportFragment$2 implements View.OnClickListener {
    final ReportFragment fragment;

    ReportFragment$2(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Guards submitReport, which indexes reportItems with selectedIndex and cannot take -1.
        if(fragment.hasSelection) {
            fragment.submitReport();
        } else {
            Toast.makeText(fragment.getActivity(), "请选择提交内容!", Toast.LENGTH_SHORT).show();
        }
    }
}
