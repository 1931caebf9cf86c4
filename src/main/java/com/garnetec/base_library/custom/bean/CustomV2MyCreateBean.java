/*
 * Persists one saved creation as a greenDAO entity. The name, content and other columns are
 * stored, while sendDataList exists only in memory and is filled step by step through
 * addCustomBeanToList.
 */
package com.garnetec.base_library.custom.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.ArrayList;

/**
 * A saved creation. The steps are kept as JSON in content; sendDataList holds them while recording
 * and playing.
 */
@Entity
public class CustomV2MyCreateBean {
    /**
     * A null ID on insert lets greenDAO assign the next row id.
     */
    @Id(autoincrement = true)
    private Long ID;
    private String name;
    private String content;
    private String data;
    private String formDevice;
    private int num;

    /**
     * Not stored, so an entity loaded from the database has a null list until steps are added or a
     * list is set.
     */
    @Transient
    private ArrayList sendDataList;

    /**
     * Takes every persisted column, including the ID, in field order.
     */
    public CustomV2MyCreateBean(Long ID, String name, String content, String data, String formDevice, int num) {
        this.ID = ID;
        this.name = name;
        this.content = content;
        this.data = data;
        this.formDevice = formDevice;
        this.num = num;
    }

    public CustomV2MyCreateBean() {
    }

    public void addCustomBeanToList(CusModeBean bean) {
        // The list is created lazily on the first added step; getSendDataList returns null before
        // that.
        if (sendDataList == null) {
            sendDataList = new ArrayList<CusModeBean>();
        }
        sendDataList.add(bean);
    }

    /**
     * Returns a raw ArrayList, so callers cast the elements themselves. addCustomBeanToList adds
     * only CusModeBean, but setSendDataList accepts any list.
     */
    public ArrayList getSendDataList() {
        return sendDataList;
    }

    public void setSendDataList(ArrayList sendDataList) {
        this.sendDataList = sendDataList;
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFormDevice() {
        return this.formDevice;
    }

    public void setFormDevice(String formDevice) {
        this.formDevice = formDevice;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
