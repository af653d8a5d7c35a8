package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Course (class) of a student or an exam schedule.
 */
public class SMCourse_Model implements Serializable {

    private String stxt;

    /**
     * Null when unset. stxt is the course's only field here.
     */
    public String getStxt() {
        return stxt;
    }
}
