/*
 * Holds one academic year of fee history: its fee challan records and the academic year they
 * belong to. Both are readable only through getters.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class AcademicFeeHistory_Model implements Serializable {

    private List<FeeChallanhdr_Model> challanDetail;
    private SMAcademicYearModel SMAcademicYear;

    public List<FeeChallanhdr_Model> getChallanDetail() {
        return challanDetail;
    }

    public SMAcademicYearModel getSMAcademicYear() {
        return SMAcademicYear;
    }
}
