package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.AlertHelper;
import com.brinoria.company_chat.tools.AlertHelper.AlertParams;

class SettingFragment$2 implements View.OnClickListener {
    final SettingFragment fragment;

    SettingFragment$2(SettingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a two-button confirmation. Confirm runs SettingFragment$2$1 and cancel runs
     * SettingFragment$2$2. Both reach the fragment through this listener's fragment field.
     */
    @Override
    public void onClick(View v) {
        AlertParams params = new AlertParams();
        params.setTitle("确认退出？");
        params.setConfirmText(fragment.getResources().getString(R.string.dialog_logout));
        params.setConfirmListener(new SettingFragment$2$1(this));
        params.setCancelText(fragment.getResources().getString(R.string.dialog_cancel));
        params.setCancelListener(new SettingFragment$2$2(this));
        AlertHelper.show(fragment.getActivity(), params);
    }
}
