/*
 * Shows the members available for a task and marks each one whose id appears in selectedIds.
 * Binding loads the avatar and name, then checks the id list, setting the marker on a match and
 * clearing it otherwise. The selection list is held by reference, so after it is edited or swapped
 * with setSelectedIds, the rows must be redrawn before the marks change.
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

public class TaskChooseMemberAdapter extends BaseListAdapter<TaskChooseMemberAdapter.ViewHolder> {

    Context context;
    List<USER> users;
    /**
     * Matching is by string equality against USER.getId(), so a repeated id still marks the member
     * only once.
     */
    List<String> selectedIds;

    public TaskChooseMemberAdapter(Context context, List<USER> users, List<String> selectedIds) {
        this.context = context;
        this.users = users;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // member item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_choose_member, null);
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        USER user = users.get(position);
        ImageLoadHelper.displayImageOrDefault(user.getIcon(), holder.iconView);
        holder.userNameText.setText(user.getName());
        // The row starts out unselected and becomes selected if any id in the list matches. No
        // later id can clear that.
        boolean isSelected = false;
        // Every row scans the whole list. For example, with 3 selected ids each bound row makes 3
        // comparisons.
        for (String id : selectedIds) {
            if (id.equals(user.getId())) {
                isSelected = true;
            }
        }
        if (isSelected) {
            // selected marker
            holder.stateIcon.setImageResource(R.drawable.ic_member_selected);
        } else {
            // Recycled holders may still show a marker from an earlier row, so unselected rows
            // clear the drawable explicitly.
            holder.stateIcon.setImageDrawable(null);
        }
    }

    public void setSelectedIds(List<String> selectedIds) {
        // Only replaces the reference. Marks change when rows are bound again.
        this.selectedIds = selectedIds;
    }

    static class ViewHolder extends BaseViewHolder {

        ImageView stateIcon;
        ImageView iconView;
        TextView userNameText;

        ViewHolder(View view, OnListItemClickListener listener) {
            super(view, listener);
        }
    }
}
