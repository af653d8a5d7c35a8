/*
 * Shows one meeting request passed as a Serializable extra: title, teacher, meeting date, time
 * range, request date, status text, feedback and the parent's comment. The feedback text is looked
 * up by id in PTM_Scheduled's static lov_feedback, so it appears only when that list has been
 * loaded.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.SMPTMrequest_Model;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Helper;

/**
 * One scheduled meeting, from the extra "data" (SMPTMrequest_Model) the schedule lists send.
 */
public class PTM_Detail extends Base_Activity {

    TextView tvtitle, tvteacher, tvptmdate, tvtiming, tvreqdate, tvstatus, tvfeedback, tvcomment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_ptm_detail, frameLayout);
        header(this, getResources().getString(R.string.PtmDetail), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        tvtitle = findViewById(R.id.tvtitle);
        tvteacher = findViewById(R.id.tvteacher);
        tvptmdate = findViewById(R.id.tvptmdate);
        tvtiming = findViewById(R.id.tvtiming);
        tvreqdate = findViewById(R.id.tvreqdate);
        tvstatus = findViewById(R.id.tvstatus);
        tvfeedback = findViewById(R.id.tvfeedback);
        tvcomment = findViewById(R.id.tvcomment);

        // The extra is required, since request is used below without a null check.
        SMPTMrequest_Model request = (SMPTMrequest_Model) getIntent().getSerializableExtra("data");
        tvtitle.setText(request.getTitle());
        tvteacher.setText(request.getTeacher() != null ? request.getTeacher().getFirstname() : "");
        // The meeting date shows the full weekday ("EEEE"), while the request date below uses the
        // short form ("EE"); both are read as "dd-MMM-yyyy" and left blank when null.
        tvptmdate.setText(request.getPtmdate() != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(request.getPtmdate(), "dd-MMM-yyyy"), "EEEE, dd MMM yyyy") : "");
        tvtiming.setText("From " + request.getStarttime() + " to " + request.getEndtime());
        tvreqdate.setText(request.getRequestdate() != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(request.getRequestdate(), "dd-MMM-yyyy"), "EE, dd MMM yyyy") : "");
        // The status text comes from the nested lov; without one the field is blank.
        tvstatus.setText(request.getLov() != null ? request.getLov().getStxt() : "");
        // The feedback's text is the option PTM_Scheduled loaded with the same id.
        if (PTM_Scheduled.lov_feedback != null) {
            // The view keeps its layout text when no option matches; with duplicate ids the last
            // match wins.
            for (lov_Model feedback : PTM_Scheduled.lov_feedback) {
                if (feedback.getId() == request.getLovfeedbackid())
                    tvfeedback.setText(feedback.getStxt());
            }
        }
        // The parent's comment is shown as sent.
        tvcomment.setText(request.getParentscomment());
    }
}
