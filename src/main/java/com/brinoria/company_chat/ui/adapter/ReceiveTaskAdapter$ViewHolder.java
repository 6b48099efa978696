package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one received-task row. rootView is the container that onBindContentViewHolder
 * refills with text, image and sound rows.
 */
class ReceiveTaskAdapter$ViewHolder extends BaseViewHolder {

    ImageView iconImage;
    TextView nameText;
    TextView timeText;
    RelativeLayout titleLayout;
    LinearLayout rootView;
    TextView feedbackText;

    ReceiveTaskAdapter$ViewHolder(View view, OnListItemClickListener listener) {
        super(view, listener);
    }
}
