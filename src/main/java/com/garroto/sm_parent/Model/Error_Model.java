/*
 * One error entry made of a description and a numeric code.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class Error_Model implements Serializable {

    private String description;
    private int code;

    /**
     * Leaves description null and code zero.
     */
    public Error_Model() {
    }

    /**
     * Only the description can be read back, through getDescription.
     */
    public Error_Model(String description, int code) {
        this.description = description;
        this.code = code;
    }

    public String getDescription() {
        return description;
    }
}
