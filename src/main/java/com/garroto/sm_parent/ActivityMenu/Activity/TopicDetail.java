/*
 * Shows one class-work topic and its document headings. The ClassWork_Model passed as the
 * "response" extra fills the topic and subject labels. Its topic detail id and subject language id
 * are then sent to the document-heading endpoint with typeid 1. A non-empty result fills a linear
 * recycler through Sub_TopicDetail_Adapter, and an empty or null result hides the recycler.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.ClassWork_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMDocumentheadingModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.Sub_TopicDetail_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

public class TopicDetail extends Base_Activity {

    ApiGeneric apiGeneric;
    Sub_TopicDetail_Adapter adapter;
    ClassWork_Model cls;
    TextView tvtopic, tvsubject;
    RecyclerView rvtopic_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_topic_detail, frameLayout);
        header(this, getResources().getString(R.string.ClassWork), true, false, false);
        initcontrols();
    }

    private void initcontrols() {
        // When the extra is missing, cls is null, so the labels stay as laid out and no request is
        // made.
        cls = (ClassWork_Model) getIntent().getSerializableExtra("response");

        tvtopic=findViewById(R.id.tvtopic);
        tvsubject=findViewById(R.id.tvsubject);
        rvtopic_detail = findViewById(R.id.rvtopic_detail);
        if (cls != null){
            tvtopic.setText(cls.getTopic());
            // A missing subject detail shows an empty subject and makes the request send language
            // id 0.
            tvsubject.setText(cls.getSubDetail()!=null?cls.getSubDetail().getSubject():"");
            Call_TopicDetail(cls.getTopicdtlid(), cls.getSubDetail()!=null?cls.getSubDetail().getLanguageid():0);
        }
    }

    private void Call_TopicDetail(int topicid, int languageid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> req_param = new LinkedHashMap<>();
        req_param.put("topicid", String.valueOf(topicid));
        // typeid is fixed at 1 for every request from this screen.
        req_param.put("typeid", String.valueOf(1));
        req_param.put("languageid", String.valueOf(languageid));
        apiGeneric.Get_Data(Api_Call.documentHeading, req_param, false, this, true, new TypeToken<List<SMDocumentheadingModel>>() {
        }.getType(), new IApiClient<List<SMDocumentheadingModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMDocumentheadingModel>> resp) {
                List<SMDocumentheadingModel> response = resp.getData();
                // A null list and an empty list are treated alike: the recycler is hidden.
                if (response != null && response.size() > 0) {
                    rvtopic_detail.setVisibility(View.VISIBLE);
                    // The layout manager is set on each successful response, before the adapter is
                    // attached.
                    Helper.setLinearRecycler(TopicDetail.this, rvtopic_detail, true, R.dimen.layoutsize_2);
                    // Both callbacks are empty, so anything the adapter reports back is ignored
                    // here.
                    adapter = new Sub_TopicDetail_Adapter(TopicDetail.this, response, new IReturnAdapter<Object>() {
                        @Override
                        public void GetData(Object response) {

                        }

                        @Override
                        public void GetData(Object response, int oprid) {

                        }
                    });
                    rvtopic_detail.setAdapter(adapter);
                } else
                    rvtopic_detail.setVisibility(View.GONE);
            }
        });
    }
}
