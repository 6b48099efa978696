/*
 * Shows notices, each row with its creation time, its description, a star for one user type and a
 * text color chosen by whether the notice's ceo id matches the logged-in user's id. setNotices
 * supplies the list that both the binder and getContentCount read, so it has to be set before the
 * list is drawn.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.NOTICE;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

import java.util.List;

public class NoticeListAdapter extends LoadMoreListViewAdapter {

    /**
     * Null until setNotices is called.
     */
    List<NOTICE> notices;

    public void setNotices(List<NOTICE> notices) {
        this.notices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notice, null);
        // Inflated without a parent, the row has no layout params, so its width is fixed here to
        // the full screen width with wrapped height.
        view.setLayoutParams(new RecyclerView.LayoutParams(Screen.getScreenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view, getListener());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NOTICE notice = notices.get(position);
        viewHolder.time.setText(notice.getCreated_time());
        viewHolder.content.setText(notice.getDescription());

        // Only user type 2 gets the star; INVISIBLE keeps its space so the row layout does not
        // shift between rows.
        if (notice.getUser_type() == 2) {
            viewHolder.star.setVisibility(View.VISIBLE);
        } else {
            viewHolder.star.setVisibility(View.INVISIBLE);
        }

        // Notices from the current user are shown in a different color
        if (String.valueOf(notice.getCeo_id()).equals(UserModel.getInstance().getUser().getId())) {
            // Each branch sets the color, because a recycled holder would otherwise keep the
            // previous notice's color.
            viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.common_green_color));
        } else {
            viewHolder.content.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.notice_text_color));
        }

    }

    @Override
    public int getContentCount() {
        // Counts the same list indexed by the binder.
        return notices.size();
    }

    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.content)
        TextView content;
        @InjectView(R.id.star)
        ImageView star;

        public ViewHolder(View itemView, OnListItemClickListener listener) {
            super(itemView, listener);
        }

    }
}
