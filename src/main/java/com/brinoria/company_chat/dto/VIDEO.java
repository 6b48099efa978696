/*
 * Holds one video record as Gson fills it when VideoDto.parserJson reads an album_video list; each
 * setter returns the same object so calls can be chained.
 */
package com.brinoria.company_chat.dto;

public class VIDEO {
    /**
     * Ids and counts are primitive ints, so a key missing from the JSON leaves 0, which cannot be
     * told apart from a real 0.
     */
    private int album_id;
    private String author_name;
    private int category_id;
    private String cover_url;
    /**
     * Times, duration and ordinal are kept as the raw strings received; nothing here parses or
     * checks their format, and a missing key leaves null.
     */
    private String created_time;
    private int created_user_id;
    private String duration;
    private int id;
    private String modified_time;
    private int modified_user_id;
    private String ordinal;
    private int play_coun;
    /**
     * status is a free string; no set of allowed values is enforced here.
     */
    private String status;
    private String video_name;
    /**
     * Both URL fields are stored exactly as given, with no check that they are well formed.
     */
    private String video_url;

    public int getAlbum_id() {
        return album_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreated_time() {
        return created_time;
    }

    public int getCreated_user_id() {
        return created_user_id;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getModified_time() {
        return modified_time;
    }

    public int getModified_user_id() {
        return modified_user_id;
    }

    public String getOrdinal() {
        return ordinal;
    }

    public int getPlay_coun() {
        return play_coun;
    }

    public String getStatus() {
        return status;
    }

    public String getVideo_name() {
        return video_name;
    }

    public String getVideo_url() {
        return video_url;
    }

    /**
     * Each setter returns this, so for example new VIDEO().setId(3).setVideo_name(name) builds a
     * record in one expression; Gson fills the fields directly by reflection and does not call
     * these setters.
     */
    public VIDEO setAlbum_id(int album_id) {
        this.album_id = album_id;
        return this;
    }


    public VIDEO setAuthor_name(String author_name) {
        this.author_name = author_name;
        return this;
    }

    public VIDEO setCategory_id(int category_id) {
        this.category_id = category_id;
        return this;
    }


    public VIDEO setCover_url(String cover_url) {
        this.cover_url = cover_url;
        return this;
    }


    public VIDEO setCreated_time(String created_time) {
        this.created_time = created_time;
        return this;
    }

    public VIDEO setCreated_user_id(int created_user_id) {
        this.created_user_id = created_user_id;
        return this;
    }

    public VIDEO setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public VIDEO setId(int id) {
        this.id = id;
        return this;
    }

    public VIDEO setModified_time(String modified_time) {
        this.modified_time = modified_time;
        return this;
    }

    public VIDEO setModified_user_id(int modified_user_id) {
        this.modified_user_id = modified_user_id;
        return this;
    }

    public VIDEO setOrdinal(String ordinal) {
        this.ordinal = ordinal;
        return this;
    }

    public VIDEO setPlay_coun(int play_coun) {
        this.play_coun = play_coun;
        return this;
    }

    public VIDEO setStatus(String status) {
        this.status = status;
        return this;
    }

    public VIDEO setVideo_name(String video_name) {
        this.video_name = video_name;
        return this;
    }

    public VIDEO setVideo_url(String video_url) {
        this.video_url = video_url;
        return this;
    }
}
