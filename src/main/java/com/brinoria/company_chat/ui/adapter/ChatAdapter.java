/*
 * Turns a list of chat messages into RecyclerView rows of three kinds. Messages whose "type"
 * attribute is in a fixed set get an empty row; the rest are split into outgoing (kind 1) and
 * incoming (kind 0) by comparing the sender with the current user's id. onCreateViewHolder
 * inflates the layout for the kind, and onBindViewHolder works out the kind again to fill the time
 * header, the text, voice or image content, and the avatar. Small static listener classes hold the
 * adapter, for its context, plus the message or body they act on. Long-pressing text, or an image
 * in an outgoing row, asks for confirmation in a dialog before opening forwarding.
 */
package com.brinoria.company_chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.model.UserCacheModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.AlertHelper;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.Screen;
import com.brinoria.company_chat.tools.TimeHelper;
import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;
import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;
import com.brinoria.company_chat.ui.fragment.ImageForwardingFragment;

import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {
/**
 * The listeners use this for resources and dialogs; the forwarding listeners cast it to Activity,
 * so it must be an Activity for forwarding to work.
 */
Context context;
List<EMMessage> messages;
/**
 * Id passed to UserCacheModel to get the avatar shown on every incoming row, whoever sent the
 * message.
 */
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
   // Defaults to the empty string, so a message with no "type" attribute never gets the empty row
   // and is classified by sender.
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
         // The sender equals the current user's id, so the message is outgoing and uses the
         // list_item_chat_to layout chosen in onCreateViewHolder.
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

   if (viewType == 0) {
      // Inflating with a null parent drops the root's XML layout params, which is why new params
      // are set after the branches.
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_from, null);
      holder = new ViewHolder(view, getListener());

   } else if (viewType == 1) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_to, null);
      holder = new ViewHolder(view, getListener());
   } else if (viewType == 2) {
      view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.list_empty, null);
      holder = new EmptyViewHolder(view, getListener());
   }

   //设置布局高度
   if (view != null) {
      // Full screen width and wrap-content height; getItemViewType only yields 0, 1 or 2, so view
      // is set on every call it drives.
      view.setLayoutParams(new RecyclerView.LayoutParams(Screen.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
   }
   return holder;
}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

   // Must use the same classification as getItemViewType, because a kind-2 row holds an
   // EmptyViewHolder and the cast below would fail.
   if (getItemViewType(position) != 2) {
      final ViewHolder viewHolder = (ViewHolder) holder;

      final EMMessage message = messages.get(position);

      //显示时间
      if (message.getBooleanAttribute("isShowTimeView", false)) {
         viewHolder.timeLayout.setVisibility(View.VISIBLE);
         // getMsgTime is passed to new Date(long), so it is treated as milliseconds since the
         // epoch.
         viewHolder.messageTimeText.setText(TimeHelper.formatChatTime(new Date(message.getMsgTime())));
      } else {
         viewHolder.timeLayout.setVisibility(View.GONE);
      }


      if (message.getType() == EMMessage.Type.TXT) {
         // Each branch sets both content layouts explicitly because the same holder may last have
         // shown an image or text.
         viewHolder.contentImageLayout.setVisibility(View.GONE);
         viewHolder.contentTextLayout.setVisibility(View.VISIBLE);
         viewHolder.text.setText(((TextMessageBody) message.getBody()).getMessage());
         // A new listener is created on every bind, and its onClick is empty, so tapping text does
         // nothing.
         viewHolder.text.setOnClickListener(new TextClickListener(this));

         viewHolder.text.setOnLongClickListener(new TextLongClickListener(this, message));
      } else if (message.getType() == EMMessage.Type.VOICE) {
         viewHolder.contentImageLayout.setVisibility(View.GONE);
         viewHolder.contentTextLayout.setVisibility(View.VISIBLE);
         final VoiceMessageBody body = (VoiceMessageBody) message.getBody();
         // For a body length of 12 the label reads "语音 12s".
         viewHolder.text.setText("语音 " + body.getLength() + "s");
         viewHolder.text.setOnClickListener(new VoiceClickListener(this, body));
         // Cleared so a holder that last showed a text message does not offer text forwarding on a
         // voice message.
         viewHolder.text.setOnLongClickListener(null);

      } else if (message.getType() == EMMessage.Type.IMAGE) {
         viewHolder.contentImageLayout.setVisibility(View.VISIBLE);
         viewHolder.contentTextLayout.setVisibility(View.GONE);
         final ImageMessageBody body = (ImageMessageBody) message.getBody();

         //如果这条消息是我发的
         if (message.getFrom().equals(UserModel.getInstance().getHuanxinId())) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no bitmap, which gives the local file's real size cheaply.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(body.getLocalUrl(), options);
            int imgHeight = options.outHeight;
            int imgWidth = options.outWidth;
            // The frame height is capped at one third of the screen width. With a 1080 px screen
            // the cap is 360: an 800 x 1200 image becomes 240 x 360, and a 600 x 300 image keeps
            // its size.
            int maxHeight = Screen.getScreenWidth() / 3;

            //限制图片框的最大高度，宽度等比缩放
            if (maxHeight < imgHeight) {
               // The float cast stops the ratio from truncating to zero before it scales the
               // width; only the final product is cut to int.
               imgWidth = (int) (maxHeight / (float) imgHeight * imgWidth);
               imgHeight = maxHeight;
            }
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
            int iamgeMargin = Screen.dp2px(3.0F);
            imageParams.setMargins(iamgeMargin, iamgeMargin, iamgeMargin, iamgeMargin);
            viewHolder.img.setLayoutParams(imageParams);

            // Outgoing images load from the local file, and a tap opens the full picture from that
            // same path.
            ImageLoadHelper.displayLocalImage(body.getLocalUrl(), viewHolder.img);
            viewHolder.img.setOnClickListener(new SentImageClickListener(this, body));

         } else {
            // Incoming images use the width and height stored in the message body instead of
            // decoding a file, and get the same one-third-of-screen-width cap.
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

            // Loaded from the remote URL, and a tap opens the large view of that URL.
            ImageLoadHelper.displayImage(body.getRemoteUrl(), viewHolder.img);
            viewHolder.img.setOnClickListener(new ReceivedImageClickListener(this, body));
         }

      }


      //我发出的消息：头像和转发
      if (getItemViewType(position) == 1) {
         // Outgoing rows always show the current user's own avatar.
         ImageLoadHelper.displayImageOrDefault(UserModel.getInstance().getUser().getIcon(), viewHolder.icon);
         // Set on img for every outgoing row, text and voice included, but only image rows make
         // img's layout visible, so only they can trigger it.
         viewHolder.img.setOnLongClickListener(new ImageLongClickListener(this, message));
      }

      //发送方的
      else if (getItemViewType(position) == 0) {
         // The avatar comes from the cached info for the adapter's userId, not from the message
         // sender.
         ImageLoadHelper.displayImageOrDefault(UserCacheModel.getInstance().getUserInfo(userId).icon, viewHolder.icon);
         viewHolder.img.setOnLongClickListener(null);

      }

   }
}


