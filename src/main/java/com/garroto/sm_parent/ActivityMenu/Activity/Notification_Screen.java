/*
 * Loads the notifications addressed to the selected student and lists each with its title, a
 * formatted publish date, a relative day text and a read marker. Call_Notification runs on
 * creation and runs again when MessageType_Detail, started for a result under code, returns
 * RESULT_OK. Each load either replaces the adapter or hides the list when nothing comes back.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.garroto.sm_parent.Model.SMMessage_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The selected student's notifications with their date and read state; a tapped one opens in
 * MessageType_Detail, and the list reloads when that returns RESULT_OK (the message was marked read).
 */
public class Notification_Screen extends Base_Activity {

    ListView lvmessage;
    /**
     * Request code for MessageType_Detail; onActivityResult compares against it.
     */
    int code = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_message, frameLayout);
        header(this, getResources().getString(R.string.Notification), true, true, false);
        lvmessage = findViewById(R.id.lvmessage);
        Call_Notification();
    }

    private void Call_Notification() {
        // With no selected student nothing is requested; the reload in onActivityResult also
        // relies on this check.
        if (stdinfo == null) {
            return;
        }
        // The query selects notification-type messages for user type Student whose reference id is
        // this student's id, within the student's entity.
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        keyValue.put("entityid", String.valueOf(stdinfo.getEntityid()));
        keyValue.put("msgtypeid", String.valueOf(GenEnum.SMMessage_TypeID.Notification.getMsgid()));
        keyValue.put("typeid", String.valueOf(GenEnum.SMMessage_UserType.Student.getMsgtype()));
        keyValue.put("typerefenceid", String.valueOf(stdinfo.getId()));
        new ApiGeneric().Get_Data(Api_Call.SMMessage, keyValue, false, this, true, new TypeToken<List<SMMessage_Model>>() {
        }.getType(), new IApiClient<List<SMMessage_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMMessage_Model>> response) {
                List<SMMessage_Model> model = response.getData();
                // A null or empty reply hides the list; otherwise a new adapter is built before
                // the list is shown.
                if (model != null && model.size() > 0) {
                    Fill_Adapter(model);
                    lvmessage.setVisibility(View.VISIBLE);
                } else {
                    lvmessage.setVisibility(View.GONE);
                }
            }
        });
    }

    public void Fill_Adapter(final List<SMMessage_Model> data) {
        lvmessage.setAdapter(new CustListAdapter<>(new CustList<SMMessage_Model>() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List<SMMessage_Model> list) {
                // Rows have no holder: a recycled view is reused, and its child views are looked
                // up again on each bind.
                if (convertView == null) {
                    // Inflating with the parent, but without attaching, gives the row its layout
                    // parameters from the list.
                    convertView = inflater.inflate(R.layout.view_notification, parent, false);
                }
                final SMMessage_Model m = list.get(position);
                ((TextView) convertView.findViewById(R.id.tvtitle)).setText(m.getTitle());
                ((TextView) convertView.findViewById(R.id.tvdate)).setText(Helper.Retdate(m.getPublishdate(), "EE, dd MMM yyyy"));
                ((TextView) convertView.findViewById(R.id.tvdays)).setText(Helper.Return_Date(m.getPublishdate(), "yyyy-MM-dd HH:mm:ss"));
                ImageView ivstatus = convertView.findViewById(R.id.ivstatus);
                // Unread rows get a grey background and the unread icon, others a transparent
                // background and the green icon; both branches set both, so recycled rows show the
                // right state.
                if (m.getStatusid() == GenEnum.MsgStatus.Unread.getStatus()) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.grey_shade));
                    ivstatus.setBackgroundResource(R.drawable.icon_unread);
                } else {
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                    ivstatus.setBackgroundResource(R.drawable.icon_green);
                }
                // Set on each bind, so the click opens this row's message.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(Notification_Screen.this, MessageType_Detail.class);
                        // The detail screen's title is passed as "header"; the message itself goes
                        // as "response".
                        in.putExtra("header", getResources().getString(R.string.Notification));
                        in.putExtra("response", m);
                        startActivityForResult(in, code);
                    }
                });
                return convertView;
            }
        }, this, data));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the codes decide here; Call_Notification does the stdinfo check.
        if (requestCode == code && resultCode == RESULT_OK) {
            Call_Notification();
        }
    }
}
