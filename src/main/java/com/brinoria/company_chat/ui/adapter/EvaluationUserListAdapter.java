/*
 * Lists users on the evaluation page, one row per USER showing avatar and name. Rows are inflated
 * from list_item_evaluation_user and given the base adapter's item listener, so taps on a row go
 * to whatever listener was set there. Binding reads the current list by position, and setUsers can
 * swap that list.
 */
package com.brinoria.company_chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.tools.ImageLoadHelper;

import java.util.List;

/**
 * 评价页面用户列表的Adapter
 */
public class EvaluationUserListAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<USER> users;

    public EvaluationUserListAdapter(Context context, List<USER> users) {

        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // The count comes from the current list on each call, so it follows a list swapped in by
        // setUsers.
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_evaluation_user, null);
        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        USER user = users.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // Avatar and name are set on every bind because holders are reused across positions.
        ImageLoadHelper.displayImageOrDefault(user.getIcon(), viewHolder.icon);
        viewHolder.name.setText(user.getName());
    }

    static class ViewHolder extends BaseViewHolder {

        ImageView icon;

        TextView name;

        public ViewHolder(View view, OnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
        }
    }

    /**
     * Swaps the list reference only; nothing here asks the RecyclerView to redraw.
     */
    public void setUsers(List<USER> users) {
        this.users = users;
    }
}
