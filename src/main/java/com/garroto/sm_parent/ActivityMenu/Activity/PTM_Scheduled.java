package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.Model.SMPTMSchedule_Model;
import com.garroto.sm_parent.R;

import java.util.List;

public class PTM_Scheduled extends Base_Activity {

    public static SMPTMSchedule_Model listsched;
    public static List<lov_Model> lov_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header(this, getResources().getString(R.string.PtmRequest), true, true, false);
    }
}
