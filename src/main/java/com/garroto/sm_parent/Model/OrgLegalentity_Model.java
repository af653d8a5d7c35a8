/*
 * Holds a campus's short text, contact number and address, plus two lists of EntityDetailModel.
 * All fields are read-only here.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

/**
 * School campus (legal entity) with its contacts.
 */
public class OrgLegalentity_Model implements Serializable {

    private String stxt;
    private String contactno;
    private String address;
    /**
     * entityContacts and entityDetail share the same element type, so the only thing that
     * separates a contact from a detail entry is which list it sits in.
     */
    private List<EntityDetailModel> entityContacts;
    private List<EntityDetailModel> entityDetail;

    public String getStxt() {
        return stxt;
    }

    public String getContactno() {
        return contactno;
    }

    public String getAddress() {
        return address;
    }

    public List<EntityDetailModel> getEntityContacts() {
        return entityContacts;
    }

    public List<EntityDetailModel> getEntityDetail() {
        return entityDetail;
    }
}
