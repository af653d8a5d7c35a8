package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMReasonModel implements Serializable {

    /**
     * Primitive int, so an unset id reads as 0, not null.
     */
    private int id;
    // Shown by name in spinners (General_Method.Fill_Spinner_Gen(..., "stxt", ...)).
    private String stxt;

    public int getId() {
        return id;
    }

    public String getStxt() {
        return stxt;
    }
}
