/*
 * Read-only, serializable entry pairing an int weekdayId with its list of detail rows.
 * SMTimeTable_AcadYearDetail_Model extends it.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class TimeTable_Model implements Serializable {

    private int weekdayId;
    private List<TimeTable_Detail_Model> detail;

    public int getWeekdayId() {
        return weekdayId;
    }

    public List<TimeTable_Detail_Model> getDetail() {
        return detail;
    }
}
