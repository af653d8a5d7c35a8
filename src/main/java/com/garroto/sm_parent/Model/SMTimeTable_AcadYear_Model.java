/*
 * Serializable, read-only pairing of an acdYear string with its list of
 * SMTimeTable_AcadYearDetail_Model periods. The list stays null when it is not supplied.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMTimeTable_AcadYear_Model implements Serializable {

    private String acdYear;
    private List<SMTimeTable_AcadYearDetail_Model> periods;

    public String getAcdYear() {
        return acdYear;
    }

    public List<SMTimeTable_AcadYearDetail_Model> getPeriods() {
        return periods;
    }
}
