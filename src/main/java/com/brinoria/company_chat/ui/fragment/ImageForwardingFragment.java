/*
 * Screen for forwarding one chat message, text or image, to a contact. open puts the message in
 * the params map under the key tag_emmessage, and onCreateView reads it back. Tapping a contact
 * opens a confirm dialog, and confirming sends a new message of the same kind to that contact
 * through ChatModel. On success the back stack is cleared and a chat with that contact opens; on
 * failure a toast is posted to the main thread. Each listener and callback holds the fragment and,
 * where needed, the tapped position.
 */
package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.model.ChatModel;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.AlertHelper;
import com.brinoria.company_chat.tools.AlertHelper.AlertParams;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ImageForwardingAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

import java.util.HashMap;

public class ImageForwardingFragment extends BaseFragment {

    ImageView backButton;
    TextView titleText;
    TextView rightButton;
    ImageView rightImage;
    RelativeLayout titleLayout;

    RecyclerView userListView ;


    ImageForwardingAdapter  userAdapter  ;
    EMMessage  message ;

    /**
     * The adapter is made once, from the contact list ContactModel holds at that moment, which
     * must already be loaded. Later calls only attach it to the current list view, because each
     * new view needs it.
     */
    private void setupAdapter(){
        if(userAdapter == null){
            userAdapter = new ImageForwardingAdapter(ContactModel.getInstance().getContactDto().getUsers()) ;
            userAdapter.setListener(new ContactClickListener(this));
        }
        userListView.setAdapter(userAdapter);
    }


    /**
     * The host must be a MainActivity. The message goes into the params map that getParams reads
     * in onCreateView.
     */
    public static void open(Activity activity,EMMessage message){
        MainActivity mainActivity =(MainActivity) activity;
        HashMap<String,Object> params = new HashMap<>() ;
        params.put("tag_emmessage",message) ;
        mainActivity.pushFragment(ImageForwardingFragment.class, params);
    }

    /**
     * The confirm listener calls this only for TXT messages, so the cast holds. Only the text is
     * resent, as a new message to the user at position.
     */
    void forwardAsText(final int position){
        TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
        ChatModel.sendTextMessage(ContactModel.getInstance().getContactDto().getUsers().get(position).getHuanxin_id(), textMessageBody.getMessage(), new TextForwardCallback(this, position));
    }
    void forwardAsImage(final int position){
        ImageMessageBody imageMessageBody = (ImageMessageBody)message.getBody();
        String path  ;
        // own messages still have the local file; received ones are read from the image cache
        if(message.getFrom().equals(UserModel.getInstance().getHuanxinId())){
            path=imageMessageBody.getLocalUrl();
        }else{
            path = ImageLoadHelper.getCacheFile(imageMessageBody.getRemoteUrl()).getAbsolutePath() ;
        }
        // Sends a new image message from that file path. The callback carries position so that
        // success opens the chat with the same contact.
        ChatModel.sendImageMessage(ContactModel.getInstance().getContactDto().getUsers().get(position).getHuanxin_id(), path, new ImageForwardCallback(this, position));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_image_forwarding,null) ;
            ButterKnife.inject(this,rootView) ;
            rootView.setOnTouchListener(this);

            backButton.setOnClickListener(new BackClickListener(this));
            titleText.setText("选择一个好友");
            // Read back under the key that open stored it with; it stays null when no params were
            // set.
            message = (EMMessage) getParams().get("tag_emmessage");
            userListView.setLayoutManager(new LinearLayoutManager(getActivity()));

