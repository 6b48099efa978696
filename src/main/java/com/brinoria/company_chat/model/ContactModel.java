package com.brinoria.company_chat.model;

import android.text.TextUtils;

import com.brinoria.company_chat.dto.ContactDto;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.api.GetContactsResponseEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.DataKeeperHelper;
import com.brinoria.company_chat.tools.GsonHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A lazily created singleton that holds the contact list. It restores the last stored list at
 * startup and replaces it whenever the contacts API responds.
 */
public class ContactModel {

    ContactDto contactDto;
    List<onContactChangeListener> contactChangeListeners;

    /**
     * A stored empty string means no cached contacts, so contactDto stays null until the first
     * response arrives.
     */
    ContactModel() {
        String contactDtoStr = DataKeeperHelper.getInstance().getDefaultKeeper().get("tag_contact_dto", "");
        if (!TextUtils.isEmpty(contactDtoStr)) {
            contactDto = ContactDto.parserJson(contactDtoStr);
        }
        // The model subscribes to EventBus before the listener list exists. An event delivered in
        // between would still be safe, because every use of the list checks for null first.
        EventBus.getDefault().registerSticky(this);
        contactChangeListeners = new ArrayList<>();
    }

    public static ContactModel getInstance() {
        return ContactModelHolder.INSTANCE;
    }

    public void addContactChangeListener(onContactChangeListener contactChangeListener) {
        if (contactChangeListeners != null) {
            contactChangeListeners.add(contactChangeListener);
        }
    }

    public void removeContactChangeListener(onContactChangeListener contactChangeListener) {
        contactChangeListeners.remove(contactChangeListener);
    }

    /**
     * This does nothing while no user is logged in. The result arrives asynchronously through
     * onEvent(GetContactsResponseEvent).
     */
    public void loadContacts() {
        if (UserModel.getInstance().getUser() != null) {
            API.getContacts(UserModel.getInstance().getUser().getId());
        }
    }

    public ContactDto getContactDto() {
        return contactDto;
    }

    /**
     * Stores an empty string rather than removing the key, which the constructor reads as "no
     * cached contacts".
     */
    public void clearContacts() {
        contactDto = null;
        DataKeeperHelper.getInstance().getDefaultKeeper().put("tag_contact_dto", "");
    }

    /**
     * A response that fails to parse sets contactDto to null. In that case listeners are not
     * notified and the stored copy is left as it was. On success, the user cache is filled before
     * listeners run, so they see the new icons and nicknames, and the result is then saved.
     */
    public void onEvent(GetContactsResponseEvent event) {
        contactDto = ContactDto.parserJson(event.message);
        if (contactDto != null) {
            for (USER user : contactDto.getUsers()) {
                UserCacheModel.UserCacheInfo userCacheInfo = new UserCacheModel.UserCacheInfo();
                userCacheInfo.icon = user.getIcon();
                userCacheInfo.nickName = user.getName();
                UserCacheModel.getInstance().putUserInfo(user.getHuanxin_id(), userCacheInfo);
            }
            if (contactChangeListeners != null) {
                for (onContactChangeListener listener: contactChangeListeners) {
                    listener.onContactChanged();
                }
            }
            DataKeeperHelper.getInstance().getDefaultKeeper().put("tag_contact_dto", GsonHelper.getInstance().getGson().toJson(contactDto));
        }
    }

    static class ContactModelHolder {
        public static final ContactModel INSTANCE = new ContactModel();
    }


}
