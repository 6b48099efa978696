/*
 * Parses a list of TaskDto.TASK items under the tasks key. Each item's content is decoded only
 * later, on the first call to one of its list getters.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

public class MyTaskDto extends BaseDto {

    List<TaskDto.TASK> tasks;

    public static MyTaskDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<MyTaskDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<TaskDto.TASK> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskDto.TASK> tasks) {
        this.tasks = tasks;
    }
}
