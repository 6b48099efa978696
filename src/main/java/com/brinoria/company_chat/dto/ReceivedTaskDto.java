package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

/**
 * Tasks received by a user (GetReceivedTasks.do). Unlike MyTaskDto each entry is the TaskDto wrapper with its state.
 */
public class ReceivedTaskDto extends BaseDto {

    /**
     * Null, not an empty list, when the reply has no tasks key.
     */
    private List<TaskDto> tasks;

    /**
     * Parses the whole response with the shared Gson instance.
     */
    public static ReceivedTaskDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<ReceivedTaskDto>() {}.getType();
        // Null for empty input; malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, type);
    }

    public List<TaskDto> getTasks() {
        return tasks;
    }
}
