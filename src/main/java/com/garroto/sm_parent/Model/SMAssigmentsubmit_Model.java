/*
 * An assignment submission: id, remarks, assignment id, submit date and time strings, student id
 * and two status ids. Every field has a setter, while getId is the only getter.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMAssigmentsubmit_Model implements Serializable {

    private int id;
    private String remarks;
    private int assigmentid;
    private String submitdate;
    private String submittime;
    /**
     * studentid is a long, unlike the int ids around it.
     */
    private long studentid;
    /**
     * statusid and submitstatusid are separate codes. Both stay zero if their setters are never
     * called.
     */
    private int statusid;
    private int submitstatusid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAssigmentid(int assigmentid) {
        this.assigmentid = assigmentid;
    }

    public void setSubmitdate(String submitdate) {
        this.submitdate = submitdate;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public void setStatusid(int statusid) {
        this.statusid = statusid;
    }

    public void setSubmitstatusid(int submitstatusid) {
        this.submitstatusid = submitstatusid;
    }
}
