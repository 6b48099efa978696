/*
 * Carries a message summary parsed from JSON: unread counts for several categories plus a list of
 * MESSAGE entries. Each entry holds an id, the last message text, its time and its own unread
 * count. parserJson turns the whole response into one MessageDto through the Gson from GsonHelper.
 * Nothing here adds up or checks the counts, so each getter returns the value as sent.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.Date;
import java.util.List;

public class MessageDto {

    /**
     * Static, so Gson and callers can build an element without an enclosing MessageDto.
     */
    public static class MESSAGE {

        private String huanxin_id;
        private String last_message;
        /**
         * Parsed as a Date, so how the JSON text is read depends on the date handling of the Gson
         * instance that GsonHelper supplies.
         */
        private Date last_message_time;
        private int unread_message_count;

        public String getHuanxin_id() {
            return huanxin_id;
        }

        public String getLast_message() {
            return last_message;
        }

        public Date getLast_message_time() {
            return last_message_time;
        }

        public int getUnread_message_count() {
            return unread_message_count;
        }

        public void setHuanxin_id(String huanxin_id) {
            this.huanxin_id = huanxin_id;
        }

        public void setLast_message(String last_message) {
            this.last_message = last_message;
        }

        public void setLast_message_time(Date last_message_time) {
            this.last_message_time = last_message_time;
        }

        public void setUnread_message_count(int unread_message_count) {
            this.unread_message_count = unread_message_count;
        }
    }

    /**
     * Read directly from the JSON rather than computed; it is not kept in step with the category
     * counts or the per-message unread counts here.
     */
    private int allUnReadMessageCount;
    private int complaintUnReadCount;
    private int concernUnReadCount;
    private int evaluationUnReadCount;
    /**
     * Null when the key is absent, and kept in JSON order; no sorting by last_message_time happens
     * here.
     */
    private List<MESSAGE> messageList;
    private int noticeUnReadCount;
    private int taskUnReadCount;

    /**
     * The TypeToken of a non-generic class resolves to MessageDto itself; malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public static MessageDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<MessageDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public int getAllUnReadMessageCount() {
        return allUnReadMessageCount;
    }

    public int getComplaintUnReadCount() {
        return complaintUnReadCount;
    }

    public int getConcernUnReadCount() {
        return concernUnReadCount;
    }

    public int getEvaluationUnReadCount() {
        return evaluationUnReadCount;
    }

    public List<MESSAGE> getMessageList() {
        return messageList;
    }

    public int getNoticeUnReadCount() {
        return noticeUnReadCount;
    }

    public int getTaskUnReadCount() {
        return taskUnReadCount;
    }

    public void setAllUnReadMessageCount(int allUnReadMessageCount) {
        this.allUnReadMessageCount = allUnReadMessageCount;
    }

    public void setComplaintUnReadCount(int complaintUnReadCount) {
        this.complaintUnReadCount = complaintUnReadCount;
    }

    public void setConcernUnReadCount(int concernUnReadCount) {
        this.concernUnReadCount = concernUnReadCount;
    }

    public void setEvaluationUnReadCount(int evaluationUnReadCount) {
        this.evaluationUnReadCount = evaluationUnReadCount;
    }

    public void setMessageList(List<MESSAGE> messageList) {
        this.messageList = messageList;
    }

    public void setNoticeUnReadCount(int noticeUnReadCount) {
        this.noticeUnReadCount = noticeUnReadCount;
    }

    public void setTaskUnReadCount(int taskUnReadCount) {
        this.taskUnReadCount = taskUnReadCount;
    }
}
