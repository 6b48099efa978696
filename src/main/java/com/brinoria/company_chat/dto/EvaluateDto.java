/*
 * Pairs one EVALUATE with three integer ids and is read as an element of ReceivedEvaluationDto's
 * evaluation list. The ids are plain ints, so a key missing from the JSON leaves 0.
 */
package com.brinoria.company_chat.dto;

public class EvaluateDto {

    private EVALUATE evaluate;
    private int id;
    private int super_user_id;
    private int user_id;

    public EVALUATE getEvaluate() {
        return evaluate;
    }

    public int getId() {
        return id;
    }

    public int getSuper_user_id() {
        return super_user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setEvaluate(EVALUATE evaluate) {
        this.evaluate = evaluate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSuper_user_id(int super_user_id) {
        this.super_user_id = super_user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
