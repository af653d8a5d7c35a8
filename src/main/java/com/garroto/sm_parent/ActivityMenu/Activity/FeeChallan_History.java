/*
 * Shows one fee challan passed in by the launching screen. The challan number, date, status,
 * period and academic year come from the challan itself. The transaction number, paid date and
 * paid amount appear only when a fee collection record is attached. If the model is missing, an
 * error is shown and the labels keep their layout text.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.FeeChallanhdr_Model;
import com.garroto.sm_parent.Model.SMFeecollectionhdr_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

//Activity to show the fee challan details
public class FeeChallan_History extends Base_Activity {

    TextView tvchallanno, tvtransno, tvchdate, tvpaiddate, tvstatus, tvamount, tvperiod, tvacdyear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_fee_challan_history, contentFrameLayout);

        header(this, "Fee Challans",true,true,false);
        initcontrols();
    }


   //initialize the controls
    private void initcontrols() {
        tvchallanno = findViewById(R.id.tvchallanno);
        tvtransno = findViewById(R.id.tvtransno);
        tvchdate = findViewById(R.id.tvchdate);
        tvpaiddate = findViewById(R.id.tvpaiddate);
        tvstatus = findViewById(R.id.tvstatus);
        tvamount = findViewById(R.id.tvamount);
        tvperiod = findViewById(R.id.tvperiod);
        tvacdyear = findViewById(R.id.tvacdyear);


        // The caller must put a FeeChallanhdr_Model under the key "data". If the extra is absent
        // the result is null and the error branch runs.
        FeeChallanhdr_Model data = (FeeChallanhdr_Model) getIntent().getSerializableExtra("data");
        if (data != null) {
            Fill_Data(data);
        } else {
            BaseClass.showError(FeeChallan_History.this, "Fee detail not found");
        }
    }

    /* Function is used to fill all fee challan details
               * */
    private void Fill_Data(FeeChallanhdr_Model data) {

        tvchallanno.setText(data.getChallanno());
        tvchdate.setText(data.getChallandate());
        // Each lookup object may be null, in which case its label is set to an empty string
        // instead.
        tvstatus.setText(data.getLov() != null ? data.getLov().getStxt() : "");
        tvperiod.setText(data.getSMPerioddtl() != null ? data.getSMPerioddtl().getStxt() : "");
        tvacdyear.setText(data.getSMAcademicYear() != null ? data.getSMAcademicYear().getStxt() : "");
        // Without a collection header, the transaction number, paid date and amount labels are
        // left unchanged.
        if (data.getsMFeecollectionhdr() != null) {
            SMFeecollectionhdr_Model collhdr = data.getsMFeecollectionhdr();

            tvtransno.setText(collhdr.getTransno());
            tvpaiddate.setText(collhdr.getTransdate() != null ? Helper.Retdate(collhdr.getTransdate(), "dd-MMM-yyyy") : "");
            //drop only a trailing ".0" of whole amounts
            String paidamount = String.valueOf(collhdr.getPaidamount());
            // For example, 1500.0 prints as "1500.0" and is shown as "1500", while 1500.5 stays
            // "1500.5".
            tvamount.setText(paidamount.endsWith(".0") ? paidamount.substring(0, paidamount.length() - 2) : paidamount);
        }

    }


}
