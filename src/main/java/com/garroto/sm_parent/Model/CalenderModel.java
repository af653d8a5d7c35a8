/*
 * Holds a day number, a type code and a date string. The constructor is the only code here that
 * assigns them, and the Integer fields accept null.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class CalenderModel implements Serializable {

    private Integer day;
    private Integer type;
    private String currdate;

    public CalenderModel(Integer day, Integer type, String currdate) {
        this.day = day;
        this.type = type;
        this.currdate = currdate;
    }
}
