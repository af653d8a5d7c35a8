/*
 * One row of an exam schedule: exam date, an SMSubject_Model, max and passing marks, start and end
 * times, a list of sub-detail rows and a syllabus id. All are read-only.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMExamScheduledtl_Model implements Serializable {

    private String examdate;
    private SMSubject_Model sMSubject;
    private double maxmarks;
    /**
     * passing is a separate double, and this class does not check that it stays at or below
     * maxmarks (for example 33 of 100).
     */
    private double passing;
    private String starttime;
    private String endtime;
    /**
     * Each SMExamSchedulesubdtl_Model entry carries its own marks, date and times, so those can
     * differ from the values on this row.
     */
    private List<SMExamSchedulesubdtl_Model> SMExamSchedulesubdtl;
    private int syllabusid;

    public String getExamdate() {
        return examdate;
    }

    public SMSubject_Model getsMSubject() {
        return sMSubject;
    }

    public double getMaxmarks() {
        return maxmarks;
    }

    public double getPassing() {
        return passing;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public List<SMExamSchedulesubdtl_Model> getSMExamSchedulesubdtl() {
        return SMExamSchedulesubdtl;
    }

    public int getSyllabusid() {
        return syllabusid;
    }
}
