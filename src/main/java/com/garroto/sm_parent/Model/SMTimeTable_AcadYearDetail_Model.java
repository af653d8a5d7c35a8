package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMTimeTable_AcadYearDetail_Model implements Serializable {

    private String timeTableStxt;
    private String period;

    public String getTimeTableStxt() {
        return timeTableStxt;
    }

    public String getPeriod() {
        return period;
    }
}
