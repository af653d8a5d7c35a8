/*
 * Maximum and obtained marks for one item, both doubles, so fractional marks such as 7.5 fit.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class MarkDetail_Model implements Serializable {

    private double maxmarks;
    private double obtained;

    public double getMaxmarks() {
        return maxmarks;
    }

    public double getObtained() {
        return obtained;
    }
}
