/*
 * A detail line with a text value, an image id, a lov_Model and an employee header, all exposed
 * through getters.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class EntityDetailModel implements Serializable {

    private String value;
    private int imageid;
    private lov_Model lov;
    private EREmployeeinfohdr_Model EREmployeeinfohdr;

    /**
     * Sets only value and imageid, so lov and EREmployeeinfohdr stay null on objects built this
     * way.
     */
    public EntityDetailModel(String value, int imageid) {
        this.value = value;
        this.imageid = imageid;
    }

    public String getValue() {
        return value;
    }

    public int getImageid() {
        return imageid;
    }

    public lov_Model getLov() {
        return lov;
    }

    public EREmployeeinfohdr_Model getEREmployeeinfohdr() {
        return EREmployeeinfohdr;
    }
}
