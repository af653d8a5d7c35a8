/*
 * Serializable, read-only record of one student's ids, names, studentno, dateofbirth, photo fields
 * and contact details. It also holds nested SMCourse, sMSection, orgLegalentity, country, state
 * and city models, plus address, phone and email strings. No setters or constructor exist, so
 * values come only from deserialization or reflection. Serializing it also writes each non-null
 * nested model, which must itself be Serializable.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMStudentinfo_Model implements Serializable {

    /**
     * id is a long, unlike the int entityid, courseid and sectionid. Each of them reads 0 when
     * absent.
     */
    private long id;
    private int entityid;
    private int courseid;
    private int sectionid;
    private String firstname;
    private String fathername;
    private String mothername;
    private String studentno;
    /**
     * Held as unparsed text in whatever format the source supplied; nothing here converts or
     * validates it.
     */
    private String dateofbirth;
    private String filepath;
    /**
     * A boxed Integer, so it is null rather than 0 when absent. Unboxing it without a null check
     * throws NullPointerException.
     */
    private Integer imageid;
    /**
     * Gson, which ApiClient uses, matches JSON keys to field names exactly, including case by
     * default. Renaming SMCourse or sMSection therefore stops those fields from being filled when
     * the object is read that way.
     */
    private SMCourse_Model SMCourse;
    private SMSection_Model sMSection;
    private OrgLegalentity_Model orgLegalentity;
    private String address;
    private String zipcode;
    private Country_Model country;
    private State_Model state;
    private City_Model city;
    private String mobile;
    private String contactno;
    private String fathermobile;
    private String mothermobile;
    private String emergencyno;
    private String email;

    public long getId() {
        return id;
    }

    public int getEntityid() {
        return entityid;
    }

    public int getCourseid() {
        return courseid;
    }

    public int getSectionid() {
        return sectionid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFathername() {
        return fathername;
    }

    public String getMothername() {
        return mothername;
    }

    public String getStudentno() {
        return studentno;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public String getFilepath() {
        return filepath;
    }

    public Integer getImageid() {
        return imageid;
    }

    public SMCourse_Model getSMCourse() {
        return SMCourse;
    }

    public SMSection_Model getsMSection() {
        return sMSection;
    }

    public OrgLegalentity_Model getOrgLegalentity() {
        return orgLegalentity;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public Country_Model getCountry() {
        return country;
    }

    public State_Model getState() {
        return state;
    }

    public City_Model getCity() {
        return city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContactno() {
        return contactno;
    }

    public String getFathermobile() {
        return fathermobile;
    }

    public String getMothermobile() {
        return mothermobile;
    }

    public String getEmergencyno() {
        return emergencyno;
    }

    public String getEmail() {
        return email;
    }
}
