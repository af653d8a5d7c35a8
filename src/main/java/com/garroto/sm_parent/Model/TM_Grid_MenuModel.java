/*
 * Serializable tile built in code through its constructor, which fixes id, title, two image ints
 * and rightid. visible and count start as false and 0, and are the only fields that change later,
 * through their setters. image2 is stored but has no getter.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Dashboard tile; rightid is the role right that makes it visible.
 */
public class TM_Grid_MenuModel implements Serializable {

    private int id;
    private String title;
    private int image;
    private int image2;
    private String rightid;
    private boolean visible;
    private int count;

    /**
     * Leaves visible false and count 0 until setVisible and setCount are called.
     */
    public TM_Grid_MenuModel(int id, String title, int image, int image2, String rightid) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.image2 = image2;
        this.rightid = rightid;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getRightid() {
        return rightid;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
