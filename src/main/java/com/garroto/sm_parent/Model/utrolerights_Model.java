/*
 * Serializable holder of a single read-only rightId string.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class utrolerights_Model implements Serializable {

    private String rightId;

    public String getRightId() {
        return rightId;
    }
}
