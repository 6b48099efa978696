package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.AlertHelper;

/**
 * Long-press on a sent image asks whether to forward it.
 */
class ChatAdapter$6 implements View.OnLongClickListener {
final ChatAdapter adapter;
final EMMessage message;

ChatAdapter$6(ChatAdapter adapter, EMMessage message) {
   this.adapter = adapter;
   this.message = message;
}

@Override
public boolean onLongClick(View v) {
   AlertHelper.AlertParams params = new AlertHelper.AlertParams();
   params.setTitle("是否转发图片？");
   params.setConfirmText(adapter.context.getResources().getString(R.string.alert_cofirm));
   params.setConfirmListener(new ChatAdapter$6$1(this));
   params.setCancelText(adapter.context.getResources().getString(R.string.alert_cancel));
   params.setCancelListener(new ChatAdapter$6$2(this));
   AlertHelper.show(adapter.context, params);

   // Returning true consumes the long press, so no click also fires.
   return true;
}
}
