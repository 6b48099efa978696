/*
 * Gson fills this album from a reply's album_info entry; each field is read-only except id, which
 * setId can overwrite after parsing.
 */
package com.brinoria.company_chat.dto;

import java.util.List;

/**
 * One album with its videos. AlbumallAdapter adds a local placeholder with id -1111111.
 */
public class ALBUMINFO {

    private String album_name;
    /**
     * Null rather than empty when the reply has no such key, and nothing here ties total_num to
     * this list's size.
     */
    private List<VIDEO> album_video_list;
    private String author_name;
    private String cover_url;
    private int id;
    private int total_num;

    public ALBUMINFO() {
    }

    public String getAlbum_name() {
        return album_name;
    }

    public List<VIDEO> getAlbum_video_list() {
        return album_video_list;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getId() {
        return id;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setId(int id) {
        this.id = id;
    }
}
