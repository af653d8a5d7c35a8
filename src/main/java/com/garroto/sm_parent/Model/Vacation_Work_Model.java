/*
 * Serializable record of one work item. It holds an id and text, published and submission dates as
 * strings, course and section names, ltxt and applicabid. It also holds totalmark, an assignment
 * status id and text, statusid, submitstatusid and submitedid. Finally it holds student and
 * teacher remarks, a nested AssignmentMarks_Model and two attachment lists. Only submitstatusid
 * can change after loading, through its setter; everything else comes from deserialization or
 * reflection.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class Vacation_Work_Model implements Serializable {

    private int id;
    private String stxt;
    private String publisheddate;
    private String submissiondate;
    private String coursestxt;
    private String sectionstxt;
    private String ltxt;
    private int applicabid;
    private double totalmark;
    /**
     * assignstatuid, statusid and submitstatusid are three separate status ints. This class does
     * not relate them, and setSubmitstatusid changes only the last.
     */
    private int assignstatuid;
    private String assignstatusstxt;
    private int statusid;
    private int submitstatusid;
    private int submitedid;
    private String studentremarks;
    private String teacherremarks;
    private AssignmentMarks_Model assignmentMarks;
    /**
     * attachments and submitAttachments are independent lists, and either may be null when absent.
     * Serializing writes every Attachment_Model in them, so that type must be Serializable.
     */
    private List<Attachment_Model> attachments;
    private List<Attachment_Model> submitAttachments;

    public int getId() {
        return id;
    }

    public String getStxt() {
        return stxt;
    }

    public String getPublisheddate() {
        return publisheddate;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }

    public String getCoursestxt() {
        return coursestxt;
    }

    public String getSectionstxt() {
        return sectionstxt;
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

    public int getAssignstatuid() {
        return assignstatuid;
    }

    public String getAssignstatusstxt() {
        return assignstatusstxt;
    }

    public int getStatusid() {
        return statusid;
    }

    public int getSubmitstatusid() {
        return submitstatusid;
    }

    public void setSubmitstatusid(int submitstatusid) {
        this.submitstatusid = submitstatusid;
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
