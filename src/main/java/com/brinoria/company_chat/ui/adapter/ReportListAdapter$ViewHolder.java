package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one report row's text and check icon.
 */
class ReportListAdapter$ViewHolder extends BaseViewHolder {

    TextView reportText;
    ImageView checkIcon;

    public ReportListAdapter$ViewHolder(View view, OnListItemClickListener listener) {
        super(view, listener);
    }
}
