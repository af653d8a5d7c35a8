/*
 * A fee challan response: the list of FeeChallanhdr_Model headers plus a balance amount held as a
 * double. Both are read-only.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;
import java.util.List;

public class FeeChallan_Model implements Serializable {

    private List<FeeChallanhdr_Model> challanDetail;
    private double balanceamount;

    public List<FeeChallanhdr_Model> getChallanDetail() {
        return challanDetail;
    }

    public double getBalanceamount() {
        return balanceamount;
    }
}
