/*
 * Serializable record of one request: id, title, teacher, time and date strings, statusid, lov,
 * parentscomment and lovfeedbackid. All of these are read-only and filled by deserialization or
 * reflection. expand is the single mutable field, read with isExpand and changed with setExpand.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMPTMrequest_Model implements Serializable {

    /**
     * A long, so it defaults to 0 when absent.
     */
    private long id;
    private String title;
    /**
     * Serializing this object also writes the teacher, so when teacher is set
     * EREmployeeinfohdr_Model must be Serializable or writing fails with NotSerializableException.
     */
    private EREmployeeinfohdr_Model teacher;
    /**
     * starttime, endtime, requestdate and ptmdate are kept as raw strings, and nothing here parses
     * or checks their format.
     */
    private String starttime;
    private String endtime;
    private String requestdate;
    private String ptmdate;
    // The request's status (GenEnum.PTM_Status); lov is the attendance (GenEnum.PTM_Attend_Status).
    private int statusid;
    private lov_Model lov;
    private String parentscomment;
    private int lovfeedbackid;
    /**
     * Defaults to false. setExpand changes only this instance, and serializing the object carries
     * its current value along.
     */
    private boolean expand;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public EREmployeeinfohdr_Model getTeacher() {
        return teacher;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getRequestdate() {
        return requestdate;
    }

    public String getPtmdate() {
        return ptmdate;
    }

    public int getStatusid() {
        return statusid;
    }

    public lov_Model getLov() {
        return lov;
    }

    public String getParentscomment() {
        return parentscomment;
    }

    public int getLovfeedbackid() {
        return lovfeedbackid;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
