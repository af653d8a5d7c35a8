/*
 * An academic year record: id, short text, an active flag, start and end dates as strings, a month
 * id, a year and periodstxt. Every field except periodstxt has a getter.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMAcademicYearModel implements Serializable {

    private int id;
    private String stxt;
    /**
     * active defaults to false, so an object with no data assigned reads as inactive.
     */
    private boolean active;
    private String startdate;
    private String enddate;
    private int monthid;
    private int year;
    // periodstxt and year are read by name (Base_Activity.Fill_Data, getDeclaredField).
    private String periodstxt;

    public int getId() {
        return id;
    }

    public String getStxt() {
        return stxt;
    }

    public boolean isActive() {
        return active;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public int getMonthid() {
        return monthid;
    }

    public int getYear() {
        return year;
    }
}
