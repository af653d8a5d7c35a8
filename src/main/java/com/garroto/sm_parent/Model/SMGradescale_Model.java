package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Grade of a test result.
 */
public class SMGradescale_Model implements Serializable {

    /**
     * Null until set; this class has no setter for it.
     */
    private String stxt;

    public String getStxt() {
        return stxt;
    }
}
