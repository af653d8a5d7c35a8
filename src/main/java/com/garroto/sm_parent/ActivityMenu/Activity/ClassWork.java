/*
 * Lists the topics taught to the selected child's class and section, each with its subject. A tap
 * opens TopicDetail with that topic's ClassWork_Model as the "response" extra. The click listener
 * is attached before the data is requested. The adapter field it reads is set only in
 * Fill_Adapter, once a non-empty reply arrives. A null stdinfo shows an error and nothing is
 * requested.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.ClassWork_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The child's class work: a row per topic taught, and a tap opens the topic in TopicDetail.
 */
public class ClassWork extends Base_Activity {

    /**
     * Replaced by a new instance on each call to Call_ClassWork.
     */
    ApiGeneric apiGeneric;
    /**
     * Kept as a field because the click listener reads rows back through adapter.getItem.
     */
    CustListAdapter adapter;
    ListView lvclasswork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_class_work, frameLayout);
        header(this, getResources().getString(R.string.ClassWork), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        lvclasswork = findViewById(R.id.lvclasswork);
        // A row can be tapped only after Fill_Adapter has set an adapter with rows, so adapter is
        // already set by the time this runs.
        lvclasswork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(ClassWork.this, TopicDetail.class);
                // The whole model for the tapped row is passed as the "response" extra, so
                // TopicDetail receives it without a new request.
                in.putExtra("response", (ClassWork_Model) adapter.getItem(position));
                startActivity(in);
            }
        });
        if (stdinfo != null) {
            Call_ClassWork(stdinfo.getEntityid(), stdinfo.getCourseid(), stdinfo.getSectionid());
        } else {
            BaseClass.showError(this, getResources().getString(R.string.ChildError));
        }
    }

    /**
     * Class work is scoped to campus, class and section, so children in different sections of one
     * class get different lists.
     */
    private void Call_ClassWork(int entityid, int courseid, int sectionid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> hp = new LinkedHashMap<>();
        hp.put("entityid", String.valueOf(entityid));
        hp.put("courseid", String.valueOf(courseid));
        hp.put("sectionid", String.valueOf(sectionid));
        apiGeneric.Get_Data(Api_Call.ClassWork, hp, false, this, true, new TypeToken<List<ClassWork_Model>>() {
        }.getType(), new IApiClient<List<ClassWork_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<ClassWork_Model>> model) {
                List<ClassWork_Model> list = model.getData();
                // A null or empty reply shows a short "No record found" toast, and the list keeps
                // whatever adapter it had before.
                if (list != null && list.size() > 0) {
                    Fill_Adapter(list);
                } else {
                    Toast.makeText(ClassWork.this, "No record found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void Fill_Adapter(List<ClassWork_Model> list) {
        adapter = new CustListAdapter<>(new CustList<ClassWork_Model>() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List<ClassWork_Model> list) {
                // Holder pattern: the two TextViews are looked up once, when a row is inflated,
                // and stored in the view's tag.
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_classwork_layout, null);
                    holder.tvtopic = convertView.findViewById(R.id.tvtopic);
                    holder.tvsubject = convertView.findViewById(R.id.tvsubject);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                ClassWork_Model m = list.get(position);
                holder.tvtopic.setText(m.getTopic());
                // Expects every ClassWork_Model to carry a SubDetail, because the subject is read
                // from it with no null check.
                holder.tvsubject.setText(m.getSubDetail().getSubject());
                return convertView;
            }
        }, this, list);
        lvclasswork.setAdapter(adapter);
    }

    /**
     * Holds the looked-up text views of one row, so recycled rows can reach them without searching
     * again.
     */
    class ViewHolder {
        TextView tvtopic, tvsubject;
    }
}
