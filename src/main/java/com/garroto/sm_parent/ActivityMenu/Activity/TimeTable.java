/*
 * Shows a weekly time table as one tab per weekday, each tab a Frag_TImeTable page. Every run
 * first fetches the weekdays into the static daylist. If an academic year's periods came in the
 * Intent they are shown at once; otherwise the time table for the student's entity, course and
 * section is fetched and the last year is used. Fill_Year then copies the periods into the static
 * list, sets the year label and opens the tab of the chosen period's weekday. Both static lists
 * are shared by every instance, so onResume restores this screen's periods and onDestroy clears
 * list.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_TImeTable;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMTimeTable_AcadYearDetail_Model;
import com.garroto.sm_parent.Model.SMTimeTable_AcadYear_Model;
import com.garroto.sm_parent.Model.TimeTable_Model;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TimeTable extends Base_Activity {
    ViewPagerAdapter adapter;
    ApiGeneric apiGeneric;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Holds the periods of the year on screen. Fill_Year and onResume replace it, and onDestroy
     * sets it to null.
     */
    public static List<TimeTable_Model> list = new ArrayList<>();
    ImageView ivprevious,ivnext;

    List<SMTimeTable_AcadYearDetail_Model> model;

    String acadyear;

    TextView tvdate;
    View lldate;

    /** The tabs' days; static, so Frag_TImeTable pages can read their day. */
    public static List<lov_Model> daylist;
    /**
     * Position in model of the period tapped in TimeTable_AcadYear. It is 0 when none was passed,
     * which picks the first period's weekday.
     */
    int currentindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_time_table,layout);

        header(this, getResources().getString(R.string.TimeTable), true, true, false);
        initcontrols();

    }

    private void initcontrols() {

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        lldate = findViewById(R.id.lldate);
        tvdate = findViewById(R.id.tvdate);
        // The year above the tabs opens the time table by academic year.
        lldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TimeTable.this, TimeTable_AcadYear.class));
            }
        });
        // Opened from TimeTable_AcadYear: that year's days and the one tapped there.
        model = (List<SMTimeTable_AcadYearDetail_Model>) getIntent().getSerializableExtra("response");
        currentindex = getIntent().getIntExtra("currentindex", 0);
        acadyear = getIntent().getStringExtra("acadyear");
        if(stdinfo != null){
            // Days are loaded first on both paths, because Fill_Year needs daylist to build the
            // tabs.
            Call_Days(stdinfo.getEntityid(),0);
        }else{
            BaseClass.showError(this,getResources().getString(R.string.ChildError));
        }

    }

    /**
     * Adds count pages with blank titles; FillTab names the tabs afterwards.
     */
    private void setupViewPager(ViewPager pager,int count) {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            for(int i =0;i<count;i++){
                adapter.addFrag(new Frag_TImeTable(),"");
            }
            pager.setAdapter(adapter);


    }

    private void Call_TimeTable(Integer entityid, Integer courseid, Integer sectionid) {
        apiGeneric = new ApiGeneric();

        LinkedHashMap<String,String> hp = new LinkedHashMap<>();
        hp.put("entityid",String.valueOf(entityid));
        hp.put("courseid",String.valueOf(courseid));
        hp.put("sectionid",String.valueOf(sectionid));

        apiGeneric.Get_Data(Api_Call.TimeTable, hp, false, this, true, new TypeToken<List<SMTimeTable_AcadYear_Model>>() {
        }.getType(), new IApiClient<List<SMTimeTable_AcadYear_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMTimeTable_AcadYear_Model>> years) {

                if(years.getData() != null && years.getData().size() > 0) {
                    // The server lists the years oldest first: this week's time table is the
                    // latest year's.
                    SMTimeTable_AcadYear_Model year = years.getData().get(years.getData().size() - 1);
                    // The periods replace any Intent data, and currentindex keeps its value of 0
                    // from the missing extra.
                    model = year.getPeriods();
                    acadyear = year.getAcdYear();
                    Fill_Year();
                }else{
                    BaseClass.showError(TimeTable.this,"Time Table not found");
                }
            }
        });

    }

    /**
     * Shows the year's days (model) in the tabs, which come from daylist, and opens the tab of the
     * day at currentindex.
     */
    private void Fill_Year() {
        // The copy compiles because SMTimeTable_AcadYearDetail_Model is a TimeTable_Model subtype.
        // Copying keeps list separate from model.
        list = new ArrayList<TimeTable_Model>(model);
        tvdate.setText(acadyear);
        FillTab(daylist);
        // Selects the tab whose day id equals the chosen period's weekday. There is no break, so
        // the last match wins. Example: with day ids 1 to 6 and a weekday id of 3, tab 2 opens.
        for (int i = 0; i < daylist.size(); i++) {
            if (daylist.get(i).getId() == model.get(currentindex).getWeekdayId()) viewPager.setCurrentItem(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another year's TimeTable shares the static list: back here, this one's days return.
        if (model != null) list = new ArrayList<TimeTable_Model>(model);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static list when this screen is destroyed; daylist is kept.
        list = null;
        super.onDestroy();
    }

    private void Call_Days(int entityid,int id) {

        apiGeneric = new ApiGeneric();

        LinkedHashMap<String,String> hp = new LinkedHashMap<>();

        hp.put("entityid",String.valueOf(entityid));
        hp.put("Id",String.valueOf(id));

        apiGeneric.Get_Data(Api_Call.SystemDays, hp, false, this, false, new TypeToken<List<lov_Model>>() {
        }.getType(), new IApiClient<List<lov_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<lov_Model>> model) {

                // Each response overwrites the static daylist, which any other open TimeTable also
                // reads.
                daylist = model.getData();

                if(daylist != null && daylist.size() >0) {
                    // TimeTable.this.model is the activity's periods; the parameter named model
                    // here is the day response.
                    if (TimeTable.this.model != null) {
                        Fill_Year();
                    } else if(stdinfo != null){
                        Call_TimeTable(stdinfo.getEntityid(), stdinfo.getCourseid(), stdinfo.getSectionid());

                    }else{
                        BaseClass.showError(TimeTable.this,"Child Detail not Found");

                    }

                }
            }
        });
    }

    private void FillTab(List<lov_Model> model){

        setupViewPager(viewPager,model.size());
        // setupWithViewPager rebuilds the tabs from the adapter's blank titles, so the day names
        // must be set after it.
        tabLayout.setupWithViewPager(viewPager);

        if(model != null && model.size() >0){
            for (int i = 0;i<model.size();i++){
                // getTabAt(i) exists for every day, because the adapter got exactly one page per
                // entry of this same list.
                tabLayout.getTabAt(i).setText(model.get(i).getLtxt());
            }
        }

    }


}
