/*
 * Shows a subject's assignments from a list of subject groups received through the intent,
 * starting at the group the caller chose. Base_Activity's Navigator_Header draws the header over
 * those groups and calls back with the list and the selected index. That callback rebuilds the
 * ListView for the chosen group. A tapped row opens Show_Homework for a result; on RESULT_OK the
 * groups are fetched again for the student's entity, course and section, stored back in sublist,
 * and the header is drawn again at the same currentindex.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.Assignment_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAssignment_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.AttachmentUtils.CommonMethod;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The assignments of one subject, from the subject groups Homework passes; the header arrows page
 * through the subjects. A row opens Show_Homework, and the groups reload when it reports a change.
 */
public class HomeWork_Detail extends Base_Activity {

    /**
     * Request code for Show_Homework; onActivityResult reloads only when it sees this code
     * together with RESULT_OK.
     */
    private static final int SHOW_HOMEWORK = 1;

    ListView lvassignment;
    LinearLayout headerdate_layout;
    CustListAdapter adapter;
    ApiGeneric apiGeneric;
    /**
     * Subject groups, each holding its assignments; set from the intent and replaced on each
     * reload.
     */
    List<SMAssignment_Model> sublist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_home_work__detail, frameLayout);
        header(this, getResources().getString(R.string.Assignment), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        lvassignment = findViewById(R.id.lvassignment);
        headerdate_layout = findViewById(R.id.viewdate);
        // Unchecked cast of the list Homework put under "response"; both the header and the
        // adapter read from this list.
        sublist = (List<SMAssignment_Model>) getIntent().getSerializableExtra("response");
        // Homework sends the tapped row's position 1-based.
        currentindex = getIntent().getIntExtra("position", 1) - 1;
        // With position 3 the index becomes 2, the third group; a missing extra falls back to 1
        // and so to the first group.
        Navigator_Header();
    }

    /**
     * Passes the header layout, the groups, the key "subject" and currentindex to Base_Activity;
     * the callback's index picks the group whose assignments fill the list. Kept as its own method
     * so a reload can draw the header again.
     */
    private void Navigator_Header() {
        Navigator_Header(headerdate_layout, sublist, new String[]{"subject"}, currentindex, new IReturnAdapter<List<SMAssignment_Model>>() {
            @Override
            public void GetData(List<SMAssignment_Model> list, int index) {
                // getAssigment() of the chosen group becomes the data of a new adapter, which
                // replaces the previous one.
                Fill_Adapter(list.get(index).getAssigment());
            }

            @Override
            public void GetData(List<SMAssignment_Model> list) {

            }
        });
    }

    private void Call_Child_HomeWork(int entityid, int courseid, int sectionid) {
        // Each reload builds its own ApiGeneric; the parameters go out in insertion order, which
        // LinkedHashMap keeps.
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        keyValue.put("entityid", String.valueOf(entityid));
        keyValue.put("courseid", String.valueOf(courseid));
        keyValue.put("sectionid", String.valueOf(sectionid));
        // The anonymous TypeToken subclass carries the full generic type List<SMAssignment_Model>,
        // which erasure would otherwise drop, so the reply can be parsed into a typed list.
        apiGeneric.Get_Data(Api_Call.Assigment, keyValue, false, this, true, new TypeToken<List<SMAssignment_Model>>() {
        }.getType(), new IApiClient<List<SMAssignment_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAssignment_Model>> response) {
                // The same subject stays on screen with its fresh assignments.
                sublist = response.getData();
                Navigator_Header();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel and a missing stdinfo all leave the current list as it is.
        if (requestCode == SHOW_HOMEWORK && resultCode == RESULT_OK && stdinfo != null) {
            Call_Child_HomeWork(stdinfo.getEntityid(), stdinfo.getCourseid(), stdinfo.getSectionid());
        }
    }

    /**
     * Builds a fresh CustListAdapter over data on each call; rows are recycled through the
     * ViewHolder kept in each row's tag.
     */
    public void Fill_Adapter(final List<Assignment_Model> data) {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List getListModel) {
                ViewHolder holder;
                // A new row is inflated once, and its views are looked up once and kept in the
                // tag; a recycled row takes them back from the tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_vacation_homework, null);
                    holder.tvtitle = convertView.findViewById(R.id.tvtitle);
                    holder.tvcourse = convertView.findViewById(R.id.tvcourse);
                    holder.tvsection = convertView.findViewById(R.id.tvsection);
                    holder.tvassigndate = convertView.findViewById(R.id.tvassigndate);
                    holder.tvsubdate = convertView.findViewById(R.id.tvsubdate);
                    holder.tvtmarks = convertView.findViewById(R.id.tvtmarks);
                    holder.tvstatus = convertView.findViewById(R.id.tvstatus);
                    holder.lltotal = convertView.findViewById(R.id.lltotal);
                    holder.ivhomework_image = convertView.findViewById(R.id.ivhomework_image);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final Assignment_Model m = (Assignment_Model) getListModel.get(position);
                holder.tvtitle.setText(m.getAssignmentname());
                holder.tvcourse.setText(m.getCoursestxt());
                holder.tvsection.setText(m.getSectionstxt());
                holder.tvassigndate.setText(m.getAssignmentdate());
                holder.tvsubdate.setText(m.getSubmissiondate());
                if (m.getApplicabid() == GenEnum.Applicable.Applicable.getId()) {
                    holder.lltotal.setVisibility(View.VISIBLE);
                    // A value printed as 25.0 shows as 25, because the regex strips only a
                    // trailing ".0"; 25.5 stays as it is.
                    holder.tvtmarks.setText(String.valueOf(m.getTotalmark()).replaceAll("\\.0$", ""));
                } else holder.lltotal.setVisibility(View.GONE);
                if (m.getSubmitstatusid() == GenEnum.Submit_Status.Submit.getId()) {
                    holder.tvstatus.setText(getResources().getString(R.string.Submitted));
                    holder.tvstatus.setTextColor(getResources().getColor(R.color.green));
                } else {
                    holder.tvstatus.setText(getResources().getString(R.string.Not_Submitted));
                    holder.tvstatus.setTextColor(getResources().getColor(R.color.orange));
                }
                // Both branches set the image, so a recycled row never keeps the previous row's
                // picture; only the first attachment supplies the icon.
                if (m.getAttachments() != null && m.getAttachments().size() > 0) {
                    new CommonMethod().Set_icon(HomeWork_Detail.this, m.getAttachments().get(0), holder.ivhomework_image);
                } else holder.ivhomework_image.setImageResource(R.drawable.no_image);
                // The listener is set on every bind, so a recycled row opens its current
                // assignment, m, and not the one it first showed.
                convertView.setOnClickListener(view -> {
                    Intent intent = new Intent(HomeWork_Detail.this, Show_Homework.class);
                    intent.putExtra("response", m);
                    // The result comes back to onActivityResult under SHOW_HOMEWORK.
                    startActivityForResult(intent, SHOW_HOMEWORK);
                });
                return convertView;
            }
        }, this, data);
        lvassignment.setAdapter(adapter);
    }

    class ViewHolder {
        TextView tvtitle, tvcourse, tvsection, tvassigndate, tvsubdate, tvtmarks, tvstatus;
        LinearLayout lltotal;
        RoundishImageView ivhomework_image;
    }
}
