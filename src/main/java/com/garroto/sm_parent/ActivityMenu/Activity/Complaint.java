/*
 * Shows the signed-in guardian's complaints with their status, and posts new ones typed in the
 * form. The save button checks the text and then posts it. A successful post clears the field,
 * shows a dialog and reloads the list, so the new complaint appears. The guardian id comes from
 * BaseClass.getGuardiandtl for both the list and the post.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMComplaint_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The guardian's complaints with their status, and a form to lodge a new one as a parent.
 */
public class Complaint extends Base_Activity {

    EditText etcomplaint;
    Button btnsave;
    ListView lvcomplaint;
    /**
     * A new instance is created for each request, both loading and saving.
     */
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_complaint, frameLayout);
        header(this, getResources().getString(R.string.Complaint), true, true, false);
        etcomplaint = findViewById(R.id.etcomplaint);
        btnsave = findViewById(R.id.btnsave);
        lvcomplaint = findViewById(R.id.lvcomplaint);
        // Checks the trimmed text. Input made only of spaces counts as empty, and only the trimmed
        // text is sent.
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etcomplaint.getText().toString().trim().equals("")) {
                    BaseClass.showError(Complaint.this, "Enter Complaint");
                } else {
                    Save_Complaint(etcomplaint.getText().toString().trim());
                }
            }
        });
        // Loads the existing complaints as soon as the screen opens, whatever happens with the
        // form.
        Get_Complaints();
    }

    /**
     * Sends a GET with "guardianid". Each complaint becomes one two-line row: its text on top, its
     * status name below.
     */
    private void Get_Complaints() {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("guardianid", String.valueOf(BaseClass.getGuardiandtl(this).getId()));
        apiGeneric.Get_Data(Api_Call.SMComplaint, param, false, this, true, new TypeToken<List<SMComplaint_Model>>() {
        }.getType(), new IApiClient<List<SMComplaint_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMComplaint_Model>> response) {
                lvcomplaint.setAdapter(new CustListAdapter<>(new CustList() {
                    @Override
                    public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list) {
                        if (convertView == null) {
                            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
                        }
                        // The raw CustList gives untyped items, so each one is cast back to
                        // SMComplaint_Model.
                        SMComplaint_Model complaint = (SMComplaint_Model) list.get(position);
                        TextView tvstatus = convertView.findViewById(android.R.id.text2);
                        ((TextView) convertView.findViewById(android.R.id.text1)).setText(complaint.getStxt());
                        // Cleared first, because a recycled row would otherwise keep the status of
                        // the complaint it showed before.
                        tvstatus.setText("");
                        // Finds the CompStatus constant whose getStatus() equals the complaint's
                        // statusid and shows that constant's name. If none matches, the status
                        // stays blank. If several match, the last one in declaration order wins.
                        for (GenEnum.CompStatus status : GenEnum.CompStatus.values()) {
                            if (status.getStatus() == complaint.getStatusid())
                                tvstatus.setText(status.name());
                        }
                        return convertView;
                    }
                }, Complaint.this, response.getData()));
            }
        });
    }

    /**
     * Builds a Parent-type complaint for the current guardian from the given text and wraps it in
     * a JsonConvert_Model. The wrapper has setReturnObject(true) set before the POST.
     */
    private void Save_Complaint(String text) {
        SMComplaint_Model complaint = new SMComplaint_Model();
        complaint.setGuardianid(BaseClass.getGuardiandtl(this).getId());
        complaint.setComplainttypeid(GenEnum.ComplaintType.Parent.getComplaintid());
        complaint.setStxt(text);
        JsonConvert_Model<SMComplaint_Model> jsonConvert_model = new JsonConvert_Model<>();
        jsonConvert_model.setData(complaint);
        jsonConvert_model.setReturnObject(true);
        apiGeneric = new ApiGeneric();
        apiGeneric.Post_Data(Api_Call.Post_SMComplaint, jsonConvert_model, false, this, true, new TypeToken<SMComplaint_Model>() {
        }.getType(), new IApiClient<SMComplaint_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMComplaint_Model> response) {
                // Runs only in the success callback, so after a failed post the typed text stays
                // in the field.
                etcomplaint.setText("");
                BaseClass.showDialog(Complaint.this, getResources().getString(R.string.app_name), "Record successfully saved");
                // Fetches the list again, so the new complaint appears alongside the earlier ones.
                Get_Complaints();
            }
        });
    }
}
