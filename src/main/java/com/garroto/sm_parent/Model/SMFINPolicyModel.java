/*
 * Serializable, read-only record pairing lovreportforid with the mobilecode and reportcode
 * strings. With no setters or constructor, only deserialization or reflection sets its fields.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMFINPolicyModel implements Serializable {

    private int lovreportforid;
    private String mobilecode;
    private String reportcode;

    public int getLovreportforid() {
        return lovreportforid;
    }

    public String getMobilecode() {
        return mobilecode;
    }

    public String getReportcode() {
        return reportcode;
    }
}
