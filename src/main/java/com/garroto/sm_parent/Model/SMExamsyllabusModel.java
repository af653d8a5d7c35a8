/*
 * Serializable, read-only holder of an lov4 value, a list of SMBookModel details, a list of
 * attachments and the plantxt text. It has no setters or constructor, so only deserialization or
 * reflection fills its fields.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMExamsyllabusModel implements Serializable {

    private lov_Model lov4;
    private List<SMBookModel> details;
    private List<Attachment_Model> attachments;
    private String plantxt;

    public lov_Model getLov4() {
        return lov4;
    }

    public List<SMBookModel> getDetails() {
        return details;
    }

    public List<Attachment_Model> getAttachments() {
        return attachments;
    }

    public String getPlantxt() {
        return plantxt;
    }
}
