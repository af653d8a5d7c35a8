/*
 * Two read-only lists of SMPTMrequest_Model, filled only by deserialization or reflection. Either
 * list stays null when it is not supplied, so callers must check for null before iterating.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

/** The guardian's scheduled meetings: upcoming (present) and past. */
public class SMPTMSchedule_Model implements Serializable {

    private List<SMPTMrequest_Model> present;
    private List<SMPTMrequest_Model> past;

    public List<SMPTMrequest_Model> getPresent() {
        return present;
    }

    public List<SMPTMrequest_Model> getPast() {
        return past;
    }
}
