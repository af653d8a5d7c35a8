/*
 * Shows the selected student's assignments, one row per subject entry. onCreate inflates its
 * layout into the base activity's content frame and then, when stdinfo is set, requests assignment
 * data using the student's entity, course and section ids. The response callback passes a
 * non-empty result to Fill_Adapter and hides the list when the result is null or empty.
 * Fill_Adapter binds each SMAssignment_Model row through a CustList callback, and tapping a row
 * opens HomeWork_Detail with the whole list and a one-based position.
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
import com.garroto.sm_parent.Model.SMAssignment_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class Homework extends Base_Activity {

    /**
     * Fill_Adapter replaces this with a new adapter on every non-empty response, so a repeated
     * request rebuilds the list instead of appending to it.
     */
    CustListAdapter adapter;
    ListView lvhomework;
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // content_frame is looked up after super.onCreate, so the base activity's layout is
        // expected to provide it; activity_homework is attached inside that frame instead of being
        // set as the content view.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_homework, frameLayout);
        header(this, getResources().getString(R.string.Assignment), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        lvhomework = findViewById(R.id.lvhomework);
        // stdinfo is inherited from Base_Activity; when it is null no request is made and the list
        // keeps its layout's default state.
        if (stdinfo != null) {
            Call_Child_HomeWork(stdinfo.getEntityid(), stdinfo.getCourseid(), stdinfo.getSectionid());
        }
    }

    /**
     * LinkedHashMap keeps the parameters in insertion order and every value is sent as a string,
     * e.g. entityid 3, courseid 7 and sectionid 2 become "3", "7" and "2".
     */
    private void Call_Child_HomeWork(int entityid, int courseid, int sectionid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        keyValue.put("entityid", String.valueOf(entityid));
        keyValue.put("courseid", String.valueOf(courseid));
        keyValue.put("sectionid", String.valueOf(sectionid));
        // The anonymous TypeToken subclass keeps the generic type List<SMAssignment_Model>, so the
        // response data can be read back as that list type in GetResponse.
        apiGeneric.Get_Data(Api_Call.Assigment, keyValue, false, this, true, new TypeToken<List<SMAssignment_Model>>() {
        }.getType(), new IApiClient<List<SMAssignment_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAssignment_Model>> response) {
                List<SMAssignment_Model> model = response.getData();
                // A null or empty list hides the ListView, e.g. 0 items sets it to GONE, and the
                // previous adapter is left in place.
                if (model != null && model.size() > 0) {
                    Fill_Adapter(model);
                    lvhomework.setVisibility(View.VISIBLE);
                } else {
                    lvhomework.setVisibility(View.GONE);
                }
            }
        });
    }

    public void Fill_Adapter(final List<SMAssignment_Model> data) {
        // CustListAdapter hands row creation to this callback and passes the bound list back as
        // getListModel, which is where each row's model is read.
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(final int position, View convertView, ViewGroup parent, LayoutInflater inflater, final List getListModel) {
                ViewHolder holder;
                // Views are looked up once per inflated row and cached in the tag; recycled rows
                // fetch the cached holder and skip the lookups.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_homework_layout, null);
                    holder.tvsubject = convertView.findViewById(R.id.tvsubject);
                    holder.tvassignment = convertView.findViewById(R.id.tvassignment);
                    holder.tvpending = convertView.findViewById(R.id.tvpending);
                    holder.tvcompleted = convertView.findViewById(R.id.tvcompleted);
                    holder.ivpic = convertView.findViewById(R.id.ivpic);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final SMAssignment_Model m = (SMAssignment_Model) getListModel.get(position);
                try {

                    holder.tvsubject.setText(m.getSubject());
                    // Shows how many assignments the subject has, with 0 when the assignment list
                    // is null, e.g. a list of three entries shows 3.
                    holder.tvassignment.setText(String.valueOf(m.getAssigment() != null ? m.getAssigment().size() : 0));
                    // Pending and completed texts are cleared on every bind, so a recycled row
                    // never keeps another row's text.
                    holder.tvpending.setText("");
                    holder.tvcompleted.setText("");
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(Homework.this, HomeWork_Detail.class);
                            // The whole list is sent, not just this row, and it is cast to
                            // Serializable, so the list given to Fill_Adapter must implement that
                            // interface.
                            in.putExtra("response", (Serializable) getListModel);
                            // Position is sent one-based, e.g. the first row sends 1 and the third
                            // sends 3.
                            in.putExtra("position", position + 1);
                            startActivity(in);
                        }
                    });
                } catch (Exception e) {
                    // A binding error is only printed, and the row is still returned, possibly
                    // partly filled.
                    e.printStackTrace();
                }
                return convertView;
            }
        }, Homework.this, data);
        lvhomework.setAdapter(adapter);
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class ViewHolder {
        TextView tvsubject, tvassignment, tvpending, tvcompleted;
        ImageView ivpic;
    }
}
