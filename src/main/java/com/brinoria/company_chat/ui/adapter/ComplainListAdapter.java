/*
 * Shows complaints as rows with an avatar, name, creation time, the complaint text and any reply.
 * The overridden hooks build a holder from the complaint row layout and fill it from the list
 * entry at the given position. getContentCount reads the list directly, so setComplains must
 * supply it before the count is asked for.
 */
package com.brinoria.company_chat.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.COMPLAIN;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.view.LoadMoreListViewAdapter;

import java.util.List;

public class ComplainListAdapter extends LoadMoreListViewAdapter {
List<COMPLAIN> complains;


public void setComplains(List<COMPLAIN> complains) {
   this.complains = complains;
}

@Override
public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
   View view = LayoutInflater.from(parent.getContext()).inflate(
     R.layout.list_item_complain, null);
   return new ViewHolder(view, getListener());
}

@Override
public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
   final ViewHolder viewHolder = (ViewHolder) holder;
   COMPLAIN complain = complains.get(position);

   // Avatar and name always come from UserModel's current user, not from the complaint, so every
   // row shows the same person.
   ImageLoadHelper.displayImage(UserModel.getInstance().getUser().getIcon(), viewHolder.icon);
   viewHolder.time.setText(complain.getCreated_time());
   viewHolder.name.setText(UserModel.getInstance().getUser().getName());

   //问题
   viewHolder.question.setText("投诉:\n" + complain.getContent());

   //回答
   if (!TextUtils.isEmpty(complain.getReply())) {
      viewHolder.answer.setText("回复:\n" + complain.getReply());
   } else {
      // Cleared explicitly so a reused holder does not keep the reply of a complaint shown
      // earlier.
      viewHolder.answer.setText("");
   }


}

@Override
public int getContentCount() {
   return complains.size();
}

static class ViewHolder extends BaseViewHolder {
   ImageView icon;
   TextView time;
   TextView name;
   RelativeLayout titleLayout;
   TextView question;
   LinearLayout questionLayout;
   TextView answer;
   LinearLayout answerLayout;

   public ViewHolder(View itemView, OnListItemClickListener listener) {
      super(itemView, listener);
   }
}
}
