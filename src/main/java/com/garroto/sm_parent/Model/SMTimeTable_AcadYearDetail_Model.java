package com.garroto.sm_parent.Model;

/**
 * A day of a year's time table: the day's entry (weekday and periods, which TimeTable shows) with
 * its name and hours, which TimeTable_AcadYear lists.
 */
public class SMTimeTable_AcadYearDetail_Model extends TimeTable_Model {

    /**
     * Serializable through TimeTable_Model. These fields serialize along with the inherited
     * weekdayId and detail.
     */
    private String timeTableStxt;
    private String period;

    public String getTimeTableStxt() {
        return timeTableStxt;
    }

    public String getPeriod() {
        return period;
    }
}
