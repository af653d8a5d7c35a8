/*
 * Serializable record of a subjectid with a getter, plus a subjectstxt field that has no accessor.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMSubjectAllocatehdr_Model implements Serializable {

    private long subjectid;
    // Read by name (Base_Activity.Fill_Data, getDeclaredField).
    private String subjectstxt;

    public long getSubjectid() {
        return subjectid;
    }
}
