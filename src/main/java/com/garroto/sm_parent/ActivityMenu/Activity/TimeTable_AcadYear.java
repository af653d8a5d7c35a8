/*
 * Shows a student's timetable one academic year at a time. On creation it builds the layout and
 * wires the previous and next arrows. If the inherited stdinfo is present, it then requests the
 * timetable for that student's entity, course and section. The response is kept in list, and
 * currentindex picks the year that FillData shows: FillData sets the header text, dims the arrows
 * at either end and rebuilds the list adapter from that year's periods. Tapping a period row opens
 * TimeTable with the year's whole period list and the tapped row's position.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMTimeTable_AcadYearDetail_Model;
import com.garroto.sm_parent.Model.SMTimeTable_AcadYear_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class TimeTable_AcadYear extends Base_Activity {

    ApiGeneric apiGeneric;
    View lldate;
    TextView tvdate;
    ImageView ivprevious, ivnext;
    ListView lvtimetable_acadyear;
    /**
     * One entry per academic year from the response; it stays null until the request returns, and
     * the arrow handlers check for that.
     */
    List<SMTimeTable_AcadYear_Model> list;
    /**
     * Index into list of the year on screen; it starts at 0, so the first year returned is shown
     * first, and the arrow handlers keep it within 0 to size-1.
     */
    int currentindex = 0;
    CustListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_time_table__acad_year, frameLayout);
        header(this, getResources().getString(R.string.TimeTable), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        // The arrows are wired before the request is sent, and their handlers do nothing until
        // list has been filled.
        Date_Header();
        lvtimetable_acadyear = findViewById(R.id.lvtimetable_acadyear);
        // stdinfo is not declared here; without it no request is made and only the error is shown.
        if (stdinfo != null)
            Call_TimeTable(stdinfo.getEntityid(), stdinfo.getCourseid(), stdinfo.getSectionid());
        else
            BaseClass.showError(this, "Child Detail not Found");
    }

    private void Date_Header() {
        lldate = findViewById(R.id.lldate);
        tvdate = lldate.findViewById(R.id.tvdate);
        ivprevious = lldate.findViewById(R.id.ivprevious);
        ivnext = lldate.findViewById(R.id.ivnext);

        ivnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves forward only if a later year exists: with 3 years and currentindex 2, size
                // 3 is not greater than 3, so nothing happens.
                if (list != null && list.size() > 0 && list.size() > currentindex + 1) {
                    currentindex = currentindex + 1;
                    FillData(currentindex);
                }
            }
        });

        ivprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves back only from index 1 or above, so the index never goes below 0.
                if (list != null && list.size() > 0 && currentindex > 0) {
                    currentindex = currentindex - 1;
                    FillData(currentindex);
                }
            }
        });
    }

    private void Call_TimeTable(Integer entityid, Integer courseid, Integer sectionid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> req_param = new LinkedHashMap<>();
        req_param.put("entityid", String.valueOf(entityid));
        req_param.put("courseid", String.valueOf(courseid));
        req_param.put("sectionid", String.valueOf(sectionid));

        // The TypeToken lets the generic call parse the data as a list of year models, which
        // arrives in GetResponse.
        apiGeneric.Get_Data(Api_Call.TimeTable, req_param, false, this, true, new TypeToken<List<SMTimeTable_AcadYear_Model>>() {
        }.getType(), new IApiClient<List<SMTimeTable_AcadYear_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMTimeTable_AcadYear_Model>> resp) {
                list = resp.getData();
                // A null list hides the list view; an empty list leaves it visible, but FillData
                // then draws nothing and the header keeps its layout text.
                if (list != null) {
                    FillData(currentindex);
                    lvtimetable_acadyear.setVisibility(View.VISIBLE);
                } else
                    lvtimetable_acadyear.setVisibility(View.GONE);
            }
        });
    }

    private void FillData(int position) {
        if (list!=null && list.size()>0) {
            // Each end arrow is disabled and drawn at half alpha; with a single year both arrows
            // are disabled, since position 0 is also the last.
            if (position == 0) {
                ivprevious.setEnabled(false);
                ivprevious.setAlpha(0.5f);
            } else {
                ivprevious.setEnabled(true);
                ivprevious.setAlpha(1f);
            }

            // position + 1 equal to size marks the last year: with 4 years this is position 3.
            if (list.size() == position + 1) {
                ivnext.setEnabled(false);
                ivnext.setAlpha(0.5f);
            } else {
                ivnext.setAlpha(1f);
                ivnext.setEnabled(true);
            }

            tvdate.setText(list.get(position).getAcdYear());

            // A new adapter is built for each year rather than updating the old one, and the year
            // text travels with it for the detail screen.
            Fill_Adapter(list.get(position).getPeriods(),list.get(position).getAcdYear());
        }
    }


    /**
     * Builds the row adapter over sm; acadyear is only carried into the intent that a row tap
     * starts.
     */
    public void Fill_Adapter(List<SMTimeTable_AcadYearDetail_Model> sm, String acadyear) {

        adapter = new CustListAdapter<SMTimeTable_AcadYearDetail_Model>(new CustList() {
            @Override
            public View getNewView(final int position, View convertView, ViewGroup viewGroup, LayoutInflater inflater, List list) {
                ViewHolder vHolder = null;
                // Rows are recycled: only a new row is inflated and has its views looked up, while
                // a reused row gets them back from its tag.
                if (convertView == null) {
                    vHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_timetable_acadyear, null);
                    vHolder.tvname = convertView.findViewById(R.id.tvname);
                    vHolder.tvperiod = convertView.findViewById(R.id.tvperiod);
                    convertView.setTag(vHolder);
                } else {
                    vHolder = (ViewHolder) convertView.getTag();
                }

                final SMTimeTable_AcadYearDetail_Model models = (SMTimeTable_AcadYearDetail_Model) list.get(position);

                try {
                    vHolder.tvname.setText(models.getTimeTableStxt());
                    vHolder.tvperiod.setText(models.getPeriod());

                    // The listener is set again on every bind, so a recycled row always opens the
                    // period it now shows; position is the row's index in sm, which TimeTable
                    // receives as currentindex.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(TimeTable_AcadYear.this, TimeTable.class);
                            // The whole period list of the year goes in the extra, so the list
                            // object must be Serializable for the cast to succeed.
                            intent.putExtra("response", (Serializable) sm);
                            intent.putExtra("currentindex", position);
                            intent.putExtra("acadyear", acadyear);
                            startActivity(intent);
                        }
                    });

                } catch (Exception ex) {
                    // A failure while binding a row is only printed, and the row is still
                    // returned.
                    ex.printStackTrace();
                }


                return convertView;
            }
        }, TimeTable_AcadYear.this, sm);
        lvtimetable_acadyear.setAdapter(adapter);
    }

    /**
     * Caches a row's views so findViewById runs once for each inflated row.
     */
    class ViewHolder {
        TextView tvname, tvperiod;
        ImageView ivstatus;
    }
}
