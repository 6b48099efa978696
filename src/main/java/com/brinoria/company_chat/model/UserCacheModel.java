package com.brinoria.company_chat.model;

import java.util.HashMap;

/**
 * Icon and nick name per chat (huanxin) id, filled from the contact list and from the sender
 * attributes of chat messages. Kept in memory only.
 */
public class UserCacheModel {

    /**
     * Guarded by this object's lock; every access goes through a synchronized method.
     */
    private HashMap<String, UserCacheInfo> userInfos;

    UserCacheModel() {
        userInfos = new HashMap<>();
    }

    public static UserCacheModel getInstance() {
        return UserCacheModelHolder.INSTANCE;
    }

    /**
     * Never null: an unknown id gives a new empty info (not stored).
     */
    public synchronized UserCacheInfo getUserInfo(String huanxinId) {
        // HashMap accepts a null id, which also works as a key.
        UserCacheInfo userInfo = userInfos.get(huanxinId);
        if (userInfo == null) {
            // Not stored, so changes to it are lost unless it is passed to putUserInfo.
            userInfo = new UserCacheInfo();
        }
        return userInfo;
    }

    public synchronized void putUserInfo(String huanxinId, UserCacheInfo userInfo) {
        // Replaces any earlier info and stores the object as given. Later changes to its public
        // fields bypass the lock.
        userInfos.put(huanxinId, userInfo);
    }

    public static class UserCacheInfo {
        public String icon;
        public String nickName;
    }

    static class UserCacheModelHolder {
        public static final UserCacheModel INSTANCE = new UserCacheModel();
    }
}
