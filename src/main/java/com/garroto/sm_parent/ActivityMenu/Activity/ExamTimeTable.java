/*
 * Shows a student's exam timetable for a chosen academic year. On creation it asks for the
 * entity's academic years, builds a collapsible list with one tappable name-and-checkbox row per
 * year, and selects any active year whose start and end dates cover today. Choosing a year, by tap
 * or automatically, labels the header, checks that year's box and requests the exam schedule for
 * the student and that year. A non-empty answer is stored in the static data field and fills a
 * two-tab pager of exam timetable fragments, while an empty one hides the pager and shows the
 * no-record text. The static list is cleared when the activity is destroyed.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_TimeTable.Frag_Exam_TimeTable;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAcademicYearModel;
import com.garroto.sm_parent.Model.SMAcademic_Year_Model;
import com.garroto.sm_parent.Model.SMExamTimeTableModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class ExamTimeTable extends Base_Activity {

    /**
     * True while the year list is shown. Expand_Data flips it, and FillAcad_Year sets it true just
     * before an automatic selection so that the toggle ending that selection collapses the list.
     */
    boolean isexpand = false;
    TextView tvrecord, tvacadyear;
    LinearLayout llacadyearname, llacadyear, llviewpager;
    IconTextView itvarrow;
    /**
     * Index of the most recently chosen row, set by the tap handlers and by the automatic
     * selection.
     */
    int current_acad_index = 0;
    List<SMAcademic_Year_Model> acad = new ArrayList<>();
    /**
     * Years from the last academic-year response; a non-null but empty list ends in the "Academic
     * year detail not found" error.
     */
    List<SMAcademicYearModel> academicyear;
    ApiGeneric apiGeneric;
    /**
     * Id of the chosen year, sent as acdyearid in the exam request.
     */
    int curr_acadyear;


    /**
     * Shared static copy of the latest non-empty exam response, set before the tabs are built and
     * cleared in onDestroy.
     */
    public static List<SMExamTimeTableModel> data;
    ViewPager viewPager;
    TabLayout tabLayout;
    ViewPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_exam_time_table, frameLayout);
        header(this, getResources().getString(R.string.ExamTimeTable), true, true,false);
        initcontrols();
    }


    private void initcontrols() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        tvrecord = findViewById(R.id.tvrecord);
        tvacadyear = findViewById(R.id.tvacadyear);
        llacadyearname = findViewById(R.id.llacadyearname);
        llacadyear = findViewById(R.id.llacadyear);
        llviewpager = findViewById(R.id.llviewpager);
        itvarrow = findViewById(R.id.itvarrow);
        // Without student info no request is sent, so the year list and the timetable stay empty.
        if (stdinfo != null) {
            Call_AcadYear(stdinfo.getEntityid());
        }


        // Tapping the header only shows or hides the year list.
        llacadyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Expand_Data();
            }
        });
    }

    private void Tab() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Indexes 0 and 1 exist because setupViewPager adds exactly two fragments; each tab gets
        // its own new instance of the same fragment class.
        tabLayout.getTabAt(0).setText("Exam");
        tabLayout.getTabAt(1).setText("Test");
    }

    private void setupViewPager(ViewPager viewPager) {
        // A new adapter is built on each successful exam response and replaces the pager's
        // previous one.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Frag_Exam_TimeTable(), "Exam");
        adapter.addFrag(new Frag_Exam_TimeTable(), "Test");
        viewPager.setAdapter(adapter);
    }


    private void Call_ExamTimeTable(int entityId, long stdid, int acadyear) {

        apiGeneric = new ApiGeneric();
        // LinkedHashMap keeps the request parameters in insertion order.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("entityid", String.valueOf(entityId));
        hashMap.put("studentid", String.valueOf(stdid));
        hashMap.put("acdyearid", String.valueOf(acadyear));
        // The anonymous TypeToken subclass carries the full generic type
        // List<SMExamTimeTableModel>, so Gson can build typed list elements from the response.
        apiGeneric.Get_Data(Api_Call.ExamSchedulesv2, hashMap, false, this, true, new TypeToken<List<SMExamTimeTableModel>>() {
        }.getType(), new IApiClient<List<SMExamTimeTableModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMExamTimeTableModel>> model) {
                // This local shadows the static field, so the assignment below names
                // ExamTimeTable.data explicitly.
                List<SMExamTimeTableModel> data = model.getData();
                if (data != null && data.size() > 0) {
                    llviewpager.setVisibility(View.VISIBLE);
                    tvrecord.setVisibility(View.GONE);
                    ExamTimeTable.data = data;
                    Tab();
                } else {
                    llviewpager.setVisibility(View.GONE);
                    tvrecord.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the shared static list when the screen is destroyed, so it no longer holds the
        // last schedule.
        data = null;
    }

    private void Fill_Acadyear() {
        // A null list and an empty list both end in the same error.
        if (academicyear != null && academicyear.size() > 0) {
            FillAcad_Year(academicyear);
        } else {
            BaseClass.showError(this, "Academic year detail not found");
        }
    }

    private void Call_AcadYear(int entityId) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("entityid", String.valueOf(entityId));
        apiGeneric.Get_Data(Api_Call.All_AcademicYear, hashMap, false, this, true, new TypeToken<List<SMAcademicYearModel>>() {
        }.getType(), new IApiClient<List<SMAcademicYearModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAcademicYearModel>> model) {
                List<SMAcademicYearModel> data = model.getData();
                // A null list shows "Academic detail not found"; an empty one goes on to
                // Fill_Acadyear, which shows its own error.
                if (data != null) {
                    academicyear = data;
                    Fill_Acadyear();
                } else {
                    BaseClass.showError(ExamTimeTable.this, "Academic detail not found");
                }
            }
        });
    }

    private void FillAcad_Year(List<SMAcademicYearModel> data) {
        for (int i = 0; i < data.size(); i++) {
            final SMAcademicYearModel subtitle_model1 = data.get(i);

            // The row template is inflated only to obtain its text view and checkbox.
            LinearLayout rootlayout = (LinearLayout) getLayoutInflater().inflate(R.layout.view_acadyearheader_layout, null);
            LinearLayout childlayout = new LinearLayout(this);
            childlayout.setOrientation(LinearLayout.HORIZONTAL);

            final TextView text = rootlayout.findViewById(R.id.txt);
            final CheckBox checkBox = rootlayout.findViewById(R.id.chk_isdefault);
            // A view can have only one parent, so both are detached from the template before they
            // go into the new horizontal row.
            rootlayout.removeView(text);
            rootlayout.removeView(checkBox);

            text.setText(subtitle_model1.getStxt());
            final int txtlay_padding = getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            text.setPadding(txtlay_padding, txtlay_padding, txtlay_padding, txtlay_padding);

            // Text and checkbox share the year id, which Check_Selection matches. The tag carries
            // the year model to Call_AcadYear_SelectedEvent, whichever of the two views is tapped.
            text.setId(subtitle_model1.getId());
            text.setTextColor(getResources().getColor(R.color.blue));
            text.setTag(subtitle_model1);

            checkBox.setId(subtitle_model1.getId());
            checkBox.setTag(subtitle_model1);
            // Copied into a final local so the click listeners can capture it.
            final int finalI = i;
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current_acad_index = finalI;
                    Call_AcadYear_SelectedEvent(v, checkBox);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current_acad_index = finalI;
                    Call_AcadYear_SelectedEvent(v, checkBox);
                }
            });

            childlayout.addView(text);
            childlayout.addView(checkBox);


            llacadyearname.addView(childlayout);


            // the active year covering today is selected automatically
            if (subtitle_model1.isActive() && Helper.isDateInBetweenIncludingEndPoints(Helper.Retdate_(subtitle_model1.getStartdate()),
                    Helper.Retdate_(subtitle_model1.getEnddate()), Helper.removeTime(null, new Date()))) {
                // Set true first so the Expand_Data call at the end of the selection hides the
                // list: true becomes false and the list goes GONE.
                isexpand = true;
                this.current_acad_index = i;
                // The checkbox is passed as the source view because its tag holds the same year
                // model as the text.
                Call_AcadYear_SelectedEvent(checkBox, checkBox);
            }


        }
    }

    private void Call_AcadYear_SelectedEvent(View v, CheckBox checkBox) {
        // A view without a tag skips the label update and the request, but the list is still
        // toggled below.
        if (v.getTag() != null) {
            SMAcademicYearModel selectedacadyear = (SMAcademicYearModel) v.getTag();
            if (selectedacadyear != null) {
                tvacadyear.setText(selectedacadyear.getStxt());
                tvacadyear.setTag(selectedacadyear);
                curr_acadyear=selectedacadyear.getId();
                // Walks the layout tree so that only the checkbox carrying this year's id ends up
                // checked.
                Check_Selection(checkBox, llacadyear);
                if (stdinfo != null) {
                    Call_ExamTimeTable(stdinfo.getEntityid(),stdinfo.getId(),curr_acadyear);
                }
            }
        }
        // Runs after every selection, so tapping a year closes the open list.
        Expand_Data();
    }

    public void Expand_Data() {
        if (isexpand) {
            llacadyearname.setVisibility(View.GONE);
            isexpand = false;
            itvarrow.setText(getResources().getString(R.string.Icon_halfarrow_down));


        } else {
            llacadyearname.setVisibility(View.VISIBLE);
            isexpand = true;
            itvarrow.setText(getResources().getString(R.string.Icon_halfarrow_up));

        }
    }

    /**
     * Depth-first walk over the children. Each CheckBox is checked when its id equals the given
     * one and unchecked otherwise, and each LinearLayout child is searched the same way so the
     * checkboxes inside nested rows are reached.
     */
    private void Check_Selection(CheckBox checkBox, LinearLayout lay) {
        for (int i = 0; i < lay.getChildCount(); i++) {
            if (lay.getChildAt(i) instanceof CheckBox) {
                if (lay.getChildAt(i).getId() == checkBox.getId()) {
                    ((CheckBox) lay.getChildAt(i)).setChecked(true);
                } else {
                    ((CheckBox) lay.getChildAt(i)).setChecked(false);
                }

            }
            if (lay.getChildAt(i) instanceof LinearLayout) {
                Check_Selection(checkBox, ((LinearLayout) lay.getChildAt(i)));
            }


        }
    }
}
