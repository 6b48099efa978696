/*
 * Lists received complaints, each row showing the complainer's icon, name and time, the complaint
 * text, and either the existing reply or a button to answer it. The button passes the stored
 * activity and that complaint to ReceiveComplaintFragment.start. setComplains supplies the list
 * read by both binding and counting.
 */
package com.brinoria.company_chat.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.COMPLAIN;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.fragment.complaint.ReceiveComplaintFragment;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

import java.util.List;

public class ReceiveComplainListAdapter extends LoadMoreListViewAdapter {

    /**
     * Passed on to ReceiveComplaintFragment.start when the answer button is tapped.
     */
    Activity activity;
    /**
     * Null until setComplains is called.
     */
    List<COMPLAIN> complains;

    public ReceiveComplainListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setComplains(List<COMPLAIN> complains) {
        this.complains = complains;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_receive_complain, null);
        return new ViewHolder(view, getListener());

    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final COMPLAIN complain = complains.get(position);
        ImageLoadHelper.displayImage(complain.getUser().getIcon(), viewHolder.icon);
        viewHolder.time.setText(complain.getCreated_time());
        viewHolder.name.setText(complain.getUser().getName());
        // The complaint body goes below a fixed label line.
        viewHolder.question.setText("投诉:\n" + complain.getContent());
        // A non-empty reply means the complaint is answered: show the reply and hide the button.
        if (!TextUtils.isEmpty(complain.getReply())) {
            viewHolder.answer.setText("回复:\n" + complain.getReply());
            viewHolder.answerBtn.setVisibility(View.GONE);
        } else {
            // Cleared because a recycled holder may still show another complaint's reply.
            viewHolder.answer.setText("");
            viewHolder.answerBtn.setVisibility(View.VISIBLE);
            // The listener is set again on each bind so it captures this row's complaint, not one
            // from an earlier bind.
            viewHolder.answerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReceiveComplaintFragment.start(activity, complain);
                }
            });
        }
    }

    @Override
    public int getContentCount() {
        // Counts the same list the binder indexes.
        return complains.size();
    }

    /**
     * questionLayout, answerLayout and titleLayout are injected but not touched by the binder.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.time)
        TextView time;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.titleLayout)
        RelativeLayout titleLayout;
        @InjectView(R.id.question)
        TextView question;
        @InjectView(R.id.questionLayout)
        LinearLayout questionLayout;
        @InjectView(R.id.answer)
        TextView answer;
        @InjectView(R.id.answerLayout)
        LinearLayout answerLayout;
        @InjectView(R.id.answerBtn)
        TextView answerBtn;

        public ViewHolder(View itemView, OnListItemClickListener listener) {
            super(itemView, listener);
        }

    }
}
