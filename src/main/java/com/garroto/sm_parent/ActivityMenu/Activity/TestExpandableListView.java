/*
 * Lists assignments in an expandable list: group rows show a subject and child rows show an
 * assignment number. initcontrols requests assignments for the student's entity, course and
 * section when Base_Activity.stdinfo is set; otherwise nothing is requested and no message
 * appears. The callback hands the response to Fill_ExpandAdapter, whose Cust_ExpandList callbacks
 * inflate one shared layout for both groups and children. The class extends AppCompatActivity
 * directly, so it has no Base_Activity frame or header and reads the student info through the
 * static field.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.Expandable_CustListAdapter;
import com.garroto.sm_parent.Interface.Cust_ExpandList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.Assignment_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAssignment_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;

import java.util.LinkedHashMap;
import java.util.List;

public class TestExpandableListView extends AppCompatActivity {

    ApiGeneric apiGeneric;
    ExpandableListView expdata;

    Expandable_CustListAdapter exp_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_expandable_list_view);

        initcontrols();
    }

    private void initcontrols() {

        expdata = findViewById(R.id.expdata);

        if(Base_Activity.stdinfo != null){
            Call_Child_HomeWork(Base_Activity.stdinfo.getEntityid(),Base_Activity.stdinfo.getCourseid(),Base_Activity.stdinfo.getSectionid());
        }
    }



    private void Call_Child_HomeWork(int entity,int course,int section){

        apiGeneric = new ApiGeneric();

        LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("entityid",String.valueOf(entity));
        linkedHashMap.put("courseid",String.valueOf(course));
        linkedHashMap.put("sectionid",String.valueOf(section));

        apiGeneric.Get_Data(Api_Call.Assigment, linkedHashMap, false, this, true, new TypeToken<List<SMAssignment_Model>>() {
        }.getType(), new IApiClient<List<SMAssignment_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAssignment_Model>> model) {

                // The data goes to the adapter as received, with no empty-result message.
                List<SMAssignment_Model> response = model.getData();

                Fill_ExpandAdapter(response);

            }
        });

    }



    public void Fill_ExpandAdapter(List<SMAssignment_Model> list){

        exp_adapter = new Expandable_CustListAdapter<SMAssignment_Model>(new Cust_ExpandList() {
            class ViewHolder{
                TextView tvdata;
            }

            // Group and child callbacks share this holder field, and each call reassigns it before
            // use.
            ViewHolder vh ;

            @Override
            public View getNewView(int pos, boolean is_child, View conv, ViewGroup parent, LayoutInflater inflater, Object list) {

                // Groups and children inflate the same layout, so a recycled view of either kind
                // carries a compatible holder in its tag.
                if(conv == null){
                    vh = new ViewHolder();
                    conv = inflater.inflate(R.layout.testlayout, null);
                    vh.tvdata = conv.findViewById(R.id.tvdata);

                    conv.setTag(vh);
                }else{
                    vh = (ViewHolder) conv.getTag();
                }

                // For group rows the last argument is the group item itself, here an
                // SMAssignment_Model.
                SMAssignment_Model exp = (SMAssignment_Model) list;

                vh.tvdata.setText(exp.getSubject());

                return conv;
            }

            @Override
            public View getNewChildView(int pos, int child_pos, boolean is_child, View conv, ViewGroup parent, LayoutInflater inflater, Object list) {
                if(conv == null){
                    vh = new ViewHolder();
                    conv = inflater.inflate(R.layout.testlayout, null);
                    vh.tvdata = conv.findViewById(R.id.tvdata);

                    conv.setTag(vh);
                }else{
                    vh = (ViewHolder) conv.getTag();
                }

                // Child rows receive a single Assignment_Model, so this cast differs from the one
                // in the group callback.
                Assignment_Model assign_model = (Assignment_Model)list;

                vh.tvdata.setText(assign_model.getAssignmentno());

                return conv;
            }
        },this,list,"Assigment");

        expdata.setAdapter(exp_adapter);
    }
}
