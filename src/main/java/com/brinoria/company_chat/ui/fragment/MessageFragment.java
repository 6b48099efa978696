package com.brinoria.company_chat.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.MessageDto;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.MessageListAdapter;

/**
 * Lists conversations from MessageModel and keeps the adapter in step with later message and
 * contact changes.
 */
public class MessageFragment extends BaseFragment {

    public static final String TAG = MessageFragment.class.getName();

    RecyclerView messageList;

    LinearLayoutManager layoutManager;

    MessageListAdapter adapter;

    MessageDto messageDto;

    MessageFragment$1 messageChangeListener;

    MessageFragment$2 contactChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the view is not attached here and layout params from a
        // parent are not applied.
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Must run before messageList is used below, since the field is only set by this
        // injection.
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        messageList.setLayoutManager(layoutManager);

        // The adapter starts with the current dto; loadMessages and the listeners later swap in a
        // newer one.
        messageDto = MessageModel.getInstance().getMessageDto();
        adapter = new MessageListAdapter(getActivity(), messageDto);
        messageList.setAdapter(adapter);

        // Both listeners hold this fragment; onDestroyView removes the pair this run registers.
        MessageModel.getInstance().addMessageChangeListener(messageChangeListener = new MessageFragment$1(this));

        ContactModel.getInstance().addContactChangeListener(contactChangeListener = new MessageFragment$2(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes MainActivity hosts this fragment; the null check covers a detached
        // fragment.
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null) {
            activity.hideIfNotCurrent(this);
        }
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageModel.getInstance().removeMessageChangeListener(messageChangeListener);
        ContactModel.getInstance().removeContactChangeListener(contactChangeListener);
        ButterKnife.reset(this);
    }

    @Override
    public void onPostLoad() {
        super.onPostLoad();
        loadMessages();
    }

    /**
     * Rereads the dto, binds it and sets the click listener before the list is refreshed.
     */
    private void loadMessages() {
        messageDto = MessageModel.getInstance().getMessageDto();
        adapter.setMessageDto(messageDto);
        adapter.setListener(new MessageFragment$3(this));
        adapter.notifyDataSetChanged();
    }
}
