/*
 * Holds one exam's result for a student. It carries the exam's name, type and dates, total,
 * obtained and percent, grade scale and remarks. Nested parts hold overall term marks, overall
 * percentages, top subjects and the current academic record. No constructor or setter assigns any
 * field, so values are filled from outside the class's methods.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class AssessmentHistory_Model implements Serializable {

    private String examname;
    private String examtype;
    private String startdate;
    private String enddate;
    private String remarks;
    /**
     * Stored as given; this class does not compute it from obtained and total.
     */
    private double percent;
    private String gradescale;
    private double total;
    private double obtained;
    private int rsltid;
    private Overalltermsmarks_Model overalltermsmarks;
    private Overallpercentages_Model overallpercentages;
    /**
     * The list is returned as held, not copied, so callers share it.
     */
    private List<Topsubjects_Model> topsubjects;
    private CurrentAcademic_Model currentacademic;

    public String getExamname() {
        return examname;
    }

    public String getExamtype() {
        return examtype;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getRemarks() {
        return remarks;
    }

    public double getPercent() {
        return percent;
    }

    public String getGradescale() {
        return gradescale;
    }

    public double getTotal() {
        return total;
    }

    public double getObtained() {
        return obtained;
    }

    public int getRsltid() {
        return rsltid;
    }

    public Overalltermsmarks_Model getOveralltermsmarks() {
        return overalltermsmarks;
    }

    public Overallpercentages_Model getOverallpercentages() {
        return overallpercentages;
    }

    public List<Topsubjects_Model> getTopsubjects() {
        return topsubjects;
    }

    public CurrentAcademic_Model getCurrentacademic() {
        return currentacademic;
    }
}
