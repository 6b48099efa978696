package com.brinoria.company_chat.dto;

import java.util.List;

/**
 * A video category; top-level ones carry their sub categories.
 */
public class CATEGORY {

    private String category_name;
    private String icon_url;
    private int id;
    /**
     * Local UI flag (the selected menu entry), never sent by the server.
     */
    private transient boolean selected;
    /**
     * Null when absent, as it is for sub categories themselves.
     */
    private List<CATEGORY> sub_categories;

    public String getCategory_name() {
        return category_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getId() {
        return id;
    }

    public List<CATEGORY> getSub_categories() {
        return sub_categories;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Because the field is transient, Gson neither reads nor writes it, so a freshly parsed
     * category is never selected.
     */
    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
