/*
 * Read-only, serializable test result with stxt, tsttotalmarks, tstobtainmarks, a stored
 * tstpercentage, a nested SMGradescale and a submissiondate string. Nothing here derives the
 * percentage from the marks, so 45 out of 60 shows 75.0 only if the source sent that value.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class TestDetailModel implements Serializable {

    private String stxt;
    private double tsttotalmarks;
    private double tstobtainmarks;
    private double tstpercentage;
    private SMGradescale_Model SMGradescale;
    private String submissiondate;

    public String getStxt() {
        return stxt;
    }

    public double getTsttotalmarks() {
        return tsttotalmarks;
    }

    public double getTstobtainmarks() {
        return tstobtainmarks;
    }

    public double getTstpercentage() {
        return tstpercentage;
    }

    public SMGradescale_Model getSMGradescale() {
        return SMGradescale;
    }

    public String getSubmissiondate() {
        return submissiondate;
    }
}
