/*
 * Represents a user record received as JSON, including company fields, department, chat account
 * fields, position and a superior id. getId and getSuper_id return the int ids as decimal strings,
 * and ContactDto relies on this when it matches a user's id against the logged-in user's super_id.
 * localTag is created on demand, so its getter never returns null.
 */
package com.brinoria.company_chat.dto;

import java.util.HashMap;

public class USER {

    private String code;
    private COMPANY company;
    private int company_id;
    private int department_id;
    /**
     * An int read as sent; ContactDto leaves users with flag 2 out of its subordinate list.
     */
    private int flag;
    private String huanxin_id;
    private String huanxin_password;
    private String icon;
    private int id;
    private int leader_type;
    /**
     * Starts null unless the JSON fills it; getLocalTag creates the map on first use.
     */
    private HashMap<String, String> localTag;
    private String name;
    private String password;
    private String position;
    private int super_id;
    private String telephone;
    private String vcode;

    public String getCode() {
        return code;
    }

    public COMPANY getCompany() {
        return company;
    }

    public int getCompany_id() {
        return company_id;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public int getFlag() {
        return flag;
    }

    public String getHuanxin_id() {
        return huanxin_id;
    }

    public String getHuanxin_password() {
        return huanxin_password;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Converts the int to text on each call, so an unset id yields "0" and 42 yields "42"; compare
     * the results with equals, not ==.
     */
    public String getId() {
        return String.valueOf(id);
    }

    public int getLeader_type() {
        return leader_type;
    }

    /**
     * 用于存储本地标签
     */
    public HashMap<String, String> getLocalTag() {

        // Creates and keeps an empty map, so callers can add tags right away; after
        // setLocalTag(null) the next call makes a fresh empty map.
        if (localTag == null) {
            localTag = new HashMap<String, String>();
        }

        return localTag;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Uses the same conversion as getId, so a user with no superior set reads as "0", which
     * matches any user whose id is 0.
     */
    public String getSuper_id() {
        return String.valueOf(super_id);
    }

    public String getTelephone() {
        return telephone;
    }

    public String getVcode() {
        return vcode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(COMPANY company) {
        this.company = company;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHuanxin_id(String huanxin_id) {
        this.huanxin_id = huanxin_id;
    }

    public void setHuanxin_password(String huanxin_password) {
        this.huanxin_password = huanxin_password;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeader_type(int leader_type) {
        this.leader_type = leader_type;
    }

    public void setLocalTag(HashMap<String, String> localTag) {
        this.localTag = localTag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSuper_id(int super_id) {
        this.super_id = super_id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
