package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holder shared by sent and received rows; the fields are filled by injection in the constructor.
 */
class ChatAdapter$ViewHolder extends BaseViewHolder {
ImageView icon;
TextView text;
ImageView img;
FrameLayout contentTextLayout;
FrameLayout contentImageLayout;
TextView messageTimeText;
RelativeLayout timeLayout;

ChatAdapter$ViewHolder(View itemView, OnListItemClickListener listener) {
   super(itemView, listener);
   // Injection must run here, because binding uses the fields right away and would get nulls
   // without it.
   ButterKnife.inject(this, itemView);
}
}
