/*
 * Parses a response whose evaluation key holds EVALUATE objects directly, unlike
 * ReceivedEvaluationDto, whose items wrap each EVALUATE with extra ids. The list is null when the
 * key is absent.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

public class MyEvaluationDto extends BaseDto {

    List<EVALUATE> evaluation;

    public static MyEvaluationDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<MyEvaluationDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<EVALUATE> getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(List<EVALUATE> evaluation) {
        this.evaluation = evaluation;
    }
}
