/*
 * Shows a child's subjects. One request for the child's subject topics fills a strongest/weakest
 * summary, a list of per-subject rows and two tabs of fragments. initcontrols binds the views and
 * calls Call_Subject when the student info from Base_Activity is present. Its callback runs
 * FillHeader, which sorts the list by overall percentage, highest first, fills both cards and ends
 * by calling Fill_Adapter. The same sorted list is then stored in the list field and handed to
 * each tab page as its "data" argument, so the tabs and the rows share one order.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Subject;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_SubjectStatistics;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.MarkDetail_Model;
import com.garroto.sm_parent.Model.Subject_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class Subject_Detail extends Base_Activity {

    ViewPagerAdapter viewPagerAdapter;
    CustListAdapter adapter;
    /**
     * Set only after a non-empty response. Page reads this field, so it must be assigned before
     * any page is built.
     */
    List<Subject_Model> list;

    ApiGeneric apiGeneric;

    ViewPager viewPager;
    TabLayout tabLayout;

    ListView lvsubject;
    TextView tvstrong_subname,tvstrong_total,tvstrong_obt,
              tvweak_subname,tvweak_total,tvweak_obt;

    ArcProgress apstrong_per,apweak_per;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_subject_detail, layout);
        header(this, getResources().getString(R.string.Subject), true, true, false);

        initcontrols();

    }

    private void initcontrols() {

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        lvsubject = findViewById(R.id.lvsubject);
        tvstrong_subname = findViewById(R.id.tvstrong_subname);
        tvstrong_total = findViewById(R.id.tvstrong_total);
        tvstrong_obt = findViewById(R.id.tvstrong_obt);
        tvweak_subname = findViewById(R.id.tvweak_subname);
        tvweak_total = findViewById(R.id.tvweak_total);
        tvweak_obt = findViewById(R.id.tvweak_obt);
        apstrong_per = findViewById(R.id.apstrong_per);
        apweak_per = findViewById(R.id.apweak_per);



        // stdinfo comes from Base_Activity. Without it no request is made and only the error is
        // shown.
        if(stdinfo != null){
            Call_Subject(stdinfo.getId(),stdinfo.getEntityid());
        }else{
            BaseClass.showError(this,getResources().getString(R.string.ChildError));
        }



    }

    /**
     * Callers here pass only a non-empty list. A null or empty one fills nothing, not even the
     * rows, because Fill_Adapter is called inside the check.
     */
    private void FillHeader(List<Subject_Model> model){

        // The two sums are reused, first for the strong card and then for the weak card, which is
        // why they are reset further down.
        double maxmrk = 0,obtmrk = 0;


        if(model != null && model.size() > 0){

            // The sort reorders the caller's list in place, highest overall percentage first, so
            // index 0 is the strongest subject. The callback later stores this same reordered
            // list.
            Collections.sort(model,new CustomComparator());

            // The strong card sums every mark detail of the first subject. If that subject has no
            // details, the strong card keeps its layout defaults.
            List<MarkDetail_Model> markDetail_models = model.get(0).getMarkdetail();

          if(markDetail_models != null && markDetail_models.size() >0){
                for (int i = 0;i<markDetail_models.size();i++){

                    maxmrk +=markDetail_models.get(i).getMaxmarks();
                    obtmrk += markDetail_models.get(i).getObtained();

                }

              tvstrong_subname.setText(model.get(0).getSubject());
              // String.valueOf(double) always gives at least one decimal, so 40.0 becomes "40".
              // Only a trailing ".0" goes, so 100.05 stays "100.05".
              tvstrong_total.setText(String.valueOf(maxmrk).replaceAll("\\.0$", ""));
              tvstrong_obt.setText(String.valueOf(obtmrk).replaceAll("\\.0$", ""));

                // Example: 62 obtained out of 80 gives 77.5, and Math.round on the float gives 78
                // for the arc.
                double per = (obtmrk/maxmrk)*100;
                int a = Math.round((float) per);
                apstrong_per.setProgress(a);
            }

          // Without this reset the weak card's totals would include the strong subject's marks.
          maxmrk = 0;
          obtmrk = 0;

            // This is the weak card's default when no subject has a zero overall percentage: the
            // last, and so lowest, subject.
            markDetail_models = model.get(model.size()-1).getMarkdetail();

            // The weakest subject is the one just before the first subject with no overall percentage
            for (int i = 0; i < model.size(); i++){
                // Example: sorted percentages 80, 60, 0. Indexes 0 and 1 are skipped, index 2 is
                // zero, and subject 1 (60) becomes the weak one. If the first subject already has
                // 0, index 0 is used.
                if(model.get(i).getOverallpercentage() != 0){
                    tvweak_subname.setText(model.get(model.size()-1).getSubject());
                    continue;
                }
                int weak_index = i != 0 ? i - 1 : 0;
                markDetail_models = model.get(weak_index).getMarkdetail();
                tvweak_subname.setText(model.get(weak_index).getSubject());
                break;
            }

            if(markDetail_models != null && markDetail_models.size() >0){
                for (int i = 0;i<markDetail_models.size();i++){

                    maxmrk +=markDetail_models.get(i).getMaxmarks();
                    obtmrk += markDetail_models.get(i).getObtained();

                }
                tvweak_total.setText(String.valueOf(maxmrk).replaceAll("\\.0$", ""));
                tvweak_obt.setText(String.valueOf(obtmrk).replaceAll("\\.0$", ""));

                double per = (obtmrk/maxmrk)*100;
                int a = Math.round((float) per);
                apweak_per.setProgress(a);

            }

            // The rows are filled only here, after both cards, and with the sorted list.
            Fill_Adapter(model);

        }
    }

    /**
     * The request is keyed by student id and entity id. The typed callback receives the parsed
     * list of Subject_Model.
     */
    private void Call_Subject(long id,int entityid) {

        apiGeneric = new ApiGeneric();

        LinkedHashMap<String,String> hp = new LinkedHashMap<>();
        hp.put("studentid",String.valueOf(id));
        hp.put("entityid",String.valueOf(entityid));

        apiGeneric.Get_Data(Api_Call.SubjectTopics, hp, false, this, true, new TypeToken<List<Subject_Model>>() {
        }.getType(), new IApiClient<List<Subject_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<Subject_Model>> model) {

                List<Subject_Model> mod = model.getData();

                if(mod != null && mod.size() >0){
                    // FillHeader runs first, so its in-place sort is already done when mod becomes
                    // list.
                    FillHeader(mod);
                    // The tabs show the list through Frag_Subject and Frag_SubjectStatistics.
                    list = mod;
                    // list must be set above, because Page bundles the field rather than mod.
                    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
                    viewPagerAdapter.addFrag(Page(new Frag_Subject()), "Subjects");
                    viewPagerAdapter.addFrag(Page(new Frag_SubjectStatistics()), "Statistics");
                    viewPager.setAdapter(viewPagerAdapter);
                    // setupWithViewPager builds the tabs from the adapter's two titles, so this
                    // must follow setAdapter.
                    tabLayout.setupWithViewPager(viewPager);

                }else{
                    Toast.makeText(Subject_Detail.this, "No record found", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /** The page with the subject list as its argument "data". */
    private Fragment Page(Fragment page) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list);
        page.setArguments(bundle);
        return page;
    }

    /**
     * The parameter hides the field. The rows use the list passed in, which FillHeader has already
     * sorted.
     */
    public void Fill_Adapter(List<Subject_Model> list){

        adapter = new CustListAdapter<Subject_Model>(new CustList() {

            class ViewHolder{
                TextView tvsubject,tvtopic_count,tvdeliverd,tvpending,tvattend,tvmissed,tvattend_per,tvcoverage_per;
                ProgressBar pbattend,pbcoverage;
                ArcProgress arc_progress;
            }

            // One holder reference is shared by all calls and is reassigned at the start of every
            // getNewView.
            ViewHolder vh;

            @Override
            public View getNewView(int pos, View conv, ViewGroup parent, LayoutInflater inflter, List list) {

                View vi = conv;
                 vh  = null;

                // A recycled row already carries its ViewHolder in its tag, so the views are
                // looked up only when a row is first inflated.
                if(conv == null){
                    vh = new ViewHolder();
                    vi = inflter.inflate(R.layout.view_subject_layout,null);
                    vh.tvsubject = vi.findViewById(R.id.tvsubject);
                    vh.tvtopic_count = vi.findViewById(R.id.tvtopic_count);
                    vh.tvdeliverd = vi.findViewById(R.id.tvdeliverd);
                    vh.tvpending = vi.findViewById(R.id.tvpending);
                    vh.tvattend = vi.findViewById(R.id.tvattend);
                    vh.tvmissed = vi.findViewById(R.id.tvmissed);
                    vh.tvattend_per = vi.findViewById(R.id.tvattend_per);
                    vh.tvcoverage_per = vi.findViewById(R.id.tvcoverage_per);

                    vh.pbattend = vi.findViewById(R.id.pbattend);
                    vh.pbcoverage = vi.findViewById(R.id.pbcoverage);

                    vh.arc_progress = vi.findViewById(R.id.arc_progress);

                    vi.setTag(vh);

                }else{
                    vh = (ViewHolder) vi.getTag();
                }

                Subject_Model model = (Subject_Model) list.get(pos);


                // A percentage string such as "75.5" is rounded for the bars; a null one throws,
                // and the row is then left partly filled, with the catch only logging.
                try {

                    vh.tvsubject.setText(model.getSubject());

                    // A count of 1 or less reads "Topic", for example " - (Topic: 1)". A count of
                    // 3 gives " - (Topics: 3)".
                    if(model.getCount() >1){
                        vh.tvtopic_count.setText(" - (Topics: "+String.valueOf(model.getCount())+")");
                    }else{
                        vh.tvtopic_count.setText(" - (Topic: "+String.valueOf(model.getCount())+")");
                    }

                    vh.tvdeliverd.setText(String.valueOf(model.getClosed()));


                    // Pending is derived, not sent: 10 topics with 7 closed shows 3.
                    vh.tvpending.setText(String.valueOf(model.getCount() - model.getClosed()));


                    vh.tvattend.setText(String.valueOf(model.getAttended()));
                    vh.tvmissed.setText(String.valueOf(model.getMissed()));

                    vh.pbattend.setProgress(Math.round(Float.parseFloat(model.getAtndpercentage())));

                    vh.tvattend_per.setText(model.getAtndpercentage()+" %");

                    vh.pbcoverage.setProgress(Math.round(model.getPercentage()));

                    // Removing ".00" drops empty decimals, so a formatted "80.00" shows as "80 %".
                    vh.tvcoverage_per.setText(BaseClass.percentformat.format(model.getPercentage()).replace(".00","") +" %");

                    vh.arc_progress.setProgress(Math.round(Float.parseFloat(model.getMrkspercentage())));

                }catch (Exception f){
                    f.printStackTrace();
                }

                return vi;
            }

        },this,list);

        lvsubject.setAdapter(adapter);

    }

    public class CustomComparator implements Comparator<Subject_Model> {
        @Override
        public int compare(Subject_Model o1, Subject_Model o2) {

            // The arguments are reversed to give descending order. For 70 and 90, compare(70, 90)
            // is positive, so 90 sorts first.
            return Double.compare(o2.getOverallpercentage(),o1.getOverallpercentage());
        }
    }


}
