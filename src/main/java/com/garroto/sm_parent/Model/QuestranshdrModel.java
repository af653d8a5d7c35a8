/*
 * A questionnaire attempt header. Setters fill the questionnaire id, marks, student and guardian
 * ids, remarks and the QuestransdtlsModel list. Getters read back totalq, correctq, wrongq, the
 * percentage and a lov_Model. The two groups do not overlap, so the result fields are filled only
 * by code outside this class.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class QuestranshdrModel implements Serializable {

    private int questionnaireid;
    private int marks;
    /**
     * studentid is a long, unlike the int ids beside it.
     */
    private long studentid;
    /**
     * guardianid is an Integer so it can be absent: setGuardianid(null) leaves it null rather than
     * zero.
     */
    private Integer guardianid;
    private String remarks;
    private List<QuestransdtlsModel> questransdtls;
    private int totalq;
    private int correctq;
    private int wrongq;
    private double percentage;
    private lov_Model lov;

    public void setQuestionnaireid(int questionnaireid) {
        this.questionnaireid = questionnaireid;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public void setGuardianid(Integer guardianid) {
        this.guardianid = guardianid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setQuestransdtls(List<QuestransdtlsModel> questransdtls) {
        this.questransdtls = questransdtls;
    }

    public int getTotalq() {
        return totalq;
    }

    public int getCorrectq() {
        return correctq;
    }

    public int getWrongq() {
        return wrongq;
    }

    public double getPercentage() {
        return percentage;
    }

    public lov_Model getLov() {
        return lov;
    }
}
