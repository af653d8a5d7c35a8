package com.garroto.sm_parent.Model;

import java.io.Serializable;

/** One school day of a student as the school recorded it. */
public class SMAttendance_Model implements Serializable {

    private String attendancedate;
    private boolean present;

    public String getAttendancedate() {
        return attendancedate;
    }

    /**
     * Returns false both for an absent day and for an unset field, because present is a primitive
     * boolean.
     */
    public boolean isPresent() {
        return present;
    }
}
