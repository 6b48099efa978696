/*
 * Carries a title plus a single url and an array of urls; each field is set independently and may
 * stay null.
 */
package com.brinoria.company_chat.event;

public class VideoParserEvent {
    private String[] urls;
    private String url;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The array reference is stored and returned as is, so later changes by the caller show
     * through getUrls.
     */
    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
