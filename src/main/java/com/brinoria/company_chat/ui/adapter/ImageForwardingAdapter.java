/*
 * Lists the users an image can be forwarded to. Each row's avatar and nickname come from
 * UserCacheModel, looked up by the user's huanxin_id, not from the USER itself. The USER list only
 * supplies the order and the ids. Rows carry the base adapter's item listener, so row taps go to
 * that listener.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.UserCacheModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;

import java.util.List;

/**
 * 图片转发用户列表的Adapter
 */
public class ImageForwardingAdapter extends BaseListAdapter {

    List<USER> users;

    public ImageForwardingAdapter(List<USER> users) {

        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_forwarding, null);

        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder itemHolder = (ViewHolder) holder;

        USER user = users.get(position);

        // The cache is queried with the same huanxin_id for both the icon and the nickname. This
        // row uses displayImage instead of the displayImageOrDefault call that the other lists
        // use.
        ImageLoadHelper.displayImage(UserCacheModel.getInstance().getUserInfo(user.getHuanxin_id()).icon, itemHolder.icon);

        itemHolder.userName.setText(UserCacheModel.getInstance().getUserInfo(user.getHuanxin_id()).nickName);
    }


    static class ViewHolder extends BaseViewHolder {

        //用户头像
        ImageView icon;

        //头像包围的相框
        FrameLayout iconLayout;

        //用户姓名
        TextView userName;

        public ViewHolder(View view, OnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
        }
    }
}
