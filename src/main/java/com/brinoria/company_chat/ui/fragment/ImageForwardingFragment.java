package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.ChatModel;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ImageForwardingAdapter;

import java.util.HashMap;

/**
 * Picks a contact to forward a text or image message to; the message arrives in params under
 * "tag_emmessage".
 */
public class ImageForwardingFragment extends BaseFragment {

    ImageView backButton;
    TextView titleText;
    TextView rightButton;
    ImageView rightImage;
    RelativeLayout titleLayout;

    RecyclerView userListView ;


    ImageForwardingAdapter  userAdapter  ;
    EMMessage  message ;

    private void setupAdapter(){
        if(userAdapter == null){
            // Uses ContactModel's contact data directly, which must be non-null here.
            userAdapter = new ImageForwardingAdapter(ContactModel.getInstance().getContactDto().getUsers()) ;
            userAdapter.setListener(new ImageForwardingFragment$2(this));
        }
        // Re-set on every resume because the list view is a new instance after each view creation.
        userListView.setAdapter(userAdapter);
    }


    public static void open(Activity activity,EMMessage messageT){
        MainActivity mainActivity =(MainActivity) activity;
        HashMap<String,Object> params = new HashMap<>() ;
        // Key must match the one read in onCreateView.
        params.put("tag_emmessage",messageT) ;
        mainActivity.pushFragment(ImageForwardingFragment.class, params);
    }

    void forwardAsText(final int position){
        TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
        // Recipient is resolved by position in ContactModel's current list, not the adapter's.
        ChatModel.sendTextMessage(((USER) ContactModel.getInstance().getContactDto().getUsers().get(position)).getHuanxin_id(), textMessageBody.getMessage(), new ImageForwardingFragment$3(this, position));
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
        ChatModel.sendImageMessage(((USER) ContactModel.getInstance().getContactDto().getUsers().get(position)).getHuanxin_id(), path, new ImageForwardingFragment$4(this, position));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_image_forwarding,null) ;
            ButterKnife.inject(this,rootView) ;
            rootView.setOnTouchListener(this);

            backButton.setOnClickListener(new ImageForwardingFragment$1(this));
            titleText.setText("选择一个好友");
            // Null if opened without params, since getParams then returns an empty map.
            message = (EMMessage) getParams().get("tag_emmessage");
            userListView.setLayoutManager(new LinearLayoutManager(getActivity()));

            return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();
        setupAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
