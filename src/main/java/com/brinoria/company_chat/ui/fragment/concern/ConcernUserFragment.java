/*
 * Searches for a user by phone number and sends that user a concern request. A search goes out
 * through API.searchUser. Its SearchUserResponseEvent either fills and shows the result row and
 * remembers the user in foundUser, or clears foundUser and hides the row. The send button posts
 * sendInterestRequest for foundUser with FLAG_REQUEST, and a SendInterestRequestResponseEvent
 * closes the screen on success.
 */
package com.brinoria.company_chat.ui.fragment.concern;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.SearchDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.api.SearchUserResponseEvent;
import com.brinoria.company_chat.event.api.SendInterestRequestResponseEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.ImageLoadHelper;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

/*
 * 添加关注: 按手机号查找用户, 向其发送关注请求
 */
public class ConcernUserFragment extends NetWorkFragment {

    /**
     * SendInterestRequest.do flag: the sender asks to concern the receiver (the sender then shows
     * in the receiver's "beInterested" list).
     */
    public static final int FLAG_REQUEST = 0;
    /**
     * SendInterestRequest.do flag: the sender accepts the receiver's earlier request (the pair then
     * shows in both users' "both" lists).
     */
    public static final int FLAG_ACCEPT = 1;

    EditText telInput;
    View userLayout;
    ImageView userIcon;
    TextView userName;
    TextView userTel;
    /**
     * The user from the last successful search; it is null before any search and after a failed
     * one, and the send button reads it.
     */
    USER foundUser;

    /**
     * The activity must be a MainActivity; no params are needed.
     */
    public static void launch(Activity activity) {
        ((MainActivity) activity).pushFragment(ConcernUserFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concern_user, null);
        view.setOnTouchListener(this);

        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText("添加关注");

        telInput = (EditText) view.findViewById(R.id.concern_tel_input);
        userLayout = view.findViewById(R.id.concern_user_layout);
        userIcon = (ImageView) view.findViewById(R.id.concern_user_icon);
        userName = (TextView) view.findViewById(R.id.concern_user_name);
        userTel = (TextView) view.findViewById(R.id.concern_user_tel);

        view.findViewById(R.id.concern_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed, so input made only of whitespace counts as empty.
                String tel = telInput.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast("请输入手机号");
                } else {
                    API.searchUser(UserModel.getInstance().getUser().getId(), tel);
                }
            }
        });
        view.findViewById(R.id.concern_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends to whichever user foundUser holds at click time, so a newer search
                // replaces the receiver.
                API.sendInterestRequest(UserModel.getInstance().getUser().getId(), foundUser.getId(), FLAG_REQUEST);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyBoardHelper.hideKeyboard(getActivity(), telInput);
    }

    public void onEvent(SearchUserResponseEvent event) {
        SearchDto dto = SearchDto.parserJson(event.message);
        // Any non-zero result is handled as not found: the earlier match is dropped and its row
        // hidden, so it is not kept as the receiver.
        if (dto.getResult() != 0) {
            foundUser = null;
            userLayout.setVisibility(View.GONE);
            showToast("没有找到该用户");
            return;
        }
        foundUser = dto.getUser();
        userName.setText(foundUser.getName());
        userTel.setText(foundUser.getTelephone());
        ImageLoadHelper.displayImageOrDefault(foundUser.getIcon(), userIcon);
        // The row is shown only after all its views hold the new user.
        userLayout.setVisibility(View.VISIBLE);
    }

    public void onEvent(SendInterestRequestResponseEvent event) {
        BaseDto dto = BaseDto.parserJson(event.message);
        // 0 means the request went out and the screen closes; otherwise the screen stays open for
        // another try.
        if (dto.getResult() == 0) {
            showToast("关注请求已发送");
            popBackStack();
        } else {
            showToast("关注请求发送失败");
        }
    }
}
