/*
 * Serializable, read-only record of startdate and enddate, both unparsed strings, with a nested
 * orgEventtype model. Only deserialization or reflection fills it.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMYearlyholdtlModel implements Serializable {

    private String startdate;
    private String enddate;
    private OrgEventtypeModel orgEventtype;

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public OrgEventtypeModel getOrgEventtype() {
        return orgEventtype;
    }
}
