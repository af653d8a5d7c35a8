/*
 * A complaint: guardian id, complaint type id, status id and short text. The guardian id and type
 * can only be set, the status can only be read, and the text can be both set and read.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMComplaint_Model implements Serializable {

    private int guardianid;
    // Who lodges it (GenEnum.ComplaintType) and where it stands (GenEnum.CompStatus).
    private int complainttypeid;
    /**
     * statusid has no setter, so a complaint built here reads status 0 until outside code assigns
     * it.
     */
    private int statusid;
    private String stxt;

    public void setGuardianid(int guardianid) {
        this.guardianid = guardianid;
    }

    public void setComplainttypeid(int complainttypeid) {
        this.complainttypeid = complainttypeid;
    }

    public int getStatusid() {
        return statusid;
    }

    public String getStxt() {
        return stxt;
    }

    public void setStxt(String stxt) {
        this.stxt = stxt;
    }
}
