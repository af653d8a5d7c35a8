/*
 * One assessment within an exam row: assessment text, a lov_Model, max and passing marks, and its
 * own date, start and end times.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMExamSchedulesubdtl_Model implements Serializable {

    private String assessmentstxt;
    private lov_Model lov;
    /**
     * maxmarks and passing are doubles, so fractional marks such as 12.5 are kept as given.
     */
    private double maxmarks;
    private double passing;
    private String examdate;
    private String starttime;
    private String endtime;

    public String getAssessmentstxt() {
        return assessmentstxt;
    }

    public lov_Model getLov() {
        return lov;
    }

    public double getMaxmarks() {
        return maxmarks;
    }

    public double getPassing() {
        return passing;
    }

    public String getExamdate() {
        return examdate;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }
}
