package com.brinoria.company_chat.model;

import android.text.TextUtils;

import com.brinoria.company_chat.MyApplication;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.dto.UserDto;
import com.brinoria.company_chat.event.api.GetUserProfileResponseEvent;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.DataKeeperHelper;
import com.brinoria.company_chat.tools.GsonHelper;
import com.brinoria.company_chat.tools.SystemUtils;
import com.easemob.chat.EMChatManager;

import de.greenrobot.event.EventBus;

/**
 * A lazily created singleton that holds the logged-in user. The user is stored as JSON under
 * "tag_user_dto", so it survives a restart; an empty string there means nobody is logged in.
 */
public class UserModel {

    public static final String TAG_USER_DTO = "tag_user_dto";

    /**
     * Volatile, so other threads see the latest user. Methods copy it to a local first, so a
     * concurrent logout cannot swap it mid-call.
     */
    private volatile USER user;

    UserModel() {
        // Read once, on the first getInstance call.
        String userStr = DataKeeperHelper.getInstance().getDefaultKeeper().get(TAG_USER_DTO, "");
        if (!TextUtils.isEmpty(userStr)) {
            user = GsonHelper.getInstance().getGson().fromJson(userStr, USER.class);
        }
        // Sticky registration: an already posted GetUserProfileResponseEvent is delivered straight
        // away.
        EventBus.getDefault().registerSticky(this);
    }

    public static UserModel getInstance() {
        return UserModelHolder.INSTANCE;
    }

    /**
     * Null while nobody is logged in.
     */
    public USER getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * The chat login id of the current user, null while nobody is logged in.
     */
    public String getHuanxinId() {
        USER current = user;
        return current == null ? null : current.getHuanxin_id();
    }

    /**
     * Stores the user of a login, register or profile reply. Its vcode is set to the installed
     * version, which SplashActivity compares to decide whether the stored login still holds. A dto
     * without a user changes nothing.
     */
    public void updateUserDto(UserDto userDto) {
        if (userDto == null || userDto.getUser() == null) {
            return;
        }
        USER newUser = userDto.getUser();
        // Set before saving, so the stored JSON carries the installed version.
        newUser.setVcode(SystemUtils.getVersionName(MyApplication.appContext));
        user = newUser;
        saveUser();
    }

    /**
     * Asks the server for the current profile; onEvent(GetUserProfileResponseEvent) stores it.
     */
    public void fetchUserProfile() {
        USER current = user;
        if (current != null) {
            API.getUserProfile(current.getId(), current.getHuanxin_id());
        }
    }

    /**
     * Only a successful reply that carries a user replaces the stored one, and only while still
     * logged in.
     */
    public void onEvent(GetUserProfileResponseEvent event) {
        UserDto userDto = UserDto.parserJson(event.message);
        // The isLoggedIn check keeps a reply that arrives after logout from logging the user back
        // in.
        if (userDto != null && userDto.getResult() == 0 && isLoggedIn()) {
            updateUserDto(userDto);
        }
    }

    /**
     * Forgets the user and the cached contacts, and logs out of the chat server.
     */
    public void logout() {
        user = null;
        // An empty string is what the constructor reads as logged out.
        DataKeeperHelper.getInstance().getDefaultKeeper().put(TAG_USER_DTO, "");
        ContactModel.getInstance().clearContacts();
        EMChatManager.getInstance().logout();
    }

    /**
     * Called before a downloaded update is installed: clears the stored version, so the next start
     * treats the login as stale and logs in anew.
     */
    public void prepareForInstall() {
        USER current = user;
        if (current != null) {
            // Also changes the user held in memory, whose vcode stays null until the next
            // updateUserDto.
            current.setVcode(null);
            saveUser();
        }
    }

    private void saveUser() {
        USER current = user;
        // A null user is stored as "", the same marker logout writes.
        DataKeeperHelper.getInstance().getDefaultKeeper().put(TAG_USER_DTO,
                current == null ? "" : GsonHelper.getInstance().getGson().toJson(current));
    }

    static class UserModelHolder {
        public static final UserModel INSTANCE = new UserModel();
    }
}
