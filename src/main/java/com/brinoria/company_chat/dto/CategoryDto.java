/*
 * Gson reads the whole reply into this subclass, nesting a CATEGORY for each sub_categories entry,
 * so one call yields the full category tree with BaseDto's result.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

/**
 * Video categories (GetCategories.do), each with its sub categories.
 */
public class CategoryDto extends BaseDto {

    /**
     * Null when the reply has no categories key.
     */
    private List<CATEGORY> categories;

    public static CategoryDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<CategoryDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<CATEGORY> getCategories() {
        return categories;
    }
}
