package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Fee period (month) of a challan.
 */
public class SMPerioddtl_Model implements Serializable {

    /**
     * Null until set; no setter exists in this class.
     */
    private String stxt;

    public String getStxt() {
        return stxt;
    }
}
