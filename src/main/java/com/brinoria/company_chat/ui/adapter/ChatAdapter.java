package com.brinoria.company_chat.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.model.UserCacheModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.tools.TimeHelper;

import java.util.Date;
import java.util.List;

/**
 * Chat list adapter with three row kinds: 0 is a received message, 1 is a message sent by the
 * logged-in user, and 2 is an empty row for the system "type" values.
 */
public class ChatAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {
Context context;
List<EMMessage> messages;
String userId;

public ChatAdapter(Context context, List<EMMessage> messages, String userId) {
   this.messages = messages;
   this.context = context;
   this.userId = userId;
}


@Override
public int getItemCount() {
   return this.messages.size();
}

@Override
public int getItemViewType(int position) {
   // A message with no "type" attribute yields "", which matches no listed value, so it is drawn
   // as a normal sent or received bubble.
   String messageType = messages.get(position).getStringAttribute("type", "");
   //这些类型的消息使用空布局

   if (messageType.equals("10") || messageType.equals("11")
     || messageType.equals("12") || messageType.equals("1")
     || messageType.equals("2") || messageType.equals("3")
     || messageType.equals("4") || messageType.equals("5")) {
      // Row kind 2 gets an empty layout and onBindViewHolder skips it, so these types never
      // show content.
      return 2;
   } else {
      //判断是发出还是收到
      if (UserModel.getInstance().getHuanxinId().equals(messages.get(position).getFrom())) {
         // Sent or received is decided by comparing the sender with the logged-in user's Huanxin
         // id, not with the userId passed to this adapter.
         return 1;
      } else {
         return 0;
      }
   }
}

@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


   View view = null;
   RecyclerView.ViewHolder holder = null;

   // Any viewType other than 0, 1 or 2 leaves both view and holder null and returns a null holder.
   if (viewType == 0) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_from, null);
      holder = new ChatAdapter$ViewHolder(view, getListener());

   } else if (viewType == 1) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_to, null);
      holder = new ChatAdapter$ViewHolder(view, getListener());
   } else if (viewType == 2) {
      view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.list_empty, null);
      holder = new ChatAdapter$EmptyViewHolder(view, getListener());
   }

   //设置布局高度
   if (view != null) {
      // Rows are inflated with a null parent, so width and height are set here; the row is forced
      // to full screen width.
      view.setLayoutParams(new RecyclerView.LayoutParams(Screen.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
   }
   return holder;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

   // Must use the same classification as getItemViewType, because a kind-2 row holds an
   // EmptyViewHolder and the cast below would fail.
   if (getItemViewType(position) != 2) {
      final ChatAdapter$ViewHolder viewHolder = (ChatAdapter$ViewHolder) holder;

      final EMMessage message = messages.get(position);

      //显示时间
      if (message.getBooleanAttribute("isShowTimeView", false)) {
         viewHolder.timeLayout.setVisibility(View.VISIBLE);
         viewHolder.messageTimeText.setText(TimeHelper.formatChatTime(new Date(message.getMsgTime())));
      } else {
         viewHolder.timeLayout.setVisibility(View.GONE);
      }


      // Each branch sets the visibility of both content layouts, because a recycled holder may
      // still show the layout of another message type.
      if (message.getType() == EMMessage.Type.TXT) {
         viewHolder.contentImageLayout.setVisibility(View.GONE);
         viewHolder.contentTextLayout.setVisibility(View.VISIBLE);
         viewHolder.text.setText(((TextMessageBody) message.getBody()).getMessage());
         viewHolder.text.setOnClickListener(new ChatAdapter$1(this));

         viewHolder.text.setOnLongClickListener(new ChatAdapter$2(this, message));
      } else if (message.getType() == EMMessage.Type.VOICE) {
         viewHolder.contentImageLayout.setVisibility(View.GONE);
         viewHolder.contentTextLayout.setVisibility(View.VISIBLE);
         final VoiceMessageBody body = (VoiceMessageBody) message.getBody();
         viewHolder.text.setText("语音 " + body.getLength() + "s");
         viewHolder.text.setOnClickListener(new ChatAdapter$3(this, body));
         viewHolder.text.setOnLongClickListener(null);

      } else if (message.getType() == EMMessage.Type.IMAGE) {
         viewHolder.contentImageLayout.setVisibility(View.VISIBLE);
         viewHolder.contentTextLayout.setVisibility(View.GONE);
         final ImageMessageBody body = (ImageMessageBody) message.getBody();

         //如果这条消息是我发的
         if (message.getFrom().equals(UserModel.getInstance().getHuanxinId())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image size from the local file without decoding pixels; if the file
            // cannot be read, outWidth and outHeight stay unset.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(body.getLocalUrl(), options);
            int imgHeight = options.outHeight;
            int imgWidth = options.outWidth;
            // Image height is capped at one third of the screen width. For example, on a 1080 px
            // screen the cap is 360, so a 400x900 image becomes 160x360.
            int maxHeight = Screen.getScreenWidth() / 3;

            //限制图片框的最大高度，宽度等比缩放
            if (maxHeight < imgHeight) {
               imgWidth = (int) (maxHeight / (float) imgHeight * imgWidth);
               imgHeight = maxHeight;
            }
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
            int iamgeMargin = Screen.dp2px(3.0F);
            imageParams.setMargins(iamgeMargin, iamgeMargin, iamgeMargin, iamgeMargin);
            viewHolder.img.setLayoutParams(imageParams);

            ImageLoadHelper.displayLocalImage(body.getLocalUrl(), viewHolder.img);
            viewHolder.img.setOnClickListener(new ChatAdapter$4(this, body));

         } else {
            // Received images take their size from the message body instead of a local file, with
            // the same one-third cap and proportional scaling.
            int maxHeight = Screen.getScreenWidth() / 3;
            int imgHeight, imgWidth;

            if (maxHeight < body.getHeight()) {
               imgHeight = maxHeight;
               imgWidth = (int) (maxHeight / (float) body.getHeight() * body.getWidth());
            } else {
               imgHeight = body.getHeight();
               imgWidth = body.getWidth();
            }

            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
            int iamgeMargin = Screen.dp2px(3.0F);
            imageParams.setMargins(iamgeMargin, iamgeMargin, iamgeMargin, iamgeMargin);
            viewHolder.img.setLayoutParams(imageParams);

            ImageLoadHelper.displayImage(body.getRemoteUrl(), viewHolder.img);
            viewHolder.img.setOnClickListener(new ChatAdapter$5(this, body));
         }

      }


      //我发出的消息：头像和转发
      if (getItemViewType(position) == 1) {
         ImageLoadHelper.displayImageOrDefault(UserModel.getInstance().getUser().getIcon(), viewHolder.icon);
         viewHolder.img.setOnLongClickListener(new ChatAdapter$6(this, message));
      }

      //发送方的
      else if (getItemViewType(position) == 0) {
         // Received rows show the icon of the user this chat was opened with, so this assumes a
         // one-to-one chat.
         ImageLoadHelper.displayImageOrDefault(UserCacheModel.getInstance().getUserInfo(userId).icon, viewHolder.icon);
         viewHolder.img.setOnLongClickListener(null);

      }

   }
}


/**
 * Replaces the list reference only; it does not refresh the view, so the caller must notify the
 * adapter afterward.
 */
public void setMessages(List<EMMessage> messages) {
   this.messages = messages;
}
}
