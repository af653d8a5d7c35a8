/*
 * Carries a template's text and a heading id: stxt can only be read and headingId can only be set.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class AssignTemplateModel implements Serializable {

    private String stxt;
    private int headingId;

    public String getStxt() {
        return stxt;
    }

    public void setHeadingId(int headingId) {
        this.headingId = headingId;
    }
}
