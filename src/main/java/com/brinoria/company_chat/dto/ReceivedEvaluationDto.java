/*
 * Parses an evaluation array whose items are EvaluateDto wrappers, each holding an EVALUATE plus
 * user_id, super_user_id and its own id. Gson fills the private list field reflectively.
 */
package com.brinoria.company_chat.dto;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brinoria.company_chat.tools.GsonHelper;

import java.util.List;

public class ReceivedEvaluationDto extends BaseDto {

    private List<EvaluateDto> evaluation;

    public static ReceivedEvaluationDto parserJson(String json) {
        Gson gson = GsonHelper.getInstance().getGson();
        java.lang.reflect.Type type = new TypeToken<ReceivedEvaluationDto>() {}.getType();
        return gson.fromJson(json, type);
    }

    public List<EvaluateDto> getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(List<EvaluateDto> evaluation) {
        this.evaluation = evaluation;
    }
}