public void setMessages(List<EMMessage> messages) {
   // Only swaps the reference; nothing here notifies the RecyclerView, so the caller must do that
   // afterwards.
   this.messages = messages;
}

/**
 * Tap handler for text bubbles; onClick is empty.
 */
static class TextClickListener implements View.OnClickListener {
   final ChatAdapter adapter;

   TextClickListener(ChatAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v) {
   }
}

static class TextLongClickListener implements View.OnLongClickListener {
   final ChatAdapter adapter;
   final EMMessage message;

   TextLongClickListener(ChatAdapter adapter, EMMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public boolean onLongClick(View v) {
      //转发
      AlertHelper.AlertParams params = new AlertHelper.AlertParams();
      params.setTitle("是否转发文字？");
      params.setConfirmText(adapter.context.getResources().getString(R.string.alert_cofirm));
      // The confirm and cancel handlers receive this listener so they can reach both the message
      // and the adapter's context.
      params.setConfirmListener(new ForwardTextConfirmListener(this));
      params.setCancelText(adapter.context.getResources().getString(R.string.alert_cancel));
      params.setCancelListener(new ForwardTextCancelListener(this));
      AlertHelper.show(adapter.context, params);

      // Returning true consumes the long press, so the click listener does not also fire for it.
      return true;
   }
}

/**
 * Closes the dialog, then hands the held message to ImageForwardingFragment.open. That call needs
 * the adapter's context cast to Activity.
 */
static class ForwardTextConfirmListener implements DialogInterface.OnClickListener {
   final TextLongClickListener longClickListener;

   ForwardTextConfirmListener(TextLongClickListener longClickListener) {
      this.longClickListener = longClickListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      //转发文字消息
      ImageForwardingFragment.open((Activity) longClickListener.adapter.context, longClickListener.message);
   }
}

static class ForwardTextCancelListener implements DialogInterface.OnClickListener {
   final TextLongClickListener longClickListener;

