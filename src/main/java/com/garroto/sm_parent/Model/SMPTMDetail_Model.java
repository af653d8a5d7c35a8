/*
 * Write-only, serializable holder of a ptmid, a lovfeedbackid and parentscomment text. It has
 * setters but no getters, so its values are read back only through serialization or reflection.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMPTMDetail_Model implements Serializable {

    private long ptmid;
    private int lovfeedbackid;
    private String parentscomment;

    public void setPtmid(long ptmid) {
        this.ptmid = ptmid;
    }

    public void setLovfeedbackid(int lovfeedbackid) {
        this.lovfeedbackid = lovfeedbackid;
    }

    public void setParentscomment(String parentscomment) {
        this.parentscomment = parentscomment;
    }
}
