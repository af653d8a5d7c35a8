/*
 * Fetches the leave requests of stdinfo's student by id and shows them in a RecyclerView. The
 * new-request button starts New_LeaveRequest for a result under code. On RESULT_OK,
 * onActivityResult runs the same fetch again, so the list is rebuilt with a new adapter each time.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMStudentleaveModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.LeaveReq_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The child's leave requests with their status, and the way to a new request; a saved request
 * (RESULT_OK from New_LeaveRequest) reloads the list.
 */
public class Leave_Application extends Base_Activity {

    RecyclerView rvleave;
    Button btnnewleave;
    LeaveReq_Adapter adapter;
    ApiGeneric apiGeneric;
    /**
     * Request code for New_LeaveRequest, matched in onActivityResult.
     */
    int code = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_leave_application, frameLayout);
        header(this, getResources().getString(R.string.Leave_Application), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        rvleave = findViewById(R.id.rvleave);
        btnnewleave = findViewById(R.id.btnnewleave);
        Helper.setLinearRecycler(this, rvleave, true, R.dimen.layoutsize_2);
        btnnewleave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Leave_Application.this, New_LeaveRequest.class), code);
            }
        });
        // Without a selected student nothing is fetched, and the list keeps its layout state.
        if (stdinfo != null) {
            Get_Leave(stdinfo.getId());
        }
    }

    private void Get_Leave(long studentid) {
        // A new ApiGeneric is made per call; the TypeToken keeps the generic
        // List<SMStudentleaveModel> type for parsing.
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("studentid", String.valueOf(studentid));
        apiGeneric.Get_Data(Api_Call.SMStudentleave, param, false, this, true, new TypeToken<List<SMStudentleaveModel>>() {
        }.getType(), new IApiClient<List<SMStudentleaveModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMStudentleaveModel>> response) {
                List<SMStudentleaveModel> list = response.getData();
                // A null or empty result hides the list, so a reload that returns nothing also
                // hides rows shown before; otherwise a new adapter replaces the old one.
                if (list != null && list.size() > 0) {
                    // a row tap has nothing to open
                    adapter = new LeaveReq_Adapter(Leave_Application.this, list, new IReturnAdapter<SMStudentleaveModel>() {
                    });
                    rvleave.setAdapter(adapter);
                    rvleave.setVisibility(View.VISIBLE);
                } else {
                    rvleave.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved request from New_LeaveRequest, with a student still selected, triggers the
        // reload.
        if (requestCode == code && resultCode == RESULT_OK && stdinfo != null) {
            Get_Leave(stdinfo.getId());
        }
    }
}
