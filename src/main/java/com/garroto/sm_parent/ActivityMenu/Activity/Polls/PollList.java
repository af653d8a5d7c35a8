/*
 * Lists the feedback polls for the current child within a chosen academic year and opens one for
 * answering. Startup fetches the academic years for the child's entity, builds a tappable row for
 * each year, and auto-selects the active year. Selecting a year updates the header label, stores
 * the year id in curr_acadyear and loads that year's polls into the recycler. Tapping a poll
 * starts PollQuestionList for a result. A RESULT_OK reply reloads the polls for curr_acadyear, so
 * a submitted poll's new state shows without reselecting the year.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Polls;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.QuestionnairehdrModel;
import com.garroto.sm_parent.Model.SMAcademicYearModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.PollList_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

import java.util.LinkedHashMap;
import java.util.List;

public class PollList extends Base_Activity {

    RecyclerView rvpolllist;
    TextView tvrecord,tvacadyear;
    ApiGeneric apiGeneric;
    PollList_Adapter adapter;
    LinearLayout llacadyear,llacadyearname;
    List<SMAcademicYearModel> academicyear;
    /**
     * code is the request code matched in onActivityResult, and curr_acadyear holds the selected
     * year's id for that reload; it stays 0 until a year is selected.
     */
    int code=1001, current_acad_index =0, curr_acadyear;
    IconTextView itvarrow;
    /**
     * Tracks whether the year list llacadyearname is shown; Expand_Data flips it together with the
     * list visibility and the arrow icon.
     */
    boolean isexpand=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout=findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_poll_list, frameLayout);

        header(this,getResources().getString(R.string.Poll),true,true,false);
        initcontrol();
    }

    private void initcontrol(){
        rvpolllist=findViewById(R.id.rvpolllist);
        tvrecord=findViewById(R.id.tvrecord);
        tvacadyear=findViewById(R.id.tvacadyear);
        llacadyearname=findViewById(R.id.llacadyearname);
        llacadyear=findViewById(R.id.llacadyear);
        itvarrow=findViewById(R.id.itvarrow);

        // Without a selected child nothing is fetched, so no year row or poll is ever shown.
        if(stdinfo!=null){
            Call_AcadYear(stdinfo.getEntityid());
        }else{
            BaseClass.showError(this,getResources().getString(R.string.ChildError));
        }

        llacadyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Expand_Data();
            }
        });
    }

    /**
     * Posts acadyearid and studentid to the questionnaire endpoint and rebuilds the recycler with
     * a new adapter on every call, replacing any earlier list.
     */
    private void Call_Poll(long studentid,int acadyearid){
        apiGeneric=new ApiGeneric();
        LinkedHashMap<String,String> params=new LinkedHashMap<>();
        params.put("acadyearid",String.valueOf(acadyearid));
        params.put("studentid",String.valueOf(studentid));
        apiGeneric.Get_Data(Api_Call.FeedbackQuestionnaire, params, false, this, true, new TypeToken<List<QuestionnairehdrModel>>() {
        }.getType(), new IApiClient<List<QuestionnairehdrModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<QuestionnairehdrModel>> responsemodel) {
                List<QuestionnairehdrModel> list=responsemodel.getData();
                if(list!=null){
                    Helper.setLinearRecycler(PollList.this,rvpolllist,true,R.dimen.layoutsize_2);
                    adapter=new PollList_Adapter(PollList.this, list, new IReturnAdapter<QuestionnairehdrModel>() {
                        @Override
                        public void GetData(QuestionnairehdrModel data) {
                            // The tapped header is passed under the "response" key, which
                            // PollQuestionList reads back; starting it for a result lets
                            // onActivityResult refresh the list after a save.
                            Intent intent=new Intent(PollList.this, PollQuestionList.class);
                            intent.putExtra("response", data);
                            startActivityForResult(intent,code);
                        }

                        @Override
                        public void GetData(QuestionnairehdrModel data, int postid) {

                        }
                    });
                    rvpolllist.setAdapter(adapter);
                    rvpolllist.setVisibility(View.VISIBLE);
                }
                // An empty but non-null list still gets an adapter above, and this check then
                // hides the recycler; a null list leaves any earlier adapter in place but hidden.
                if(list==null || list.size()==0){
                    rvpolllist.setVisibility(View.GONE);
                }

            }
        });
    }

    private void Call_AcadYear(int entityid){
        apiGeneric=new ApiGeneric();
        LinkedHashMap<String,String> param=new LinkedHashMap<>();
        param.put("entityid",String.valueOf(entityid));
        apiGeneric.Get_Data(Api_Call.AcademicYearDtl, param, false, this, true, new TypeToken<List<SMAcademicYearModel>>() {
        }.getType(), new IApiClient<List<SMAcademicYearModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAcademicYearModel>> responsemodel) {
                List<SMAcademicYearModel> list=responsemodel.getData();
                // A null list shows an error, while an empty one is stored and rejected by
                // Fill_Acadyear with a different message.
                if(list!=null){
                    academicyear=list;
                    Fill_Acadyear();
                }else {
                    BaseClass.showError(PollList.this,"Academic detail not found");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PollQuestionList returns RESULT_OK only after its answers are posted, so cancelled or
        // backed-out polls cause no reload.
        if(requestCode==code && resultCode==RESULT_OK){
            if(stdinfo!=null){
                Call_Poll(stdinfo.getId(), curr_acadyear);
            }else{
                BaseClass.showError(this,getResources().getString(R.string.ChildError));
            }
        }
    }

    private void Fill_Acadyear(){
        if(academicyear!=null && academicyear.size()>0){
            FillAcad_Year(academicyear);
        }else {
            BaseClass.showError(this,"Academic year detail not found");
        }
    }

    /**
     * Builds one horizontal row per year, containing its label and checkbox, and adds it to
     * llacadyearname; both views trigger the same selection.
     */
    private void FillAcad_Year(List<SMAcademicYearModel> data){
        for(int i=0;i<data.size();i++){
            final int finalI = i;
            SMAcademicYearModel model=data.get(i);

            LinearLayout year_child=(LinearLayout) getLayoutInflater().inflate(R.layout.view_acadyearheader_layout,null);
            LinearLayout year_parent=new LinearLayout(this);
            year_parent.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv=year_child.findViewById(R.id.txt);
            CheckBox chk=year_child.findViewById(R.id.chk_isdefault);

            // The label and checkbox are detached from the inflated template first, because a view
            // that already has a parent cannot be added to year_parent.
            year_child.removeView(tv);
            year_child.removeView(chk);

            tv.setText(model.getStxt());
            int padding=getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            tv.setPadding(padding,padding,padding,padding);

            // The label and checkbox share the year id as their view id; Check_Selection compares
            // this id on checkboxes only.
            tv.setId(model.getId());
            tv.setTextColor(getResources().getColor(R.color.blue));
            tv.setTag(model);

            chk.setId(model.getId());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    current_acad_index = finalI;
                    Call_AcadYear_SelectedEvent(view, chk);
                }
            });

            // The tag must be set before the active check below, since Call_AcadYear_SelectedEvent
            // reads the model from the checkbox tag.
            chk.setTag(model);
            chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    current_acad_index = finalI;
                    Call_AcadYear_SelectedEvent(view, chk);
                }
            });

            year_parent.addView(tv);
            year_parent.addView(chk);
            llacadyearname.addView(year_parent);

            // isexpand is set to true first so that the Expand_Data call at the end of the
            // selection collapses the list. For example, true becomes false, the list is hidden
            // and the arrow points down, leaving only the active year's label visible.
            if(model.isActive()){
                isexpand=true;
                current_acad_index =i;
                Call_AcadYear_SelectedEvent(chk, chk);
            }
        }
    }

    /**
     * The tag carries the year model set in FillAcad_Year; Expand_Data runs even when there is no
     * tag, so each tap on a row toggles the list.
     */
    private void Call_AcadYear_SelectedEvent(View view,CheckBox chk){
        if(view.getTag()!=null){
            SMAcademicYearModel model=(SMAcademicYearModel)view.getTag();
            if(model!=null){

                tvacadyear.setText(model.getStxt());
                tvacadyear.setTag(model);

                // Walks llacadyear and its nested layouts, checking only the box whose id matches
                // the selected year and clearing every other box it finds.
                Check_Selection(chk,llacadyear);
                curr_acadyear=model.getId();

                // stdinfo is not rechecked here; this is reached only after the years were
                // fetched, which required a non-null stdinfo.
                Call_Poll(stdinfo.getId(),model.getId());
            }
        }
        Expand_Data();
    }

    /**
     * Recursion descends into every LinearLayout child, so checkboxes inside nested rows are
     * reached. A child that is both a CheckBox and a LinearLayout is impossible, so each child
     * takes at most one branch.
     */
    private void Check_Selection(CheckBox chk,LinearLayout innerview){
        for(int j=0;j< innerview.getChildCount();j++){
            if(innerview.getChildAt(j) instanceof CheckBox){
                if(innerview.getChildAt(j).getId()==chk.getId()){
                    ((CheckBox)innerview.getChildAt(j)).setChecked(true);
                }else{
                    ((CheckBox)innerview.getChildAt(j)).setChecked(false);
                }
            }
            if(innerview.getChildAt(j) instanceof LinearLayout){
                Check_Selection(chk,(LinearLayout) innerview.getChildAt(j));
            }
        }
    }

    public void Expand_Data(){
        if(isexpand){
            llacadyearname.setVisibility(View.GONE);
            isexpand=false;
            itvarrow.setText(getResources().getString(R.string.Icon_halfarrow_down));
        }else{
            llacadyearname.setVisibility(View.VISIBLE);
            isexpand=true;
            itvarrow.setText(getResources().getString(R.string.Icon_halfarrow_up));
        }
    }
}
