package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Colour of an event type; code is a colour string such as "#FF0000".
 */
public class TMColor_Model implements Serializable {

    /**
     * Null until set; there is no setter in this class.
     */
    private String code;

    public String getCode() {
        return code;
    }
}
