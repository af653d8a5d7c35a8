package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Section of a student's class.
 */
public class SMSection_Model implements Serializable {

    /**
     * Null until set; this class has no setter.
     */
    private String stxt;

    public String getStxt() {
        return stxt;
    }
}
