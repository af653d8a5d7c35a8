/*
 * Pages through a list of assessments passed in the Intent, one entry at a time, showing each
 * entry's label and its test details. initcontrols reads the serialized "response" list and the
 * starting "currentindex", draws that entry and wires the previous and next arrows to CheckStatus.
 * Each move calls SetData, which updates the label, the arrow states through FillData and the
 * RecyclerView through SetAdapter. SetData ignores any index at or past the list's size.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.Subject_Model;
import com.garroto.sm_parent.Model.TestDetailModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.TestDetail_Adapter;
import com.garroto.sm_parent.Utils.Helper;

import java.util.List;

public class Test_Assessment_Detail extends Base_Activity {

    RecyclerView rvassess_detail ;
    TestDetail_Adapter adapter;
    TextView tvdate,tverror;
    ImageView ivprevious,ivnext;

    View dataheader;

    List<Subject_Model> dataModel;

    /**
     * Index into dataModel of the entry on screen. next and previous are only direction codes for
     * CheckStatus.
     */
    int currentindex = 0;
    int next =1;
    int previous = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_test__assessment__detail, layout);
        header(this, getResources().getString(R.string.Assessment), true, true, false);

        initcontrols();
    }

    private void initcontrols() {

        rvassess_detail = findViewById(R.id.lvtestassess_detail);
        tverror = findViewById(R.id.tverror);
        dataheader = findViewById(R.id.lldate);
        tvdate = dataheader.findViewById(R.id.tvdate);
        ivprevious = dataheader.findViewById(R.id.ivprevious);
        ivnext = dataheader.findViewById(R.id.ivnext);

        // Unchecked cast: the caller must put a Serializable List of Subject_Model under
        // "response". A missing extra leaves dataModel null, and then nothing is filled.
        dataModel = (List) getIntent().getSerializableExtra("response");
        currentindex = getIntent().getIntExtra("currentindex",0);

        SetData(currentindex);


        ivprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckStatus(previous);

            }
        });

        ivnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckStatus(next);

            }
        });

    }

    private void CheckStatus(int check){
        if(check == next){
            // Keeping the index in range at the ends relies on FillData disabling the arrows: next
            // is off on the last entry and previous on the first.
            if(dataModel != null && dataModel.size() > currentindex){
                currentindex++;
                SetData(currentindex);
            }
        }else if(check == previous){
            if(dataModel != null && dataModel.size() >0){
                currentindex--;
                SetData(currentindex);
            }
        }
    }

    private void SetData(int currindex){
        if(dataModel != null && dataModel.size() > currindex){
            tvdate.setText(dataModel.get(currindex).getStxt());
            FillData(currindex);
            SetAdapter(dataModel.get(currindex).getTestDetails());
        }
    }

    private void SetAdapter(List<TestDetailModel> model){

        // An entry without test details shows tverror instead of an empty list.
        if(model != null && model.size() >0){
            tverror.setVisibility(View.GONE);
            rvassess_detail.setVisibility(View.VISIBLE);
            Helper.setLinearRecycler(this,rvassess_detail,true,R.dimen.layoutsize_2);
           adapter = new TestDetail_Adapter(this,model);
            rvassess_detail.setAdapter(adapter);
        }else{
            tverror.setVisibility(View.VISIBLE);
            rvassess_detail.setVisibility(View.GONE);
        }
    }

    private void FillData(int currindex){

        if(dataModel != null && dataModel.size()>0){

            // Example with three entries: index 0 dims previous to half alpha, index 2 dims next,
            // and index 1 enables both.
            if(currindex == 0){
                ivprevious.setEnabled(false);
                ivprevious.setAlpha(0.5f);
            }else{
                ivprevious.setEnabled(true);
                ivprevious.setAlpha(1.0f);
            }

            if(dataModel.size() == currindex+1){
                ivnext.setEnabled(false);
                ivnext.setAlpha(0.5f);
            }else{
                ivnext.setAlpha(1.0f);
                ivnext.setEnabled(true);
            }

        }
    }
}
