/*
 * An event entry: short text, a TMColor_Model, a description, a start date string and a list of
 * Attachment_Model attachments. Only getters exist, startdate is kept unparsed, and attachments
 * stays null unless assigned.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class OrgEventtypeModel implements Serializable {

    private String stxt;
    private TMColor_Model TMColor;
    private String description;
    private String startdate;
    private List<Attachment_Model> attachments;

    public String getStxt() {
        return stxt;
    }

    public TMColor_Model getTMColor() {
        return TMColor;
    }

    public String getDescription() {
        return description;
    }

    public String getStartdate() {
        return startdate;
    }

    public List<Attachment_Model> getAttachments() {
        return attachments;
    }
}
