package com.brinoria.company_chat.dto;

/**
 * An album author; its id selects the author's videos.
 */
public class AUTHOR {

    /**
     * Null when the reply omits it.
     */
    private String author_name;
    private int id;

    public String getAuthor_name() {
        return author_name;
    }

    public int getId() {
        return id;
    }
}
