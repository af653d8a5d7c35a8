/*
 * Serializable leave record used in both directions. Setters fill fromdate, tilldate, stxt,
 * entityid, studentid, leaveunitid and reasonid. Getters expose the two dates, leaveunitid, a
 * nested SMReason, lov1 and approvalstatusid. stxt, entityid, studentid and reasonid can only be
 * written. SMReason, lov1 and approvalstatusid can only be read, so only deserialization or
 * reflection sets them.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMStudentleaveModel implements Serializable {

    private String fromdate;
    private String tilldate;
    private String stxt;
    private int entityid;
    private long studentid;
    private int leaveunitid;
    /**
     * reasonid and SMReason are separate fields: calling setReasonid does not update the SMReason
     * object.
     */
    private int reasonid;
    private SMReasonModel SMReason;
    private lov_Model lov1;
    private int approvalstatusid;

    public String getFromdate() {
        return fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTilldate() {
        return tilldate;
    }

    public void setTilldate(String tilldate) {
        this.tilldate = tilldate;
    }

    public void setStxt(String stxt) {
        this.stxt = stxt;
    }

    public void setEntityid(int entityid) {
        this.entityid = entityid;
    }

    public void setStudentid(long studentid) {
        this.studentid = studentid;
    }

    public int getLeaveunitid() {
        return leaveunitid;
    }

    public void setLeaveunitid(int leaveunitid) {
        this.leaveunitid = leaveunitid;
    }

    public void setReasonid(int reasonid) {
        this.reasonid = reasonid;
    }

    public SMReasonModel getSMReason() {
        return SMReason;
    }

    public lov_Model getLov1() {
        return lov1;
    }

    public int getApprovalstatusid() {
        return approvalstatusid;
    }
}
