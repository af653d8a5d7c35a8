/*
 * Serializable holder of a single read-only stxt string, which is null when absent.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class State_Model implements Serializable {

    private String stxt;

    public String getStxt() {
        return stxt;
    }
}
