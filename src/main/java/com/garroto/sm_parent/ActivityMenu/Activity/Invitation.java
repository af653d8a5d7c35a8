/*
 * Lists invitation messages for the selected student and reloads them when the detail screen
 * returns RESULT_OK. onCreate inflates activity_message into the base content frame and, when
 * stdinfo is present, Call_Child_Detail requests messages filtered by entity, the Invitation
 * message type, the Student user type and the student's id. A non-empty response goes to
 * Fill_Adapter, which marks unread rows with a grey background and an unread icon. Tapping a row
 * opens MessageType_Detail for a result under request code 1005, and a matching RESULT_OK repeats
 * the same request.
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

public class Invitation extends Base_Activity {

    CustListAdapter adapter;
    ApiGeneric apiGeneric;
    ListView lvmessage;
    /**
     * Request code checked in onActivityResult, so only results from this screen's own detail
     * launch trigger a reload.
     */
    int code = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_message, frameLayout);
        header(this, getResources().getString(R.string.Invitation), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        lvmessage = findViewById(R.id.lvmessage);
        // Message type and user type come from GenEnum, so the request asks only for invitations
        // addressed to a student, and stdinfo.getId() identifies which student.
        if (stdinfo != null) {
            Call_Child_Detail(stdinfo.getEntityid(), GenEnum.SMMessage_TypeID.Invitation.getMsgid(), GenEnum.SMMessage_UserType.Student.getMsgtype(), stdinfo.getId());
        }
    }

    /**
     * msgtypeid is an Integer, so String.valueOf sends the text "null" if it is null; the key
     * typerefenceid is sent spelled exactly as written here.
     */
    private void Call_Child_Detail(int entityid, Integer msgtypeid, int typeid, long typerefenceid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        keyValue.put("entityid", String.valueOf(entityid));
        keyValue.put("msgtypeid", String.valueOf(msgtypeid));
        keyValue.put("typeid", String.valueOf(typeid));
        keyValue.put("typerefenceid", String.valueOf(typerefenceid));
        // The TypeToken subclass keeps the generic type List<SMMessage_Model> so the response data
        // can be returned as that list.
        apiGeneric.Get_Data(Api_Call.SMMessage, keyValue, false, this, true, new TypeToken<List<SMMessage_Model>>() {
        }.getType(), new IApiClient<List<SMMessage_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMMessage_Model>> response) {
                List<SMMessage_Model> model = response.getData();
                // An empty or null result hides the list, and any adapter from an earlier load
                // stays attached.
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
        // Rows are produced by this CustList callback, which reads each model from the list the
        // adapter passes back as getListModel.
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(final int position, View convertView, ViewGroup parent, LayoutInflater inflater, final List getListModel) {
                ViewHolder holder;
                // Views are looked up only when a new row is inflated and are cached in the tag
                // for recycled rows.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_notification, null);
                    holder.tvdate = convertView.findViewById(R.id.tvdate);
                    holder.tvtitle = convertView.findViewById(R.id.tvtitle);
                    holder.tvdays = convertView.findViewById(R.id.tvdays);
                    holder.ivstatus = convertView.findViewById(R.id.ivstatus);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final SMMessage_Model m = (SMMessage_Model) getListModel.get(position);
                try {
                    holder.tvtitle.setText(m.getTitle());
                    // The date text is empty when publishdate is null; otherwise Helper.Retdate
                    // formats it as short day name, day, short month name and year.
                    holder.tvdate.setText(m.getPublishdate() != null ? Helper.Retdate(m.getPublishdate(), "EE, dd MMM yyyy") : "");
                    // Unlike the line above, the publish date is passed here without a null check,
                    // so a null date is handled only by Helper.Return_Date.
                    holder.tvdays.setText(Helper.Return_Date(m.getPublishdate(), "yyyy-MM-dd hh:mm:ss"));

                    // Both branches set the background and the icon, so a recycled row never keeps
                    // the previous row's read state.
                    if (m.getStatusid() == GenEnum.MsgStatus.Unread.getStatus()) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.grey_shade));
                        holder.ivstatus.setBackgroundResource(R.drawable.icon_unread);
                    } else {
                        convertView.setBackgroundColor(Color.TRANSPARENT);
                        holder.ivstatus.setBackgroundResource(R.drawable.icon_green);
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(Invitation.this, MessageType_Detail.class);
                            in.putExtra("header", getResources().getString(R.string.Invitation));
                            // Only the tapped message is sent; putExtra accepts it only because
                            // SMMessage_Model is Serializable or Parcelable.
                            in.putExtra("response", m);
                            // Started for a result so that a RESULT_OK return can trigger a reload
                            // in onActivityResult.
                            startActivityForResult(in, code);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        }, Invitation.this, data);
        lvmessage.setAdapter(adapter);
    }

    /**
     * Cached child views of one notification row.
     */
    class ViewHolder {
        TextView tvdate, tvtitle, tvdays;
        ImageView ivstatus;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the current list as it
        // is; a reload rebuilds the adapter through Fill_Adapter.
        if (requestCode == code && resultCode == RESULT_OK) {
            if (stdinfo != null) {
                Call_Child_Detail(stdinfo.getEntityid(), GenEnum.SMMessage_TypeID.Invitation.getMsgid(), GenEnum.SMMessage_UserType.Student.getMsgtype(), stdinfo.getId());
            }
        }
    }
}
