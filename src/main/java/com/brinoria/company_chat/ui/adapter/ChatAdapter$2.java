package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.AlertHelper;

/**
 * Long-press on a text bubble asks whether to forward the text.
 */
class ChatAdapter$2 implements View.OnLongClickListener {
final ChatAdapter adapter;
final EMMessage message;

ChatAdapter$2(ChatAdapter adapter, EMMessage message) {
   this.adapter = adapter;
   this.message = message;
}

@Override
public boolean onLongClick(View v) {
   //转发
   AlertHelper.AlertParams params = new AlertHelper.AlertParams();
   params.setTitle("是否转发文字？");
   params.setConfirmText(adapter.context.getResources().getString(R.string.alert_cofirm));
   params.setConfirmListener(new ChatAdapter$2$1(this));
   params.setCancelText(adapter.context.getResources().getString(R.string.alert_cancel));
   params.setCancelListener(new ChatAdapter$2$2(this));
   AlertHelper.show(adapter.context, params);

   // Returning true consumes the long press, so no regular click also fires.
   return true;
}
}
