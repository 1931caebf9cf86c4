/*
 * Maps to a greenDAO table row with a nullable Long key and one path string, read and written only
 * through plain getters and setters.
 */
package com.garnetec.base_library.music.manager.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A song the user removed from the list, kept by its file path.
 */
@Entity
public class DeleteMusicBean {
    /**
     * With autoincrement, a row inserted while id is null gets the next key from greenDAO.
     */
    @Id(autoincrement = true)
    private Long id;
    private String pathStr;

    public DeleteMusicBean(Long id, String pathStr) {
        this.id = id;
        this.pathStr = pathStr;
    }

    public DeleteMusicBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPathStr() {
        return this.pathStr;
    }

    public void setPathStr(String pathStr) {
        this.pathStr = pathStr;
    }
}
