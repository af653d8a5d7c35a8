/*
 * Lists the meeting requests of the selected student, fetched by student id, with title, teacher,
 * date, time range and status name. The list is loaded once, when the screen is created. The
 * button opens PTM_Scheduled without waiting for a result, so returning from it does not reload
 * this list.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMPTMrequest_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The child's meeting requests with their status, and the way to the scheduled meetings.
 */
public class PTM extends Base_Activity {

    ListView lvptm;
    Button btnscheduled;
    CustListAdapter adapter;
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_ptm, frameLayout);
        header(this, getResources().getString(R.string.PtmRequest), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        lvptm = findViewById(R.id.lvptm);
        btnscheduled = findViewById(R.id.btnscheduled);
        // A plain startActivity, so nothing comes back to this screen.
        btnscheduled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PTM.this, PTM_Scheduled.class));
            }
        });
        // No selected student means no request and an empty list.
        if (stdinfo != null) {
            Get_Request(stdinfo.getId());
        }
    }

    private void Get_Request(long studentid) {
        // The TypeToken keeps the List<SMPTMrequest_Model> type for parsing the reply.
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("studentid", String.valueOf(studentid));
        apiGeneric.Get_Data(Api_Call.SMPTMrequest, param, false, this, true, new TypeToken<List<SMPTMrequest_Model>>() {
        }.getType(), new IApiClient<List<SMPTMrequest_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMPTMrequest_Model>> response) {
                List<SMPTMrequest_Model> list = response.getData();
                // Null or empty data hides the list; otherwise Fill_Adapter builds a new adapter
                // first.
                if (list != null && list.size() > 0) {
                    Fill_Adapter(list);
                    lvptm.setVisibility(View.VISIBLE);
                } else {
                    lvptm.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the adapter on each load; rows are recycled through the ViewHolder kept in each row's
     * tag.
     */
    public void Fill_Adapter(List<SMPTMrequest_Model> list) {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated without a parent; the row's views are looked up only here and then
                    // kept in the holder.
                    convertView = inflater.inflate(R.layout.view_ptm_request, null);
                    holder.tvtitle = convertView.findViewById(R.id.tvtitle);
                    holder.tvstatus = convertView.findViewById(R.id.tvstatus);
                    holder.tvteacher = convertView.findViewById(R.id.tvteacher);
                    holder.tvptmdate = convertView.findViewById(R.id.tvptmdate);
                    holder.tvtiming = convertView.findViewById(R.id.tvtiming);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                SMPTMrequest_Model request = (SMPTMrequest_Model) list.get(position);
                holder.tvtitle.setText(request.getTitle());
                // Without a teacher the field is set blank rather than left with a recycled row's
                // text.
                holder.tvteacher.setText(request.getTeacher() != null ? request.getTeacher().getFirstname() : "");
                // The date arrives as "dd-MMM-yyyy" text and is shown in the "EE, dd MMM yyyy"
                // form, weekday first; a null date gives a blank field.
                holder.tvptmdate.setText(request.getPtmdate() != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(request.getPtmdate(), "dd-MMM-yyyy"), "EE, dd MMM yyyy") : "");
                // Start and end times go in as they arrive, with no formatting.
                holder.tvtiming.setText("From " + request.getStarttime() + " to " + request.getEndtime());
                // Cleared first, so a recycled row shows no stale status when no PTM_Status
                // constant matches.
                holder.tvstatus.setText("");
                // Each PTM_Status constant whose id equals the request's statusid writes its enum
                // name; with several matches the last one wins.
                for (GenEnum.PTM_Status status : GenEnum.PTM_Status.values()) {
                    if (status.getStatusid() == request.getStatusid())
                        holder.tvstatus.setText(status.name());
                }
                return convertView;
            }
        }, this, list);
        lvptm.setAdapter(adapter);
    }

    class ViewHolder {
        TextView tvtitle, tvstatus, tvteacher, tvptmdate, tvtiming;
    }
}
