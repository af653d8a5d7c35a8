/*
 * Loads the school's contact details for the current student's entity and fills the contact
 * screen. Get_ContactUs() sends the entity id to the SchoolDetail endpoint, and the response goes
 * to DisplayData(). DisplayData() sets the phone number and address, sorts the contact entries by
 * their type id, and fills two lists. Contact types that map to an icon through GetData() go into
 * a horizontal icon list; the entity detail records go into a vertical list.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.EntityDetailModel;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.OrgLegalentity_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.ContactUs_PRO_Adapter;
import com.garroto.sm_parent.RecyclerAdapter.ContactUs_Site_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactUs extends Base_Activity {

    ApiGeneric apiGeneric;
    TextView tvcontactus, tvemail, tvschaddress;
    RecyclerView rv_pro_list, rv_icon;
    ContactUs_PRO_Adapter pro_adapter;
    ContactUs_Site_Adapter site_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_contact_us, contentFrameLayout);
        header(ContactUs.this, getResources().getString(R.string.ContactUs), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        tvemail = findViewById(R.id.tvemail);
        tvcontactus = findViewById(R.id.tvcontact);
        tvschaddress = findViewById(R.id.tvschaddress);
        rv_pro_list = findViewById(R.id.rv_pro_list);
        rv_icon = findViewById(R.id.rv_icon);

        // With no student info, no request is sent and the views keep their layout defaults.
        if (stdinfo != null) {
            Get_ContactUs(stdinfo.getEntityid());
        }
    }

    private void Get_ContactUs(final int entityid) {
        apiGeneric = new ApiGeneric();

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("entityid", String.valueOf(entityid));

        apiGeneric.Get_Data(Api_Call.SchoolDetail, param, false, ContactUs.this, true, new TypeToken<OrgLegalentity_Model>() {
        }.getType(), new IApiClient<OrgLegalentity_Model>() {
            @Override
            public void GetResponse(JsonConvert_Model<OrgLegalentity_Model> returnjson) {
                // A null response does nothing; a response whose data is null reaches
                // DisplayData(), which shows the record error.
                if (returnjson != null) {
                    OrgLegalentity_Model legalentity_model = returnjson.getData();
                    DisplayData(legalentity_model);
                }
            }
        });
    }

    private void DisplayData(OrgLegalentity_Model model) {
        if (model != null) {
            tvcontactus.setText(model.getContactno());
            tvschaddress.setText(model.getAddress());
            if (model.getEntityContacts() != null) {
                List<EntityDetailModel> icon = new ArrayList<>();
                List<EntityDetailModel> pro = new ArrayList<>();
                // Entries with a null type are skipped. An email entry overwrites tvemail, so if
                // there are several, the last one is shown.
                for (int i = 0; i < model.getEntityContacts().size(); i++) {
                    if (model.getEntityContacts().get(i).getLov() != null && model.getEntityContacts().get(i).getLov().getId() == GenEnum.CNTYP.PRO.getEntyp()) {
                        pro.add(model.getEntityContacts().get(i));
                    } else if (model.getEntityContacts().get(i).getLov() != null && model.getEntityContacts().get(i).getLov().getId() == GenEnum.CNTYP.Email.getEntyp()) {
                        tvemail.setText(model.getEntityContacts().get(i).getValue());
                    } else  if (model.getEntityContacts().get(i).getLov() != null) {
                        int getdata = GetData(model.getEntityContacts().get(i).getLov().getId());
                        // Types with no matching icon return 0 and are left out of the icon list.
                        if (getdata != 0) {
                            icon.add(new EntityDetailModel(model.getEntityContacts().get(i).getValue(), getdata));
                        }
                    }
                }

                // The adapter is set only when at least one icon was collected, so an empty result
                // leaves the icon list unset.
                if (icon.size() > 0) {
                    Helper.setHorizontalRecycler(ContactUs.this, rv_icon, true, R.dimen.margin_20dp);
                    site_adapter = new ContactUs_Site_Adapter(ContactUs.this, icon);
                    rv_icon.setAdapter(site_adapter);
                }

            }

            // The vertical list is filled from getEntityDetail(), not from the PRO entries
            // gathered in the loop above.
            if (model.getEntityDetail() != null && model.getEntityDetail().size() > 0) {
                Helper.setLinearRecycler(ContactUs.this, rv_pro_list, true, R.dimen.layoutsize_2);
                pro_adapter = new ContactUs_PRO_Adapter(ContactUs.this, model.getEntityDetail());
                rv_pro_list.setAdapter(pro_adapter);
            }

        } else
            BaseClass.showError(ContactUs.this, getResources().getString(R.string.RecordError));
    }

    /**
     * Maps a contact type id to a drawable resource id by testing known social types in turn; any
     * other id returns 0.
     */
    private int GetData(int id) {
        //Check condition for Image
        int i = 0;
        if (id == GenEnum.CNTYP.Facebook.getEntyp()) {
            i = R.drawable.fb;
        } else if (id == GenEnum.CNTYP.Instagram.getEntyp()) {
            i = R.drawable.instagram;
        } else if (id == GenEnum.CNTYP.Twitter.getEntyp()) {
            i = R.drawable.twitter;
        } else if (id == GenEnum.CNTYP.Whatsapp.getEntyp()) {
            i = R.drawable.whatsapp;
        } else if (id == GenEnum.CNTYP.Googleplus.getEntyp()) {
            i = R.drawable.google_plus;
        } else if (id == GenEnum.CNTYP.Linkedin.getEntyp()) {
            i = R.drawable.linkedin;
        }
        return i;
    }
}
