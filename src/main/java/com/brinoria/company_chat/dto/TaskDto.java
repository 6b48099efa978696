/*
 * Models a task assignment, with its state and ids, that wraps one TASK whose content string is a
 * JSON array of entries. TASK decodes that array lazily: getContentList parses it once and caches
 * the result. getContentImageList and getContentTextList each split the cached entries once into
 * media and text lists. The three caches are never cleared, so a later setContent does not change
 * lists already built.
 */
package com.brinoria.company_chat.dto;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskDto {

    /**
     * Static nested, so Gson and MyTaskDto's list can create it without a TaskDto instance.
     */
    public static class TASK {
        private String content;
        private List<String> contentImageList;
        private List<String> contentList;
        private List<String> contentTextList;
        private String created_time;
        private int id;
        private USER user;

        public String getContent() {
            return content;
        }

        /**
         * 解析content，整理出图片地址
         */
        public List<String> getContentImageList() {
            // Builds the list only on the first call after content has parsed. Entries are matched
            // by case-sensitive substring, so entries containing SOUND are kept here along with
            // those containing IMAGE. Example: ["hi","IMAGE1","SOUND1",""] gives
            // ["IMAGE1","SOUND1"].
            if (getContentList() != null && contentImageList == null) {
                contentImageList = new ArrayList<String>();
                for (String content : getContentList()) {
                    if (!TextUtils.isEmpty(content)) {
                        if (content.contains("SOUND")) {
                            contentImageList.add(content);
                        } else if (content.contains("IMAGE")) {
                            contentImageList.add(content);
                        }
                    }
                }
            }
            // Null while content is empty, because getContentList returns null in that case.
            return contentImageList;
        }

        /**
         * 解析content
         */
        public List<String> getContentList() {
            // Empty or null content leaves the cache null, so each call repeats the check and
            // returns null; content set later can still be parsed.
            if (!TextUtils.isEmpty(content) && contentList == null) {
                // A parse failure caches an empty list, so bad content is never retried and both
                // derived lists come out empty.
                try {
                    // Expects a JSON array of strings, such as ["a","b"].
                    contentList = GsonHelper.getInstance().getGson().fromJson(content, new TypeToken<ArrayList<String>>() {
                    }.getType());
                } catch (Exception e) {
                    // content 不是 JSON 数组时返回空列表
                    contentList = new ArrayList<String>();
                }
            }
            return contentList;
        }

        /**
         * 解析content，整理出文字内容
         */
        public List<String> getContentTextList() {
            // Keeps only non-empty entries that contain neither SOUND nor IMAGE;
            // ["hi","IMAGE1","SOUND1",""] gives ["hi"]. Like the image list, it is built once and
            // is null while content is empty.
            if (getContentList() != null && contentTextList == null) {
                contentTextList = new ArrayList<String>();
                for (String content : getContentList()) {
                    if (!TextUtils.isEmpty(content)) {
                        if (!content.contains("SOUND") && !content.contains("IMAGE")) {
                            contentTextList.add(content);
                        }
                    }
                }
            }
            return contentTextList;
        }

        public String getCreated_time() {
            return created_time;
        }

        public int getId() {
            return id;
        }

        public USER getUser() {
            return user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser(USER user) {
            this.user = user;
        }
    }

    private int id;
    /**
     * A plain int as sent; no value is interpreted in this class.
     */
    private int state;
    private int super_user_id;
    /**
     * Null when the key is absent.
     */
    private TASK task;
    private int user_id;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getSuper_user_id() {
        return super_user_id;
    }

    public TASK getTask() {
        return task;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSuper_user_id(int super_user_id) {
        this.super_user_id = super_user_id;
    }

    public void setTask(TASK task) {
        this.task = task;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

}
