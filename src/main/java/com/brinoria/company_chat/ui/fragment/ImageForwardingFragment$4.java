package com.brinoria.company_chat.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.ContactModel;

class ImageForwardingFragment$4 implements EMCallBack {
   final ImageForwardingFragment fragment ;
    final  int position ;

    ImageForwardingFragment$4(ImageForwardingFragment imageForwardingFragment, int i) {
        this.fragment =imageForwardingFragment;
        this.position = i;
    }

    @Override
    public void onSuccess() {
        // Same flow as the text case: clear the stack, then open the chat.
        fragment.clearBackStack();
        ChatFragment.startChat(this.fragment.getActivity(), ((USER) ContactModel.getInstance().getContactDto().getUsers().get(this.position)).getHuanxin_id());
    }

    @Override
    public void onError(int i, String s) {
        // called on the chat SDK's thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.showToast("转发失败");
            }
        });
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
