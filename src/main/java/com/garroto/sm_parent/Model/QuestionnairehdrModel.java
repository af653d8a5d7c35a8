/*
 * A questionnaire header: id, short text, submission date, subject and course text, points and
 * question count, plus a PaperModel result and a lov_Model status. Everything is read-only.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class QuestionnairehdrModel implements Serializable {

    private int id;
    private String stxt;
    private String submissiondate;
    private String subjectstxt;
    private String coursestxt;
    private int points;
    private int noofquestion;
    /**
     * noofquestion and the paper's totalq are independent fields, so this class does not keep them
     * equal.
     */
    private PaperModel paper;
    private lov_Model questionnarestatus;

    public int getId() {
        return id;
    }

    public String getStxt() {
        return stxt;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }

    public String getSubjectstxt() {
        return subjectstxt;
    }

    public String getCoursestxt() {
        return coursestxt;
    }

    public int getPoints() {
        return points;
    }

    public int getNoofquestion() {
        return noofquestion;
    }

    public PaperModel getPaper() {
        return paper;
    }

    public lov_Model getQuestionnarestatus() {
        return questionnarestatus;
    }
}
