/*
 * One fee challan: its number, challan date, validity and due date as unparsed strings, the
 * amount, and links to a lov_Model, a fee collection header, a period detail and an academic year.
 * Any date comparison or formatting happens in the code that reads them.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class FeeChallanhdr_Model implements Serializable {

    private String challanno;
    private String challandate;
    private String challanvalidity;
    private String duedate;
    /**
     * amount is a double, so sums can carry binary rounding (0.1 + 0.2 gives 0.30000000000000004).
     * Round it before display.
     */
    private double amount;
    private lov_Model lov;
    private SMFeecollectionhdr_Model sMFeecollectionhdr;
    private SMPerioddtl_Model SMPerioddtl;
    private SMAcademicYearModel SMAcademicYear;

    public String getChallanno() {
        return challanno;
    }

    public String getChallandate() {
        return challandate;
    }

    public String getChallanvalidity() {
        return challanvalidity;
    }

    public String getDuedate() {
        return duedate;
    }

    public double getAmount() {
        return amount;
    }

    public lov_Model getLov() {
        return lov;
    }

    public SMFeecollectionhdr_Model getsMFeecollectionhdr() {
        return sMFeecollectionhdr;
    }

    public SMPerioddtl_Model getSMPerioddtl() {
        return SMPerioddtl;
    }

    public SMAcademicYearModel getSMAcademicYear() {
        return SMAcademicYear;
    }
}
