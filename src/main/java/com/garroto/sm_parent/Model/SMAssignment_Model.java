/*
 * Groups assignments under a subject name: the subject string and its list of Assignment_Model
 * children, both read-only.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMAssignment_Model implements Serializable {

    private String subject;
    // Child list; Expandable_CustListAdapter also calls getAssigment() by name.
    private List<Assignment_Model> Assigment;

    public String getSubject() {
        return subject;
    }

    public List<Assignment_Model> getAssigment() {
        return Assigment;
    }
}
