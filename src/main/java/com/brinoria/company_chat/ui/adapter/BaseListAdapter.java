/*
 * Holds the single item-click listener that subclasses hand to each ViewHolder they create;
 * setting it later does not reach holders that already exist.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private OnListItemClickListener listener;

    public BaseListAdapter() {
        super();
    }

    public void setListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public OnListItemClickListener getListener() {
        return listener;
    }
}
