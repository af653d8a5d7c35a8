/*
 * Pairs one period's label text with a list of OrgEventtypeModel entries. Both are read-only.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class MonthModel implements Serializable {

    private String periodstxt;
    private List<OrgEventtypeModel> eventTypes;

    public String getPeriodstxt() {
        return periodstxt;
    }

    public List<OrgEventtypeModel> getEventTypes() {
        return eventTypes;
    }
}
