/*
 * An exam time table result: a lov category id with the list of SMExamSchedulehdr_Model headers
 * under it. Both are read-only.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class SMExamTimeTableModel implements Serializable {

    private int lovcategoryid;
    private List<SMExamSchedulehdr_Model> SMExamSchedulehdr;

    public int getLovcategoryid() {
        return lovcategoryid;
    }

    public List<SMExamSchedulehdr_Model> getSMExamSchedulehdr() {
        return SMExamSchedulehdr;
    }
}
