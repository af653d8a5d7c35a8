package com.garroto.sm_parent.Model;

import java.io.Serializable;

/**
 * Total and obtained marks over all terms.
 */
public class Overalltermsmarks_Model implements Serializable {

    /**
     * These are marks, not a percent: obtmarks 360 of totalmark 400 is 90%.
     */
    private double totalmark;
    private double obtmarks;

    public double getTotalmark() {
        return totalmark;
    }

    public double getObtmarks() {
        return obtmarks;
    }
}
