/*
 * Read-only, serializable record of a subjectstxt with total, obtainedmark and percent as doubles.
 * percent is stored as given, never computed here from obtainedmark over total.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class Topsubjects_Model implements Serializable {

    private String subjectstxt;
    private double total;
    private double obtainedmark;
    private double percent;

    public String getSubjectstxt() {
        return subjectstxt;
    }

    public double getTotal() {
        return total;
    }

    public double getObtainedmark() {
        return obtainedmark;
    }

    public double getPercent() {
        return percent;
    }
}
