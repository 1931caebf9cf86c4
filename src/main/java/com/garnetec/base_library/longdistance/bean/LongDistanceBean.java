/*
 * Holds one long-distance room: its id, name, creation text, member count and ceiling, numbering,
 * type, creator text, and an entry flag. Only the name and the entry flag can change after
 * creation.
 */
package com.garnetec.base_library.longdistance.bean;

import java.util.Objects;

//长途房间
public class LongDistanceBean {
    private String id;
    private String name;
    private String created;
    private int numberPeople;
    private int ceilingOfPersonnel;
    private String numbering;
    private int type;
    private boolean enterOrNot;
    private String creatorStr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreated() {
        return created;
    }

    public int getNumberPeople() {
        return numberPeople;
    }

    public int getCeilingOfPersonnel() {
        return ceilingOfPersonnel;
    }

    public String getNumbering() {
        return numbering;
    }

    public int getType() {
        return type;
    }

    public boolean getEnterOrNot() {
        return enterOrNot;
    }

    public void setEnterOrNot(boolean enterOrNot) {
        this.enterOrNot = enterOrNot;
    }

    public String getCreatorStr() {
        return creatorStr;
    }

    //同一房间按id判断
    @Override
    public boolean equals(Object o) {
        // Equality and hash use the id alone, so a list's contains or remove finds a room by id
        // even when other fields differ. A null id equals only the same object and hashes to 0.
        if (this == o) return true;
        if (!(o instanceof LongDistanceBean)) return false;
        return id != null && id.equals(((LongDistanceBean) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
