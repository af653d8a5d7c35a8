/*
 * Lists the selected child's subjects from the TestAssessment endpoint and opens
 * Test_Assessment_Detail at the tapped one. onCreateView inflates the layout and requests the
 * tests by student id when Base_Activity.stdinfo is set. Otherwise it shows the ChildError message
 * and makes no request. The response callback either fills the recycler with a TestSubject_Adapter
 * or, on null or empty data, reveals the no-record text. Taps come back from the adapter as an
 * index into that same list.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Assessment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.Test_Assessment_Detail;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.Subject_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.TestSubject_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

//subjects with their tests; a subject opens its test results
public class Frag_Test_Asses extends Fragment {

    View root;
    RecyclerView rvtestsubject;
    TextView tvrecord;
    TestSubject_Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_test_assesment, null);
        rvtestsubject = root.findViewById(R.id.rvtestsubject);
        tvrecord = root.findViewById(R.id.tvrecord);
        // stdinfo is read statically from Base_Activity, so the fragment gets the child chosen
        // elsewhere without a reference to its host activity.
        if (Base_Activity.stdinfo != null) {
            Call_Tests(Base_Activity.stdinfo.getId());
        } else {
            // No request is made, so the recycler gets no adapter and the no-record text is not
            // revealed.
            BaseClass.showError(getActivity(), getResources().getString(R.string.ChildError));
        }
        return root;
    }

    private void Call_Tests(long studentid) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("studentid", String.valueOf(studentid));
        // The anonymous subclass keeps the generic List<Subject_Model> at run time, so Gson can
        // build the list the callback receives.
        Type type = new TypeToken<List<Subject_Model>>() {
        }.getType();
        new ApiGeneric().Get_Data(Api_Call.TestAssessment, params, false, getActivity(), false, type, new IApiClient<List<Subject_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<Subject_Model>> response) {
                List<Subject_Model> list = response.getData();
                if (list != null && list.size() > 0) {
                    Helper.setLinearRecycler(getActivity(), rvtestsubject, true, R.dimen.layoutsize_2);
                    adapter = new TestSubject_Adapter(getActivity(), list, new IReturnAdapter<Integer>() {
                        @Override
                        public void GetData(Integer index) {
                            // Test_Assessment_Detail pages through the whole list from this subject.
                            Intent intent = new Intent(getActivity(), Test_Assessment_Detail.class);
                            // putExtra takes a Serializable, so the list is cast. The list and its
                            // Subject_Model items must be serializable for the extra to be
                            // written.
                            intent.putExtra("response", (Serializable) list);
                            // The cast unboxes the index so the int overload of putExtra is
                            // chosen. Without the cast, the Integer would match the Serializable
                            // overload.
                            intent.putExtra("currentindex", (int) index);
                            startActivity(intent);
                        }
                    });
                    rvtestsubject.setAdapter(adapter);
                } else {
                    // Shown on null or empty data; nothing in this fragment hides it again.
                    tvrecord.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
