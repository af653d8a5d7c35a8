package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMMessage_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

/**
 * One message (extra "response") under the list's title (extra "header"). An unread message is
 * marked read on the server, and then the screen returns RESULT_OK so that the list reloads.
 */
public class MessageType_Detail extends Base_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_message_detail, frameLayout);
        // The title comes from the caller's "header" extra.
        header(this, getIntent().getStringExtra("header"), true, true, false);

        SMMessage_Model model = (SMMessage_Model) getIntent().getSerializableExtra("response");
        ((TextView) findViewById(R.id.tvtitle)).setText(model.getTitle());
        ((TextView) findViewById(R.id.tvdate)).setText(Helper.Retdate(model.getPublishdate(), "EE, dd MMM yyyy"));
        ((TextView) findViewById(R.id.tvmessage)).setText(Helper.stripHtml(model.getLtxt()));
        // Only an unread message goes to the server; a read one leaves the result unset, so the
        // list does not reload.
        if (model.getStatusid() == GenEnum.MsgStatus.Unread.getStatus()) {
            Mark_Read(model);
        }
    }

    private void Mark_Read(SMMessage_Model model) {
        // The status is changed before sending, because the whole model is the body of the update.
        model.setStatusid(GenEnum.MsgStatus.Read.getStatus());
        JsonConvert_Model<SMMessage_Model> jobj = new JsonConvert_Model<>();
        jobj.setData(model);
        jobj.setReturnObject(true);
        new ApiGeneric().Put_Data(Api_Call.SMMessage_UpdateStatus, jobj, false, this, false, new TypeToken<SMMessage_Model>() {
        }.getType(), new IApiClient<SMMessage_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<SMMessage_Model> response) {
                // The result is set only once the server answers. If the screen closes before
                // that, the caller gets no RESULT_OK and keeps its old list.
                setResult(RESULT_OK);
            }
        });
    }
}
