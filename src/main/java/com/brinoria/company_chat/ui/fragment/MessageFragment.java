/*
 * Shows the message list in a RecyclerView and keeps it in step with two singleton models.
 * onCreateView binds the view, builds the adapter over MessageModel's current MessageDto, and
 * registers one message listener and one contact listener; onDestroyView unregisters both and
 * clears the bound view. onResume and onPostLoad reload the dto and attach a click listener that
 * opens a chat for the tapped row. A message change refreshes the adapter from the model, while a
 * contact change prunes the fragment's own list in place.
 */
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
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.onContactChangeListener;
import com.brinoria.company_chat.model.onMessageChangListener;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.MessageListAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

import java.util.Iterator;

public class MessageFragment extends BaseFragment {

    public static final String TAG = MessageFragment.class.getName();

    /**
     * Bound by ButterKnife.inject in onCreateView and set to null by ButterKnife.reset in
     * onDestroyView, so it is usable only between those two calls.
     */
    RecyclerView messageList;

    LinearLayoutManager layoutManager;

    MessageListAdapter adapter;

    /**
     * The adapter, both listeners and MessageClickListener all read this reference. loadMessages
     * and the message listener replace it, while the contact listener removes entries from its
     * list in place.
     */
    MessageDto messageDto;

    MessageChangeListener messageChangeListener;

    ContactChangeListener contactChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message, null);
        // Must run before messageList is used below, because this call fills messageList from the
        // inflated view.
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        messageList.setLayoutManager(layoutManager);

        messageDto = MessageModel.getInstance().getMessageDto();
        adapter = new MessageListAdapter(getActivity(), messageDto);
        messageList.setAdapter(adapter);

        // Both listeners hold this fragment; onDestroyView removes the pair this run registers.
        MessageModel.getInstance().addMessageChangeListener(messageChangeListener = new MessageChangeListener(this));

        ContactModel.getInstance().addContactChangeListener(contactChangeListener = new ContactChangeListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null) {
            // getActivity returns null when the fragment is not attached, hence the check before
            // the cast result is used.
            activity.hideIfNotCurrent(this);
        }
        // Runs on every resume, re-reading MessageModel and rebuilding the click listener, so the
        // list matches the model each time the fragment becomes active.
        loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without these removals the singletons would keep calling into a fragment whose adapter
        // and view are gone.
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
     * Re-reads the dto, hands it to the adapter together with a fresh MessageClickListener, then
     * redraws. The adapter must already exist, and onCreateView creates it before onResume can
     * call this.
     */
    private void loadMessages() {
        messageDto = MessageModel.getInstance().getMessageDto();
        adapter.setMessageDto(messageDto);
        adapter.setListener(new MessageClickListener(this));
        adapter.notifyDataSetChanged();
    }

    static class MessageChangeListener implements onMessageChangListener {
        final MessageFragment fragment;

        MessageChangeListener(MessageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onMessageChanged() {
            // Replaces the fragment's reference rather than editing the old list, so the adapter
            // and MessageClickListener both see the model's latest dto.
            fragment.messageDto = MessageModel.getInstance().getMessageDto();
            fragment.adapter.setMessageDto(fragment.messageDto);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    static class ContactChangeListener implements onContactChangeListener {
        final MessageFragment fragment;

        ContactChangeListener(MessageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onContactChanged() {
            // drop messages whose sender is no longer among the contacts
            Iterator<MessageDto.MESSAGE> iterator = fragment.messageDto.getMessageList().iterator();
            while (iterator.hasNext()) {
                MessageDto.MESSAGE message = iterator.next();
                // result works as a found flag, set to 1 when any contact shares the message's id.
                // For example, with contacts a and b, a message from b stays and a message from c
                // is removed.
                int result = 0;
                for (USER user : ContactModel.getInstance().getContactDto().getUsers()) {
                    if (message.getHuanxin_id().equals(user.getHuanxin_id())) {
                        result = 1;
                    }
                }
                if (result == 0) {
                    // Removal goes through the iterator, because calling remove on the list in the
                    // middle of the loop would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
            fragment.adapter.setMessageDto(fragment.messageDto);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    static class MessageClickListener implements OnListItemClickListener {
        final MessageFragment fragment;

        MessageClickListener(MessageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View v, int itemPosition) {
            // Rows map one to one onto messageDto's list, so itemPosition indexes it directly. The
            // null check guards against a dto that has not been set.
            if(fragment.messageDto != null) {
                ChatFragment.startChat(fragment.getActivity(), fragment.messageDto.getMessageList().get(itemPosition).getHuanxin_id());
            }
        }
    }
}
