/*
 * Holds one announcement as read from JSON: numeric ids for the record, its company and ceo_id, a
 * description and a user_type code. created_time is kept as the raw string with no date parsing.
 * Int fields stay 0 when their key is absent.
 */
package com.brinoria.company_chat.dto;

public class NOTICE {

    private int ceo_id;
    private int company_id;
    private String created_time;
    private String description;
    private int id;
    private int user_type;

    public int getCeo_id() {
        return ceo_id;
    }

    public int getCompany_id() {
        return company_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setCeo_id(int ceo_id) {
        this.ceo_id = ceo_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The parameter is named type but sets user_type.
     */
    public void setUser_type(int type) {
        this.user_type = type;
    }
}
