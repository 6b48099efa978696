package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.tools.AlertHelper;
import com.brinoria.company_chat.tools.AlertHelper.AlertParams;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

/**
 * Shows a confirmation naming the message type and the contact before forwarding.
 */
class ImageForwardingFragment$2 implements OnListItemClickListener {
    final ImageForwardingFragment fragment;

    ImageForwardingFragment$2(ImageForwardingFragment imageForwardingFragment) {
        this.fragment=imageForwardingFragment;
    }

    @Override
    public void onItemClick(View view, final int position) {
        AlertParams alertParams = new AlertParams();
        // Any type other than TXT is labelled as an image.
        alertParams.setTitle(new StringBuilder().append(String.format("确认发送%s给:",this.fragment.message.getType() == EMMessage.Type.TXT?"文字":"图片")) .append(((USER) ContactModel.getInstance().getContactDto().getUsers().get(position)).getName()).toString());
        alertParams.setConfirmText(this.fragment.getResources().getString(R.string.confirm));
        alertParams.setConfirmListener(new ImageForwardingFragment$2$1(this, position));
        alertParams.setCancelText(this.fragment.getResources().getString(R.string.cancel));
        alertParams.setCancelListener(new ImageForwardingFragment$2$2(this));
        AlertHelper.show(this.fragment.getActivity(), alertParams);
    }
}
