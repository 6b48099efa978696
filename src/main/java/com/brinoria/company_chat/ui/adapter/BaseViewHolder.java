/*
 * Base RecyclerView holder that, when given a listener, reports taps on the item view together
 * with the holder's adapter position, and then binds its annotated fields through ButterKnife.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(View itemView, final OnListItemClickListener listener) {
        this(itemView);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than stored, so it follows item
                    // moves; it is RecyclerView.NO_POSITION once the holder is no longer bound.
                    listener.onItemClick(view, getAdapterPosition());
                }
            });
        }
        ButterKnife.inject(this, itemView);
    }
}
