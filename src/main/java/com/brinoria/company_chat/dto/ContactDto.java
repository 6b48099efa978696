/*
 * Wraps a contact list parsed from JSON and orders it around the logged-in user. getUsers and
 * getSubordinateList both first sort the users list in place so that the current user's superior
 * comes first. The subordinate list then leaves out that superior and any user whose flag is 2.
 * Both methods read UserModel's login state on every call.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactDto extends BaseDto {
    List<USER> users;

    public static ContactDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<ContactDto>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Collections.sort is stable, so only the superior moves to the front and every other user
     * keeps the order Gson read. Ids are compared as decimal text: super_id 7 gives "7", which
     * matches the user whose id is 7. When no one is logged in the list is left untouched.
     */
    private void sortUserList() {
        if (UserModel.getInstance().isLoggedIn()) {
            // 上级排在最前面
            Collections.sort(users, new Comparator<USER>() {
                @Override
                public int compare(USER u1, USER u2) {
                    if (UserModel.getInstance().getUser().getSuper_id().equals(u1.getId())) {
                        return -1;
                    } else if (UserModel.getInstance().getUser().getSuper_id().equals(u2.getId())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    public List<USER> getSubordinateList() {
        sortUserList();
        List<USER> list = new ArrayList<USER>();
        // When no one is logged in the result is an empty list, not null.
        if (UserModel.getInstance().isLoggedIn()) {
            for (USER user : users) {
                if (!UserModel.getInstance().getUser().getSuper_id().equals(user.getId()) && user.getFlag() != 2) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    /**
     * Returns the field itself after sorting, so every caller shares the same reordered list.
     */
    public List<USER> getUsers() {
        sortUserList();
        return users;
    }

    public void setUsers(List<USER> users) {
        this.users = users;
    }
}
