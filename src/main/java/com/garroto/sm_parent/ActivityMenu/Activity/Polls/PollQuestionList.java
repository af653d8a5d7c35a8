/*
 * Shows the questions of one poll, collects one chosen answer per question and posts the whole
 * response. The poll header arrives as the "response" extra from PollList, and its id drives the
 * question fetch. The question adapter reports the choices as checkedarray, indexed by question
 * position. Save is allowed only when every position is filled, after which Question_Saving turns
 * list and checkedarray into a header/question/answer tree. PostData sends that tree and, on
 * success, finishes with RESULT_OK so the caller reloads.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Polls;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.QuestionDtlModel;
import com.garroto.sm_parent.Model.QuestionModel;
import com.garroto.sm_parent.Model.QuestionnairehdrModel;
import com.garroto.sm_parent.Model.QuestransdtlsModel;
import com.garroto.sm_parent.Model.QuestranshdrModel;
import com.garroto.sm_parent.Model.QuestranssubdtlsModel;
import com.garroto.sm_parent.Model.SMGuardian_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.PollQuestion_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PollQuestionList extends Base_Activity {

    RecyclerView rvpollquestion;
    TextView tvrecord,tvquesaire;
    ApiGeneric apiGeneric;
    PollQuestion_Adapter adapter;
    QuestionnairehdrModel questionnairehdrModel;
    Button btnsave;
    /**
     * checkedarray is replaced wholesale by the adapter callback; entry i holds the answer id
     * chosen for list.get(i), and a null entry means an unanswered question.
     */
    Integer[] checkedarray; LinearLayout llmainlayout;
    List<QuestionModel> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout=findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_poll_question_list, frameLayout);

        header(this,getResources().getString(R.string.Poll),true,false,false);
        initcontrol();
    }

    private void initcontrol(){
        rvpollquestion=findViewById(R.id.rvpollquestion);
        tvrecord=findViewById(R.id.tvrecord);
        tvquesaire=findViewById(R.id.tvquesaire);
        btnsave=findViewById(R.id.btnsave);
        llmainlayout=findViewById(R.id.llmainlayout);

        // If the extra is missing, no questions are loaded, checkedarray stays null and allMarked
        // blocks saving.
        questionnairehdrModel=(QuestionnairehdrModel)getIntent().getSerializableExtra("response");
        if(questionnairehdrModel!=null){
            tvquesaire.setText(questionnairehdrModel.getStxt());

            Call_Question(questionnairehdrModel.getId());
        }

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The allMarked check is what keeps Question_Saving from unboxing a null entry of
                // checkedarray or reading a null list.
                if(allMarked()){
                    Question_Saving();
                }else{
                    BaseClass.showError(PollQuestionList.this,"Kindly Mark all question");
                }
            }
        });
    }

    /**
     * Returns false while checkedarray is still null, that is, before the adapter has bound any
     * question (none loaded yet, or none came), so nothing is saved without the questions.
     */
    private boolean allMarked(){
        if(checkedarray!=null){
            for(int i=0;i<checkedarray.length;i++){
                if(checkedarray[i]==null) return false;
            }
        }
        return checkedarray!=null;
    }

    private void Call_Question(int questionnaireid){
        apiGeneric=new ApiGeneric();
        LinkedHashMap<String,String> params=new LinkedHashMap<>();
        params.put("questionnaireid",String.valueOf(questionnaireid));
        apiGeneric.Get_Data(Api_Call.QuestionnaireDtl, params, false, this, true, new TypeToken<List<QuestionModel>>() {
        }.getType(), new IApiClient<List<QuestionModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<QuestionModel>> responsemodel) {
                list=responsemodel.getData();
                if(list!=null){
                    Helper.setLinearRecycler(PollQuestionList.this,rvpollquestion,true,R.dimen.layoutsize_2);
                    // The adapter hands back its selection array through the single-argument
                    // GetData; the two-argument form is not used here.
                    adapter=new PollQuestion_Adapter(PollQuestionList.this, list, new IReturnAdapter<Integer[]>() {
                        @Override
                        public void GetData(Integer[] byindex) {
                            checkedarray=byindex;
                        }

                        @Override
                        public void GetData(Integer[] data, int postid) {

                        }
                    });
                    rvpollquestion.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Builds the submission from the loaded questions. It needs checkedarray to have at least as
     * many entries as list, since both are indexed by the same question position.
     */
    private void Question_Saving(){
        QuestranshdrModel questranshdrModel=new QuestranshdrModel();

        if(questionnairehdrModel!=null){
            questranshdrModel.setQuestionnaireid(questionnairehdrModel.getId());
            // The header carries the questionnaire's points as marks; the student and guardian ids
            // are set only when those records are available.
            questranshdrModel.setMarks(questionnairehdrModel.getPoints());
        }

        if(stdinfo!=null){
            questranshdrModel.setStudentid(stdinfo.getId());
        }

        questranshdrModel.setRemarks("Saving");

        SMGuardian_Model guardian= BaseClass.getGuardiandtl(this);
        if(guardian!=null){
            questranshdrModel.setGuardianid(guardian.getId());
        }

        List<QuestransdtlsModel> listquestransdtls=new ArrayList<>();

        // lineindex numbers questions from 1 in list order, and answer lines from 1 within each
        // question.
        for(int i=0;i<list.size();i++){
            QuestionModel questionModel=list.get(i);
            QuestransdtlsModel questransdtlsModel=new QuestransdtlsModel();
            questransdtlsModel.setQuestionid(questionModel.getId());
            questransdtlsModel.setPoints(questionModel.getPoints());
            questransdtlsModel.setLineindex(i+1);
            List<QuestionDtlModel> listquesdtl=questionModel.getQuestionDtl();

            List<QuestranssubdtlsModel> listquestranssubdtls=new ArrayList<>();
            // Every answer option is sent, not only the chosen one. For example, with answer ids
            // 11, 12 and 13 and checkedarray[i]=12, three sub-rows are sent, and only the one with
            // answerid 12 gets response set to true.
            for(int j=0;j<listquesdtl.size();j++){
                QuestionDtlModel questionDtlModel=listquesdtl.get(j);
                QuestranssubdtlsModel questranssubdtlsModel=new QuestranssubdtlsModel();
                questranssubdtlsModel.setAnswerid(questionDtlModel.getId());
                questranssubdtlsModel.setAnswer(questionDtlModel.getAnswer());
                questranssubdtlsModel.setLineindex(j+1);
                questranssubdtlsModel.setCorrect(questionDtlModel.isCorrect());
                questranssubdtlsModel.setPoints(questionDtlModel.getPoints());
                // getId returns an int, so checkedarray[i] is unboxed and the ids are compared by
                // value.
                if(checkedarray[i]==questionDtlModel.getId()){
                    questranssubdtlsModel.setResponse(true);
                }
                listquestranssubdtls.add(questranssubdtlsModel);
            }

            questransdtlsModel.setQuestranssubdtls(listquestranssubdtls);
            listquestransdtls.add(questransdtlsModel);
        }

        questranshdrModel.setQuestransdtls(listquestransdtls);

        JsonConvert_Model<QuestranshdrModel> request=new JsonConvert_Model<>();
        request.setData(questranshdrModel);
        // returnObject asks for the saved record in the reply; PostData only checks that a reply
        // model is present.
        request.setReturnObject(true);

        PostData(request);
    }

    private void PostData(JsonConvert_Model<QuestranshdrModel> model){
        apiGeneric=new ApiGeneric();
        apiGeneric.Post_Data(Api_Call.Questranshdr, model, false, this, true, new TypeToken<QuestranshdrModel>() {
        }.getType(), new IApiClient<QuestranshdrModel>() {
            @Override
            public void GetResponse(JsonConvert_Model<QuestranshdrModel> responsemodel) {
                // A non-null reply counts as success, whatever its contents.
                if(responsemodel!=null){
                    DialogButton dbok=new DialogButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            Intent intent=new Intent();
                            // RESULT_OK with request code 1001 is what makes PollList reload its
                            // poll list for the selected year.
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                    BaseClass.showDialog(PollQuestionList.this, getResources().getString(R.string.app_name), "Record saved successfully", dbok, null).show();
                }else {
                    BaseClass.showError(PollQuestionList.this,"Error while saving");
                }
            }
        });
    }
}
