/*
 * Read-only, serializable row of subjct, teacher and timing strings with an int duration, whose
 * unit the code does not fix. Absent fields read as null or 0.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class TimeTable_Detail_Model implements Serializable {

    private String subjct;
    private String teacher;
    private String timing;
    private int duration;

    public String getSubjct() {
        return subjct;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTiming() {
        return timing;
    }

    public int getDuration() {
        return duration;
    }
}
