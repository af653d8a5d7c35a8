/*
 * A mutable image-picker entry with an id, an image id and a name, each with a getter and a
 * setter. Unset ids read as zero and an unset name reads as null.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class ImagePicker_Model implements Serializable {

    private int id;
    private int imageid;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
