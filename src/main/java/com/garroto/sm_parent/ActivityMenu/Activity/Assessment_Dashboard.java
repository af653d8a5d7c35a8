/*
 * Shows the selected child's assessment in three swiped tabs, after first fetching the child's
 * exam history. onCreate inflates the screen into content_frame and calls initcontrols, which
 * starts the request only when stdinfo is set. When the response arrives, the callback stores the
 * list in the static examhistory field and only then builds the tabs. If stdinfo is null, an error
 * is shown and no tabs are ever built.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Assessment.Frag_Dashboard;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Assessment.Frag_Exam_Asses;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Assessment.Frag_Test_Asses;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.AssessmentHistory_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

//Activity to show the child's assessment: dashboard, exam history and tests
public class Assessment_Dashboard extends Base_Activity {

    // Read by Frag_Dashboard and Frag_Exam_Asses, so it is loaded before the tabs are built.
    public static List<AssessmentHistory_Model> examhistory;

    /**
     * Tab strip whose tabs are linked to viewPager in Tab().
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Created only in Tab(), so it stays null until the exam history has arrived.
     */
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_assessment_dashboard, contentFrameLayout);
        header(this, getResources().getString(R.string.Assessment), true, true, false);
        initcontrols();
    }

    /**
     * The pager and tab strip are looked up before the request starts, because Tab() uses both
     * when the response comes back.
     */
    private void initcontrols() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        if (stdinfo != null) {
            Call_ExamHistory(stdinfo.getId());
        } else {
            BaseClass.showError(this, getResources().getString(R.string.ChildError));
        }
    }

    /**
     * Sends a GET for one student's history, with the id sent as the text parameter "studentid".
     */
    private void Call_ExamHistory(long studentid) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("studentid", String.valueOf(studentid));
        // The anonymous TypeToken subclass keeps the full generic type
        // List<AssessmentHistory_Model>, which a plain class literal would lose, so the reply can
        // be turned into that list.
        Type type = new TypeToken<List<AssessmentHistory_Model>>() {
        }.getType();
        new ApiGeneric().Get_Data(Api_Call.AssessmentHistory, params, false, this, true, type, new IApiClient<List<AssessmentHistory_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<AssessmentHistory_Model>> response) {
                // Assigned before Tab() runs, so the fragments created there see this response and
                // not one left in the static field by an earlier visit.
                examhistory = response.getData();
                Tab();
            }
        });
    }

    private void Tab() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in this order: Dashboard is page 0, Exams is page 1 and Tests is page 2.
        adapter.addFrag(new Frag_Dashboard(), "Dashboard");
        adapter.addFrag(new Frag_Exam_Asses(), "Exams");
        adapter.addFrag(new Frag_Test_Asses(), "Tests");
        viewPager.setAdapter(adapter);
        // Links the tab strip to the pager, so tapping a tab and swiping a page stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
