package com.brinoria.company_chat.dto;

/**
 * One complaint. An empty or null reply means it has not been answered; id is what a reply
 * refers to.
 */
public class COMPLAIN {

    private String content;
    /**
     * Kept as the server's string; it is not parsed into a date.
     */
    private String created_time;
    private int id;
    private String reply;
    private USER user;

    public String getContent() {
        return content;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getId() {
        return id;
    }

    /**
     * Check for both null and empty before treating the complaint as answered.
     */
    public String getReply() {
        return reply;
    }

    public USER getUser() {
        return user;
    }
}
