/*
 * Fetches the selected child's attendance records and shows one row per day, with a summary line
 * of the totals above the list. The totals and the list come from the same response, inside a
 * single callback. If stdinfo is null, no request is made and the screen stays empty, with no
 * error shown.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAttendance_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The child's attendance day by day, with the days present and absent.
 */
public class Attandance extends Base_Activity {

    TextView tvtotal;
    ListView lvattendance;
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_attandance, frameLayout);
        header(this, getResources().getString(R.string.Attendance), true, true, false);
        tvtotal = findViewById(R.id.tvtotal);
        lvattendance = findViewById(R.id.lvattendance);
        if (stdinfo != null) {
            Get_Attendance(stdinfo.getId());
        }
    }

    /**
     * Sends a GET with "studentid" and fills both the summary and the list from the reply.
     */
    private void Get_Attendance(long studentid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("studentid", String.valueOf(studentid));
        apiGeneric.Get_Data(Api_Call.SMAttendance, param, false, this, true, new TypeToken<List<SMAttendance_Model>>() {
        }.getType(), new IApiClient<List<SMAttendance_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAttendance_Model>> response) {
                // Each element is one attendance day, and the size of the list is the number of
                // days.
                List<SMAttendance_Model> list = response.getData();
                int present = 0;
                for (SMAttendance_Model day : list) {
                    if (day.isPresent()) present++;
                }
                tvtotal.setText("Days: " + list.size() + "   Present: " + present + "   Absent: " + (list.size() - present));
                // The raw CustList gives untyped items, so each one is cast back to
                // SMAttendance_Model. Attandance.this is used because a plain this here would
                // refer to the callback object.
                lvattendance.setAdapter(new CustListAdapter<>(new CustList() {
                    @Override
                    public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list) {
                        // A new row is inflated only when there is no view to recycle. Passing
                        // false attaches the row to the list later, not to the parent now.
                        if (convertView == null) {
                            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                        }
                        SMAttendance_Model day = (SMAttendance_Model) list.get(position);
                        ((TextView) convertView.findViewById(android.R.id.text1)).setText(Helper.Retdate(day.getAttendancedate(), "EEE, dd MMM yyyy"));
                        ((TextView) convertView.findViewById(android.R.id.text2)).setText(day.isPresent() ? "Present" : "Absent");
                        return convertView;
                    }
                }, Attandance.this, list));
            }
        });
    }
}
