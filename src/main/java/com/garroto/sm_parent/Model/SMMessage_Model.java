/*
 * Serializable record of an id, count, title, ltxt body, publishdate text and statusid. Every
 * field is read-only except statusid, which setStatusid can change after the object is loaded.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMMessage_Model implements Serializable {

    private int id;
    private int count;
    private String title;
    private String ltxt;
    private String publishdate;
    /**
     * The only mutable field. It defaults to 0 when it is not supplied.
     */
    private int statusid;

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getLtxt() {
        return ltxt;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public int getStatusid() {
        return statusid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }
}
