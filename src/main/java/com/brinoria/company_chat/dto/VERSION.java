/*
 * Holds an update record read from JSON. Every field, ids included, is a String, so values reach
 * callers as text with no numeric parsing.
 */
package com.brinoria.company_chat.dto;

public class VERSION {

    private String app_id;
    private String app_name;
    private String channel;
    /**
     * A string; MainActivity compares it as text with the installed version name.
     */
    private String client_version;
    private String download_url;
    /**
     * Gson's String handling also accepts a JSON number here and keeps its digits as text.
     */
    private String id;
    private String update_id;
    /**
     * Kept as text; nothing here reads it as a boolean or flag.
     */
    private String update_install;
    private String update_log;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getChannel() {
        return channel;
    }

    public String getClient_version() {
        return client_version;
    }

    /**
     * Returned as received, with no check that it is a well-formed URL.
     */
    public String getDownload_url() {
        return download_url;
    }

    public String getId() {
        return id;
    }

    public String getUpdate_id() {
        return update_id;
    }

    public String getUpdate_install() {
        return update_install;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUpdate_id(String update_id) {
        this.update_id = update_id;
    }

    public void setUpdate_install(String update_install) {
        this.update_install = update_install;
    }

    public void setUpdate_log(String update_log) {
        this.update_log = update_log;
    }
}
