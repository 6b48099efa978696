/*
 * Stand-in for com.easemob.chat.EMGroupManager of the EaseMob chat SDK (not served by any registry
 * here): the app has no group chats, so there is nothing to load.
 */
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
