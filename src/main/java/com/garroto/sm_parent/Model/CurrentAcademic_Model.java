/*
 * Groups an academic summary into three parts: the overall term marks, the overall class
 * percentages and a list of top subjects. Each part is its own model object and stays null until
 * code outside this class assigns it.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class CurrentAcademic_Model implements Serializable {

    private Overalltermsmarks_Model overalltermsmarks;
    private Overallpercentages_Model overallpercentages;
    private List<Topsubjects_Model> topsubjects;

    public Overalltermsmarks_Model getOveralltermsmarks() {
        return overalltermsmarks;
    }

    public Overallpercentages_Model getOverallpercentages() {
        return overallpercentages;
    }

    public List<Topsubjects_Model> getTopsubjects() {
        return topsubjects;
    }
}
