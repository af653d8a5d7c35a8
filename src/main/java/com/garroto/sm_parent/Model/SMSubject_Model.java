package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Subject of an exam schedule line.
 */
public class SMSubject_Model implements Serializable {

    /**
     * Null until set; there is no setter here.
     */
    private String stxt;

    public String getStxt() {
        return stxt;
    }
}
