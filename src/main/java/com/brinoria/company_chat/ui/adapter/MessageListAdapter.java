/*
 * Shows the conversation list, one row per entry in the MessageDto's message list. Each row's
 * title and avatar come from UserCacheModel, looked up by the entry's huanxin_id. The last message
 * text, its time (formatted by TimeHelper) and the unread count come from the entry itself.
 * onCreateViewHolder delegates to inflateViewHolder, which returns the concrete holder type, and
 * setMessageDto swaps the whole data object.
 */
package com.brinoria.company_chat.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.MessageDto;
import com.brinoria.company_chat.model.UserCacheModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.TimeHelper;

/**
 * 消息列表的Adapter
 */
public class MessageListAdapter extends BaseListAdapter<MessageListAdapter.ViewHolder> {

    Context context;
    MessageDto messageDto;

    public MessageListAdapter(Context context, MessageDto messageDto) {
        this.context = context;
        this.messageDto = messageDto;
    }

    @Override
    public int getItemCount() {
        // The count is read through the DTO on each call, so it tracks the list inside whichever
        // MessageDto is current.
        return messageDto.getMessageList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflateViewHolder returns the concrete ViewHolder; this override hands it back as the
        // RecyclerView type the framework asks for.
        return inflateViewHolder(parent, viewType);
    }

    public MessageListAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, null);
        return new ViewHolder(itemView, getListener());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder itemHolder = (ViewHolder) holder;

        MessageDto.MESSAGE message = messageDto.getMessageList().get(position);

        itemHolder.messageTitle.setText(UserCacheModel.getInstance().getUserInfo(message.getHuanxin_id()).nickName);
        itemHolder.messageText.setText(message.getLast_message());
        itemHolder.messageTime.setText(TimeHelper.formatTime(message.getLast_message_time()));

        //无未读消息
        if (message.getUnread_message_count() == 0) {
            itemHolder.unreadCount.setVisibility(View.INVISIBLE);
        }

        //有未读消息
        else {
            itemHolder.unreadCount.setVisibility(View.VISIBLE);
            itemHolder.unreadCount.setText(String.valueOf(message.getUnread_message_count()));
        }

        ImageLoadHelper.displayImageOrDefault(UserCacheModel.getInstance().getUserInfo(message.getHuanxin_id()).icon, itemHolder.icon);
    }

    static class ViewHolder extends BaseViewHolder {

        //用户头像
        ImageView icon;

        //未读消息数
        TextView unreadCount;

        //头像包围的相框
        FrameLayout iconLayout;

        //消息时间
        TextView messageTime;

        //消息标题
        TextView messageTitle;

        //最新消息内容
        TextView messageText;

        //内容布局
        LinearLayout messageLayout;

        public ViewHolder(View view, OnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
        }
    }

    /**
     * Replaces the DTO only; nothing here redraws the list.
     */
    public void setMessageDto(MessageDto messageDto) {
        this.messageDto = messageDto;
    }
}
