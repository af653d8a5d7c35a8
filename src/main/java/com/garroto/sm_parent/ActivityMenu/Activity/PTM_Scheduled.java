package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Fragment.PTM.PTMScheduled.Frag_PastPTM_Sched;
import com.garroto.sm_parent.ActivityMenu.Fragment.PTM.PTMScheduled.Frag_PendingPTM_Sched;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IDialogListener;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMPTMSchedule_Model;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Retrofit.General_ApiMethod;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The child's scheduled meetings in two tabs, upcoming and past. The tab fragments read the static
 * lists when their views are made, so both are loaded before the tabs are built.
 */
public class PTM_Scheduled extends Base_Activity implements IDialogListener {

    /**
     * Static, so the tab fragments and PTM_Detail read them without extras; each load overwrites
     * them.
     */
    public static SMPTMSchedule_Model listsched;
    public static List<lov_Model> lov_feedback;

    /** Lov type of the meeting feedback options. */
    static final String FEEDBACK_LOV = "PTMFB";

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_ptm_scheduled, contentFrameLayout);
        header(this, getResources().getString(R.string.PtmScheduled), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        // With no selected student nothing loads and no tabs are built.
        if (stdinfo != null) {
            // The feedback options load first, and the schedule only inside their callback. This
            // way lov_feedback is set before any tab or PTM_Detail reads it.
            new General_ApiMethod().lov_data(this, FEEDBACK_LOV, new IReturnAdapter<List<lov_Model>>() {
                @Override
                public void GetData(List<lov_Model> data) {
                    lov_feedback = data;
                    Get_Schedule(stdinfo.getId());
                }
            });
        }
    }

    private void Get_Schedule(long studentid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("studentid", String.valueOf(studentid));
        apiGeneric.Get_Data(Api_Call.SMPTMSchedule, param, false, this, true, new TypeToken<SMPTMSchedule_Model>() {
        }.getType(), new IApiClient<SMPTMSchedule_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMPTMSchedule_Model> response) {
                // listsched must be set before Tab(), because the fragments read it when they make
                // their views.
                listsched = response.getData();
                Tab();
            }
        });
    }

    /**
     * On a reload the pager attaches again the pages it already holds (found by their tags); they
     * make their views again and so read the new lists.
     */
    private void Tab() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Frag_PendingPTM_Sched(), "Upcoming");
        adapter.addFrag(new Frag_PastPTM_Sched(), "Past");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** 1: a meeting was updated (attendance or feedback); the lists are loaded again. */
    @Override
    public void userSelectedAValue(int value) {
        // Any other value is ignored.
        if (value == 1 && stdinfo != null) {
            Get_Schedule(stdinfo.getId());
        }
    }
}
