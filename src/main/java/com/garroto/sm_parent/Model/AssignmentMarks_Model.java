package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Marks given to a submitted homework.
 */
public class AssignmentMarks_Model implements Serializable {

    private double obtainmarks;

    /**
     * Returns 0.0 when never set, because the field is a primitive double.
     */
    public double getObtainmarks() {
        return obtainmarks;
    }
}
