/*
 * Attachment metadata: referenced document id, document name, entity id, document type id,
 * lovreftypeid and utdoctype. Each field has a setter, and getLovreftypeid is the only getter.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMAttachmentModel implements Serializable {

    /**
     * These ids are ints that default to zero, so an unset refdocid or entityid reads as 0 rather
     * than as absent.
     */
    private int refdocid;
    private String docname;
    private int entityid;
    private int doctypeid;
    private int lovreftypeid;
    private int utdoctype;

    public void setRefdocid(int refdocid) {
        this.refdocid = refdocid;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public void setEntityid(int entityid) {
        this.entityid = entityid;
    }

    public void setDoctypeid(int doctypeid) {
        this.doctypeid = doctypeid;
    }

    public int getLovreftypeid() {
        return lovreftypeid;
    }

    public void setLovreftypeid(int lovreftypeid) {
        this.lovreftypeid = lovreftypeid;
    }

    public void setUtdoctype(int utdoctype) {
        this.utdoctype = utdoctype;
    }
}
