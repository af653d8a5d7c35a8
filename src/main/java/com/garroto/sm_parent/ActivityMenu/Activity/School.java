/*
 * Shows the selected child's school screen: three taps open the contact, event and invitation
 * screens, and a month-wise gallery for the child's entity is fetched and listed. onCreate fills
 * the content frame and header, then initcontrols wires the taps. initcontrols calls Get_Gallery
 * only when Base_Activity's stdinfo is set. Get_Gallery sends entityid to the MonthWiseGallery
 * endpoint and attaches an EventList_Adapter only when data comes back non-empty. A null or empty
 * result leaves the list blank.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail.ContactUs;
import com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail.Event;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.MonthModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.EventList_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The school of the selected child: links to its contact details, events and invitations, and its
 * photo gallery by month.
 */
public class School extends Base_Activity {

    RecyclerView rv_gallery;
    EventList_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the content_frame view rather than set with setContentView,
        // so this screen sits inside the layout the activity already has.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_school, contentFrameLayout);
        header(this, getResources().getString(R.string.School), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        findViewById(R.id.tvcontactus).setOnClickListener(v -> startActivity(new Intent(this, ContactUs.class)));
        findViewById(R.id.tvevent).setOnClickListener(v -> startActivity(new Intent(this, Event.class)));
        findViewById(R.id.tvinvitation).setOnClickListener(v -> startActivity(new Intent(this, Invitation.class)));
        rv_gallery = findViewById(R.id.rv_gallery);
        // Without a selected child there is no entity id, so no gallery request is made and the
        // recycler never gets an adapter.
        if (stdinfo != null) {
            Get_Gallery(stdinfo.getEntityid());
        }
    }

    private void Get_Gallery(int entityid) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("entityid", String.valueOf(entityid));
        // The anonymous TypeToken subclass keeps the generic List<MonthModel> at run time, so the
        // callback receives the data already typed as that list.
        new ApiGeneric().Get_Data(Api_Call.MonthWiseGallery, param, false, this, true, new TypeToken<List<MonthModel>>() {
        }.getType(), new IApiClient<List<MonthModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<MonthModel>> response) {
                // Null and empty data both skip the setup below, so nothing is attached to the
                // recycler in either case.
                if (response.getData() != null && response.getData().size() > 0) {
                    // Layout manager and item spacing are set only here, when there is something
                    // to show.
                    Helper.setLinearRecycler(School.this, rv_gallery, true, R.dimen.layoutsize_2);
                    // The adapter never calls back, so it is handed no listener.
                    adapter = new EventList_Adapter(School.this, response.getData(), null);
                    rv_gallery.setAdapter(adapter);
                }
            }
        });
    }
}
