/*
 * A document heading with its id, short text, a lov_Model and body text, plus lists of external
 * links, attachments, questionnaires and two lists of AssignTemplateModel. All are read-only, and
 * each list is null unless assigned.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMDocumentheadingModel implements Serializable {

    private int headingId;
    private String stxt;
    private lov_Model lov;
    private String text;
    private List<ExternalLink_Model> externalLinks;
    private List<Attachment_Model> attachments;
    private List<QuestionnaireModel> questionnaireList;
    /**
     * asgtempalteList and testempalteList hold the same element type, AssignTemplateModel, so the
     * only thing that separates the two kinds of template is which list a template sits in.
     */
    private List<AssignTemplateModel> asgtempalteList;
    private List<AssignTemplateModel> testempalteList;

    public int getHeadingId() {
        return headingId;
    }

    public String getStxt() {
        return stxt;
    }

    public lov_Model getLov() {
        return lov;
    }

    public String getText() {
        return text;
    }

    public List<ExternalLink_Model> getExternalLinks() {
        return externalLinks;
    }

    public List<Attachment_Model> getAttachments() {
        return attachments;
    }

    public List<QuestionnaireModel> getQuestionnaireList() {
        return questionnaireList;
    }

    public List<AssignTemplateModel> getAsgtempalteList() {
        return asgtempalteList;
    }

    public List<AssignTemplateModel> getTestempalteList() {
        return testempalteList;
    }
}
