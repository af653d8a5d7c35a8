/*
 * Serializable, read-only record of a transno, a transdate kept as unparsed text, and a paidamount
 * stored as a double.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMFeecollectionhdr_Model implements Serializable {

    private String transno;
    private String transdate;
    /**
     * Reads 0.0 when never set, so a missing amount and a real zero look the same.
     */
    private double paidamount;

    public String getTransno() {
        return transno;
    }

    public String getTransdate() {
        return transdate;
    }

    public double getPaidamount() {
        return paidamount;
    }
}
