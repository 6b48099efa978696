/*
 * Holds one evaluation: its text, its creation time kept as the raw string received, an int id and
 * a nested USER. Gson fills it as an element of MyEvaluationDto's list or inside EvaluateDto.
 */
package com.brinoria.company_chat.dto;

public class EVALUATE {

    private String content;
    private String created_time;
    private int id;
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