            return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on resume rather than at view creation, so a view made again after being covered
        // gets the kept adapter back.
        setupAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /** A failed forward says so; the chat SDK calls back on its own thread. */
    void showForwardFailed() {
        // A Toast needs a thread with a Looper, so the message is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast("转发失败");
            }
        });
    }

    static class BackClickListener implements View.OnClickListener {
        final ImageForwardingFragment fragment;

        BackClickListener(ImageForwardingFragment imageForwardingFragment) {
            this.fragment = imageForwardingFragment;
        }

        @Override
        public void onClick(View view) {
            fragment.popBackStack();
        }
    }

    static class ContactClickListener implements OnListItemClickListener {
        final ImageForwardingFragment fragment;

        ContactClickListener(ImageForwardingFragment imageForwardingFragment) {
            this.fragment=imageForwardingFragment;
        }

        @Override
        public void onItemClick(View view, final int position) {
            AlertParams alertParams = new AlertParams();
            // The type picks the word: TXT gives the text word and any other type gives the image
            // word. The name of the user at position follows, so a TXT message to the third
            // contact gives the text prompt ending in that contact's name.
            alertParams.setTitle(new StringBuilder().append(String.format("确认发送%s给:",this.fragment.message.getType() == EMMessage.Type.TXT?"文字":"图片")) .append(ContactModel.getInstance().getContactDto().getUsers().get(position).getName()).toString());
            alertParams.setConfirmText(this.fragment.getResources().getString(R.string.confirm));
            // The confirm listener keeps the position so that the forward goes to the contact that
            // was tapped.
            alertParams.setConfirmListener(new ForwardConfirmListener(this, position));
            alertParams.setCancelText(this.fragment.getResources().getString(R.string.cancel));
            alertParams.setCancelListener(new ForwardCancelListener(this));
            AlertHelper.show(this.fragment.getActivity(), alertParams);
        }
    }

    static class ForwardConfirmListener implements DialogInterface.OnClickListener {
        final ContactClickListener parent;
        final int position;

        ForwardConfirmListener(ContactClickListener contactClickListener, int position) {
            this.parent=contactClickListener;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only TXT and IMAGE are forwarded; for any other type nothing is sent, but the dialog
            // still closes.
            if(this.parent.fragment.message.getType() == EMMessage.Type.TXT) {
                this.parent.fragment.forwardAsText( this.position);
            }else if(this.parent.fragment.message.getType() == EMMessage.Type.IMAGE) {
                this.parent.fragment.forwardAsImage( this.position);
            }
            dialog.dismiss();
        }
    }

    static class ForwardCancelListener implements DialogInterface.OnClickListener {
        final ContactClickListener parent;

        ForwardCancelListener(ContactClickListener contactClickListener) {
            this.parent =contactClickListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancelling only closes the dialog; nothing is sent.
            dialog.dismiss();
        }
    }

    static class TextForwardCallback implements EMCallBack {
        final ImageForwardingFragment fragment;
        final int position;

        TextForwardCallback(ImageForwardingFragment imageForwardingFragment, int position) {
            this.fragment =imageForwardingFragment;
            this.position = position;
        }

        @Override
        public void onSuccess() {
            // Clears the whole back stack before opening the chat, so neither the forwarding
            // screen nor the ones under it are returned to. The contact is looked up again by
            // position in the current list.
            fragment.clearBackStack();
            ChatFragment.startChat(this.fragment.getActivity(), ContactModel.getInstance().getContactDto().getUsers().get(this.position).getHuanxin_id());
        }

        @Override
        public void onError(int code, String message) {
            // Reports the failure only; code and message are not shown.
            fragment.showForwardFailed();
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }

    static class ImageForwardCallback implements EMCallBack {
       final ImageForwardingFragment fragment ;
        final  int position ;

        ImageForwardCallback(ImageForwardingFragment imageForwardingFragment, int position) {
            this.fragment =imageForwardingFragment;
            this.position = position;
        }

        @Override
        public void onSuccess() {
            fragment.clearBackStack();
            // Same steps as the text callback, taken once the image has been sent.
            ChatFragment.startChat(this.fragment.getActivity(), ContactModel.getInstance().getContactDto().getUsers().get(this.position).getHuanxin_id());
        }

        @Override
        public void onError(int code, String message) {
            fragment.showForwardFailed();
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    }
}
