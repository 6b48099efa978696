package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one member row: stateIcon shows the selection, iconView the avatar.
 */
class TaskChooseMemberAdapter$ViewHolder extends BaseViewHolder {

    ImageView stateIcon;
    ImageView iconView;
    TextView userNameText;

    TaskChooseMemberAdapter$ViewHolder(View view, OnListItemClickListener listener) {
        super(view, listener);
    }
}
