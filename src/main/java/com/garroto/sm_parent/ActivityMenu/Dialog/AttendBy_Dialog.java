/*
 * Lets a parent record a comment for a parent-teacher meeting and mark it as attended on the
 * server. The caller passes the meeting request as a Serializable argument under "key", and the
 * host activity must implement IDialogListener, checked in onAttach. The view shows the current
 * student's name, course and section from the static Base_Activity.stdinfo. Submit validates the
 * comment, posts the meeting id and comment, and on a true reply closes the dialog, shows a
 * success message and tells the activity 1 once OK is pressed.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IDialogListener;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMPTMDetail_Model;
import com.garroto.sm_parent.Model.SMPTMrequest_Model;
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.util.ArrayList;
import java.util.List;

public class AttendBy_Dialog extends DialogFragment {
    ImageView ivclose;
    TextView tvname;
    TextView tvcourse;
    TextView tvsection;
    TextView tvstatus;
    EditText etcomments;
    View root;
    Button btnsubmit;
    /**
     * Read from the fragment arguments; null if the caller gave no "key" entry.
     */
    SMPTMrequest_Model request;
    ApiGeneric apiGeneric;
    IDialogListener iDialogListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.view_ptm_attendby_dialog, null);
        // The no-title feature has to be requested before the dialog gets its content, which the
        // fragment supplies only after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initcontrols();
        setCancelable(false);
        return root;
    }

    private void initcontrols() {
        tvname=root.findViewById(R.id.tvname);
        tvcourse=root.findViewById(R.id.tvcourse);
        tvsection=root.findViewById(R.id.tvsection);
        tvstatus=root.findViewById(R.id.tvstatus);
        etcomments=root.findViewById(R.id.etcomment);
        ivclose =root.findViewById(R.id.ivclose);
        btnsubmit =root.findViewById(R.id.btnsubmit);
        // getArguments() must be set by the caller before show; with no arguments at all this line
        // throws, while a missing key just leaves request null.
        request=(SMPTMrequest_Model) getArguments().getSerializable("key");

        // With no student loaded the three labels keep their layout text; course and section fall
        // back to an empty string when absent.
        if (Base_Activity.stdinfo!=null){
            SMStudentinfo_Model studentinfoModel=Base_Activity.stdinfo;
            tvname.setText(studentinfoModel.getFirstname());
                tvcourse.setText(studentinfoModel.getSMCourse()!=null?studentinfoModel.getSMCourse().getStxt():"");
                tvsection.setText(studentinfoModel.getsMSection()!=null? studentinfoModel.getsMSection().getStxt():"");
        }

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Saving_Review();
            }
        });
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity is stored so the success dialog can report back to it; any other host
            // fails at attach time.
            iDialogListener = (IDialogListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCompleteListener");
        }
    }

    private void Saving_Review() {
        List<Error_Model> lstobjerror=new ArrayList<Error_Model>();
        // The else-if means at most one error is reported: an empty or whitespace-only comment is
        // flagged before a missing request is checked.
        if (etcomments.getText().toString().trim().equals("")){
           lstobjerror.add(new Error_Model("Enter Comments",0) );
        }
       else if (request==null){
            lstobjerror.add(new Error_Model("PTM Detail not found",0) );
        }
        if (lstobjerror.size() > 0) {
            BaseClass.showError(getActivity(), lstobjerror);
        }
        else {
            // Only reached with a non-empty comment and a non-null request, so getId() cannot hit
            // a null here.
            PTM_Attend(request.getId(),etcomments.getText().toString().trim());
        }
    }

    private void PTM_Attend(long ptmid,String comments) {
        apiGeneric = new ApiGeneric();
        // Only the meeting id and the trimmed comment are sent; the student is not part of this
        // payload.
        SMPTMDetail_Model detail_model=new SMPTMDetail_Model();
        detail_model.setPtmid(ptmid);
        detail_model.setParentscomment(comments);
        JsonConvert_Model<SMPTMDetail_Model> jsonConvert_model = new JsonConvert_Model<>();
        jsonConvert_model.setData(detail_model);
        jsonConvert_model.setReturnObject(true);
        // The reply is parsed as a Boolean through the TypeToken, and GetResponse runs only when
        // ApiGeneric delivers a response.
        apiGeneric.Post_Data(Api_Call.Updatattendby, jsonConvert_model, false, getActivity(), true, new TypeToken<Boolean>() {}.getType(), new IApiClient<Boolean>() {
            @Override
            public void GetResponse(JsonConvert_Model<Boolean> response) {
                if (response.getData()){
                    // The dialog closes before the success message so the message is not shown
                    // behind it; getActivity() is still used afterwards to build that message.
                    dismiss();
                    BaseClass.showDialog(getActivity(), getResources().getString(R.string.app_name),
                            "Record Updated Successfully",
                            new DialogButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The value 1 tells the host that the attendance was saved; it
                                    // is sent only when the user presses OK.
                                    iDialogListener.userSelectedAValue(1);
                                }
                            }), null).show();
                }
                else{
                    // A false reply keeps the dialog open so the user can retry.
                    BaseClass.showError(getActivity(),"PTM status not updated");
                }
            }
        });
    }
}
