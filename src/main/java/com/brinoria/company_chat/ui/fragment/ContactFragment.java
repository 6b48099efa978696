/*
 * Contact tab that lists the users held by ContactModel and opens a chat when one is tapped. The
 * adapter is kept on the fragment and outlasts its view, and refreshContacts either creates it or
 * swaps in the latest user list. A change listener registered with each view calls refreshContacts
 * whenever the model reports a change. Each resume asks the model to load contacts again.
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
import com.brinoria.company_chat.dto.ContactDto;
import com.brinoria.company_chat.model.ContactModel;
import com.brinoria.company_chat.model.onContactChangeListener;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.ContactListAdapter;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;

public class ContactFragment extends BaseFragment {
    public static  final  String CLASS_NAME = ContactFragment.class.getName();
    RecyclerView contactList;

    ContactListAdapter contactAdapter ;
    ContactDto contactDto ;
    LinearLayoutManager layoutManager ;
    ContactChangeListener contactChangeListener ;

    public ContactFragment(){

    }

    /**
     * 刷新联系人列表
     */
    final  void  refreshContacts(){
        // Does nothing while the model has no contact data, for example on a first view before
        // loading finishes. contactDto is stored so that item clicks index into the same user list
        // the adapter shows.
        contactDto = ContactModel.getInstance().getContactDto() ;
        if(contactDto != null){
            if(contactAdapter == null){
                contactAdapter = new ContactListAdapter(getActivity(),contactDto.getUsers());
                contactAdapter.setListener(new ContactClickListener(this));
                contactList.setAdapter(contactAdapter);
            }else{
                contactAdapter.setUsers(contactDto.getUsers());
                // notifyDataSetChanged is called after setUsers so the list redraws with the new users.
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_contacts_layout, null);
            ButterKnife.inject(this, rootView);
            rootView.setOnTouchListener(this);
            // The RecyclerView is new with each view, so it needs its own layout manager before an
            // adapter is attached.
            layoutManager = new LinearLayoutManager(getActivity()) ;
            contactList.setLayoutManager(layoutManager);
            if(contactAdapter != null){
                // the tab's view is made again when it comes back from under a pushed screen
                contactList.setAdapter(contactAdapter);
            }
            // Fills the list at once from whatever the model already holds, before the change
            // listener starts reporting updates.
            refreshContacts();
            // added with each view and removed with it
            ContactModel.getInstance().addContactChangeListener(contactChangeListener = new ContactChangeListener(this));

            return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        MainActivity mainActivity = (MainActivity) getActivity() ;
        if(mainActivity != null){
            mainActivity.hideIfNotCurrent(this);
        }
        // Runs on every resume; the list is redrawn through the change listener, not here.
        ContactModel.getInstance().loadContacts();
    }


    @Override
    public void onDestroyView() {
       super.onDestroyView();
        // Removes the same instance that onCreateView added, so once the view is gone the model no
        // longer calls refreshContacts.
        ContactModel.getInstance().removeContactChangeListener(contactChangeListener);
        ButterKnife.reset(this) ;
    }

    static class ContactChangeListener implements onContactChangeListener {

        final  ContactFragment fragment;

        ContactChangeListener(ContactFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onContactChanged() {
            fragment.refreshContacts();
        }
    }

    static class ContactClickListener implements OnListItemClickListener {
        final ContactFragment fragment;

        ContactClickListener(ContactFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            // position indexes contactDto's user list, which refreshContacts keeps in step with
            // the adapter's list; the chat is opened with that user's getHuanxin_id value.
            ChatFragment.startChat(fragment.getActivity(),fragment.contactDto.getUsers().get(position).getHuanxin_id());
        }
    }
}
