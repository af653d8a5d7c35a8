/*
 * Serializable id and text pair, made in code through the constructor or by deserialization. ltxt
 * has no setter and the constructor does not set it, so it stays null on constructed instances.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class lov_Model implements Serializable {

    private int id;
    // Shown by name in spinners (General_Method.Fill_Spinner_Gen(..., "stxt", ...)).
    private String stxt;
    private String ltxt;

    public lov_Model(int id, String stxt) {
        this.id = id;
        this.stxt = stxt;
    }

    public int getId() {
        return id;
    }

    public String getStxt() {
        return stxt;
    }

    public String getLtxt() {
        return ltxt;
    }
}
