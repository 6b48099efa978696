/*
 * Shows the address book as a RecyclerView list, one row per USER with avatar, name and telephone.
 * onCreateViewHolder inflates a row and hands it the base adapter's item listener.
 * onBindViewHolder fills the row and decides whether a header above it reads "my superior" or "my
 * subordinates". Tapping the phone icon passes the row's user to a ContactPhoneClickListener,
 * which asks before calling. The list is held by reference and can be swapped with setUsers.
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
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;

import java.util.List;

/**
 * 我的通讯录列表的数据Adapter
 */
public class ContactListAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<USER> users;

    public ContactListAdapter(Context context, List<USER> users) {

        this.context = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // The count is read from the current list each time, so it follows whatever list setUsers
        // last stored.
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact, null);
        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        USER user = users.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        ImageLoadHelper.displayImageOrDefault(user.getIcon(), viewHolder.icon);
        viewHolder.name.setText(user.getName());
        viewHolder.telNumber.setText(user.getTelephone());

        // Row 0 gets the superior header when its user's id equals the current user's super_id or
        // its flag is 2. Otherwise row 0 gets the subordinate header, so a list without a superior
        // starts directly with subordinates.
        if ((users.get(position).getId().equals(UserModel.getInstance().getUser().getSuper_id())
                || users.get(position).getFlag() == 2) && position == 0) {//上级
            // Visibility is set in every branch because holders are reused and may still be GONE
            // from an earlier row.
            viewHolder.superHint.setVisibility(View.VISIBLE);
            viewHolder.superHint.setText("我的上级");
        } else if (position == 0) {
            viewHolder.superHint.setVisibility(View.VISIBLE);
            viewHolder.superHint.setText("我的下属");
        } else if (position > 1) {
            viewHolder.superHint.setVisibility(View.GONE);
        } else if (users.get(position - 1).getId().equals(UserModel.getInstance().getUser().getSuper_id())
                || users.get(position - 1).getFlag() == 2) {//上级
            viewHolder.superHint.setVisibility(View.VISIBLE);
            viewHolder.superHint.setText("我的下属");
        } else {
            viewHolder.superHint.setVisibility(View.GONE);
        }

        // A new listener is made on every bind, so the dialog always uses the user now shown in
        // this row, not one from a recycled binding.
        viewHolder.tel.setOnClickListener(new ContactPhoneClickListener(this, user));
    }

    static class ViewHolder extends BaseViewHolder {

        ImageView icon;

        //联系人姓名
        TextView name;

        //联系人上下级
        TextView superHint;

        ImageView tel;

        //联系人电话
        TextView telNumber;

        public ViewHolder(View view, OnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
        }
    }

    /**
     * Replaces the list reference only; nothing here asks the list to redraw.
     */
    public void setUsers(List<USER> users) {
        this.users = users;
    }
}
