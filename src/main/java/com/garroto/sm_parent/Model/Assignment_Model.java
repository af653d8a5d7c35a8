/*
 * Holds one homework for a student, with its number, name, subject, course and section, dates,
 * text and total marks. It also has status and submission ids, both parties' remarks, the marks
 * given and two attachment lists. Every field except submitstatusid has only a getter, and no
 * constructor sets any of them. Implementing Serializable lets the object travel whole inside
 * Intent extras or bundles.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class Assignment_Model implements Serializable {

    /**
     * Spelled assigmentid, and read through getAssigmentid with the same spelling.
     */
    private int assigmentid;
    private String assignmentno;
    private String assignmentname;
    private String subjectstxt;
    private String coursestxt;
    private String sectionstxt;
    private String assignmentdate;
    private String submissiondate;
    private String ltxt;
    private int applicabid;
    /**
     * Held as a double, so totals may be fractional; obtained marks in AssignmentMarks_Model are
     * doubles as well.
     */
    private double totalmark;
    private int statusid;
    private int submitstatusid;
    private int submit;
    private int submitedid;
    private String studentremarks;
    private String teacherremarks;
    /**
     * A nested object rather than a number, so readers must reach the marks through
     * getObtainmarks.
     */
    private AssignmentMarks_Model assignmentMarks;
    /**
     * Two lists of the same attachment type, kept apart: attachments and submitAttachments.
     */
    private List<Attachment_Model> attachments;
    private List<Attachment_Model> submitAttachments;

    public int getAssigmentid() {
        return assigmentid;
    }

    public String getAssignmentno() {
        return assignmentno;
    }

    public String getAssignmentname() {
        return assignmentname;
    }

    public String getSubjectstxt() {
        return subjectstxt;
    }

    public String getCoursestxt() {
        return coursestxt;
    }

    public String getSectionstxt() {
        return sectionstxt;
    }

    public String getAssignmentdate() {
        return assignmentdate;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }

    public String getLtxt() {
        return ltxt;
    }

    public int getApplicabid() {
        return applicabid;
    }

    public double getTotalmark() {
        return totalmark;
    }

    public int getStatusid() {
        return statusid;
    }

    public int getSubmitstatusid() {
        return submitstatusid;
    }

    /**
     * submitstatusid is the only field with a setter, so it is the one value callers can change on
     * an existing object.
     */
    public void setSubmitstatusid(int submitstatusid) {
        this.submitstatusid = submitstatusid;
    }

    public int getSubmit() {
        return submit;
    }

    public int getSubmitedid() {
        return submitedid;
    }

    public String getStudentremarks() {
        return studentremarks;
    }

    public String getTeacherremarks() {
        return teacherremarks;
    }

    public AssignmentMarks_Model getAssignmentMarks() {
        return assignmentMarks;
    }

    public List<Attachment_Model> getAttachments() {
        return attachments;
    }

    public List<Attachment_Model> getSubmitAttachments() {
        return submitAttachments;
    }
}
