package com.brinoria.company_chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Complaint row holder. The constructor never calls injection itself, so the fields stay null
 * unless the caller or a base class performs the injection.
 */
class ComplainListAdapter$ViewHolder extends BaseViewHolder {
ImageView icon;
TextView time;
TextView name;
RelativeLayout titleLayout;
TextView question;
LinearLayout questionLayout;
TextView answer;
LinearLayout answerLayout;

public ComplainListAdapter$ViewHolder(View itemView, OnListItemClickListener listener) {
   super(itemView, listener);
}
}
