/*
 * Lets a guardian pick which child the app shows. It loads the guardian's children, shows one row
 * each with photo, name, class and campus, and remembers the child that is tapped.
 * BaseClass.guardiandtl has to be set before this screen opens, because onCreate reads its id
 * right away. A tap stores the chosen child in stdinfo and also passes it to MainActivity, so
 * later screens have the child they read from stdinfo.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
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
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The signed-in guardian's children; picking one makes it the selected child (Base_Activity.stdinfo)
 * and opens the dashboard for it.
 */
public class ChildList extends Base_Activity {

    ListView lvchild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_child_list, frameLayout);
        header(this, getResources().getString(R.string.SelectChild), false, false, false);
        lvchild = findViewById(R.id.lvchild);
        Call_Children(BaseClass.guardiandtl.getId());
    }

    /**
     * Sends a GET with "guardianid" and fills the list only when the reply holds at least one
     * child.
     */
    private void Call_Children(int guardianid) {
        LinkedHashMap<String, String> keyValue = new LinkedHashMap<>();
        keyValue.put("guardianid", String.valueOf(guardianid));
        new ApiGeneric().Get_Data(Api_Call.GuardianStudents, keyValue, false, this, true, new TypeToken<List<SMStudentinfo_Model>>() {
        }.getType(), new IApiClient<List<SMStudentinfo_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMStudentinfo_Model>> response) {
                if (response.getData() != null && response.getData().size() > 0) {
                    Fill_Adapter(response.getData());
                } else {
                    BaseClass.showError(ChildList.this, "No child is registered with this guardian");
                }
            }
        });
    }

    private void Fill_Adapter(List<SMStudentinfo_Model> children) {
        lvchild.setAdapter(new CustListAdapter<>(new CustList<SMStudentinfo_Model>() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List<SMStudentinfo_Model> list) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_child_layout, parent, false);
                }
                SMStudentinfo_Model child = list.get(position);
                ((TextView) convertView.findViewById(R.id.tvname)).setText(child.getFirstname());
                ((TextView) convertView.findViewById(R.id.tvcls)).setText(child.getSMCourse() != null ? child.getSMCourse().getStxt() : "");
                ((TextView) convertView.findViewById(R.id.tvcampus)).setText(child.getOrgLegalentity() != null ? child.getOrgLegalentity().getStxt() : "");
                // Loads the photo for this child's imageid at the img64 size into the row's image
                // view.
                BaseClass.Set_Image(ChildList.this, GenEnum.Imagessize.img64.getImageurl(), child.getImageid(), convertView.findViewById(R.id.ivprofilepic));
                return convertView;
            }
        }, this, children));
        // The children list is captured by this listener, so position maps straight to the same
        // child that the adapter drew in that row.
        lvchild.setOnItemClickListener((parent, view, position, id) -> {
            // Assigned before MainActivity starts, so the next screen and every later one read
            // this child.
            stdinfo = children.get(position);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("response", stdinfo);
            startActivity(intent);
        });
    }
}