   ForwardTextCancelListener(TextLongClickListener longClickListener) {
      this.longClickListener = longClickListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

/**
 * Each tap builds a new PlaySoundDialog for the voice body's local file path.
 */
static class VoiceClickListener implements View.OnClickListener {
   final ChatAdapter adapter;
   final VoiceMessageBody body;

   VoiceClickListener(ChatAdapter adapter, VoiceMessageBody body) {
      this.adapter = adapter;
      this.body = body;
   }

   @Override
   public void onClick(View v) {
      PlaySoundDialog dialog = new PlaySoundDialog(adapter.context);
      dialog.setLocalPath(body.getLocalUrl());
      dialog.show();
   }
}

/**
 * Tapping an outgoing image opens the big-photo dialog from the local file path.
 */
static class SentImageClickListener implements View.OnClickListener {
   final ChatAdapter adapter;
   final ImageMessageBody body;

   SentImageClickListener(ChatAdapter adapter, ImageMessageBody body) {
      this.adapter = adapter;
      this.body = body;
   }

   @Override
   public void onClick(View v) {
      BigPhotoDialog dialog = new BigPhotoDialog(adapter.context);
      dialog.setImagePath(body.getLocalUrl());
      dialog.show();
   }
}

/**
 * Tapping an incoming image opens the big-photo dialog with the remote URL instead of a file path.
 */
static class ReceivedImageClickListener implements View.OnClickListener {
   final ChatAdapter adapter;
   final ImageMessageBody body;

   ReceivedImageClickListener(ChatAdapter adapter, ImageMessageBody body) {
      this.adapter = adapter;
      this.body = body;
   }

   @Override
   public void onClick(View v) {
      BigPhotoDialog dialog = new BigPhotoDialog(adapter.context);
      dialog.setImageUrl(body.getRemoteUrl());
      dialog.show();

   }
}

/**
 * Same confirm flow as TextLongClickListener with an image-specific title; onBindViewHolder
 * attaches it only to outgoing rows.
 */
static class ImageLongClickListener implements View.OnLongClickListener {
   final ChatAdapter adapter;
   final EMMessage message;

   ImageLongClickListener(ChatAdapter adapter, EMMessage message) {
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public boolean onLongClick(View v) {
      AlertHelper.AlertParams params = new AlertHelper.AlertParams();
      params.setTitle("是否转发图片？");
      params.setConfirmText(adapter.context.getResources().getString(R.string.alert_cofirm));
      params.setConfirmListener(new ForwardImageConfirmListener(this));
      params.setCancelText(adapter.context.getResources().getString(R.string.alert_cancel));
      params.setCancelListener(new ForwardImageCancelListener(this));
      AlertHelper.show(adapter.context, params);

      return true;
   }
}

/**
 * Dismisses, then opens forwarding for the held image message; the context must cast to Activity.
 */
static class ForwardImageConfirmListener implements DialogInterface.OnClickListener {
   final ImageLongClickListener longClickListener;

   ForwardImageConfirmListener(ImageLongClickListener longClickListener) {
      this.longClickListener = longClickListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      //转发图片消息
      ImageForwardingFragment.open((Activity) longClickListener.adapter.context, longClickListener.message);
   }
}

static class ForwardImageCancelListener implements DialogInterface.OnClickListener {
   final ImageLongClickListener longClickListener;

   ForwardImageCancelListener(ImageLongClickListener longClickListener) {
      this.longClickListener = longClickListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}

/**
 * Holder for kind-2 rows; onBindViewHolder never casts it or fills it.
 */
static class EmptyViewHolder extends BaseViewHolder {

   public EmptyViewHolder(View itemView, OnListItemClickListener listener) {
      super(itemView, listener);
   }
}

/**
 * Field names and types must match the injector, which fills them by id and casts each view to the
 * field's type.
 */
static class ViewHolder extends BaseViewHolder {
   ImageView icon;
   TextView text;
   ImageView img;
   FrameLayout contentTextLayout;
   FrameLayout contentImageLayout;
   TextView messageTimeText;
   RelativeLayout timeLayout;

   ViewHolder(View itemView, OnListItemClickListener listener) {
      super(itemView, listener);
      // Runs right after the base constructor, so all seven fields are set before onBindViewHolder
      // reads them; a missing id fails here.
      ButterKnife.inject(this, itemView);
   }
}
}
