/*
 * Runs one quiz a question at a time and submits the answers. The questionnaire header arrives as
 * the "response" extra, Call_Question loads its questions into list and sizes selectedans to
 * match, and DisplayQuestion shows the question at currentindex with its answers in a grid. Next
 * stores the checked answer's id in selectedans before moving on. On the last question it asks for
 * confirmation, then Question_Saving builds the submission tree and PostData sends it and opens
 * QuizResult. When QuizResult returns OK, this screen also returns OK and closes.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.QuestionDtlModel;
import com.garroto.sm_parent.Model.QuestionModel;
import com.garroto.sm_parent.Model.QuestionnairehdrModel;
import com.garroto.sm_parent.Model.QuestransdtlsModel;
import com.garroto.sm_parent.Model.QuestranshdrModel;
import com.garroto.sm_parent.Model.QuestranssubdtlsModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QuizQuestionList extends Base_Activity {
    TextView tvques, tvtotalques, tvquesaire, tvquescount;
    GridView gvans;
    CustListAdapter adapter;
    QuestionnairehdrModel questionnairehdrModel;
    ApiGeneric apiGeneric;
    Button btnnext, btnprevious;
    RoundishImageView ivimage;
    /**
     * currentindex is the 0-based position of the question on screen; next and previous are only
     * flag values for SetData.
     */
    int currentindex = 0, next = 1, previous = 2;
    List<QuestionModel> list = new ArrayList<>();
    /**
     * One slot per question holding the id of the chosen answer, or null while unanswered; it is
     * reallocated whenever the questions load.
     */
    Integer[] selectedans;
    /**
     * True while the last question is shown, which turns the Next button into Finish.
     */
    boolean isfinish;
    /**
     * Labels answer rows by grid position, so position 0 shows "A" and position 3 shows "D".
     */
    String[] alphabets = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
    /**
     * Request code for QuizResult, checked in onActivityResult.
     */
    int code = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fmlist = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_quiz_question_list, fmlist);
        header(this, getResources().getString(R.string.Quiz), true, false, false);
        initcontrol();
    }

    private void initcontrol() {
        tvques = findViewById(R.id.tvques);
        tvtotalques = findViewById(R.id.tvtotalques);
        tvquesaire = findViewById(R.id.tvquesaire);
        gvans = findViewById(R.id.gvans);
        btnnext = findViewById(R.id.btnnext);
        btnprevious = findViewById(R.id.btnprevious);
        tvquescount = findViewById(R.id.tvquescount);
        ivimage = findViewById(R.id.ivimage);

        // Without this extra the question request is never made and list stays empty.
        questionnairehdrModel = (QuestionnairehdrModel) getIntent().getSerializableExtra("response");
        if (questionnairehdrModel != null) {
            tvquesaire.setText(questionnairehdrModel.getStxt());
            tvtotalques.setText("Total Marks : " + questionnairehdrModel.getNoofquestion());
            Call_Question(questionnairehdrModel.getId());
        }

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An answer must be checked before moving on, so by the time Finish appears every
                // earlier slot of selectedans already holds an id.
                if (gvans.getCheckedItemPosition() != -1) {

                    QuestionDtlModel questionDtlModel = (QuestionDtlModel) gvans.getAdapter().getItem(gvans.getCheckedItemPosition());
                    // The answer is recorded before the index changes, so it is stored for the
                    // question currently shown.
                    selectedans[currentindex] = questionDtlModel.getId();

                    if (isfinish) {
                        BaseClass.showDialog(QuizQuestionList.this, getResources().getString(R.string.app_name),
                                "Are you sure? you want to finish the quiz?",
                                new DialogButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Saving starts only after the user confirms; No just
                                        // closes the dialog and keeps the quiz open.
                                        Question_Saving();
                                    }
                                }), new DialogButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })).show();
                    } else {
                        SetData(currentindex, next);
                    }
                } else {
                    BaseClass.showError(QuizQuestionList.this, "Select Answer");
                }
            }
        });
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetData(currentindex, previous);
            }
        });
    }

    /**
     * Moves one question forward or back, and ignores a move past either end. Example: with 5
     * questions, next from index 4 and previous from index 0 both do nothing.
     */
    private void SetData(int index, int flag) {
        if (flag == next) {
            if (list != null && list.size() > (currentindex + 1)) {
                currentindex = currentindex + 1;
                DisplayQuestion(currentindex);
            }
        } else {
            if (list != null && list.size() > 0 && currentindex > 0) {
                currentindex = currentindex - 1;
                DisplayQuestion(currentindex);
            }
        }
    }

    /**
     * Redraws the screen for one question: image, text, answer grid, counter and button states. An
     * index outside list, including any index on an empty list, only shows a "No record found"
     * toast.
     */
    private void DisplayQuestion(int index) {
        if (list != null && list.size() > (index)) {
            QuestionModel questionModel = list.get(index);
            if (questionModel != null) {
                // A null or empty file name hides the image view instead of loading an image.
                if (questionModel.getFilename() == null || questionModel.getFilename().equals("")) {
                    ivimage.setVisibility(View.GONE);
                }else{
                    ivimage.setVisibility(View.VISIBLE);
                    BaseClass.Set_Image_Filename(QuizQuestionList.this, GenEnum.Imagessize.img64.getImageurl(), questionModel.getFilename(),
                            ivimage);
                }

                tvques.setText(questionModel.getQueslangstxt());
                Fill_Adapter(questionModel.getQuestionDtl());
                // The counter is 1-based: index 1 of 5 questions reads "Question 2 to 5".
                tvquescount.setText("Question " + (index + 1) + " to " + list.size());
            }
            if (index == 0) {
                btnprevious.setEnabled(false);
                btnprevious.setAlpha(0.5f);
            } else {
                btnprevious.setEnabled(true);
                btnprevious.setAlpha(1);
            }
            // Example: with 5 questions, index 4 sets the label to Finish and sets isfinish, so
            // the next tap saves instead of advancing.
            if (list.size() == index + 1) {
                btnnext.setText("Finish");
                isfinish = true;
            } else {
                btnnext.setText("Next");
                isfinish = false;
            }
        } else {
            Toast.makeText(this, "No record found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new answer adapter for the current question; rows are recycled through ViewHolder
     * tags.
     */
    private void Fill_Adapter(List<QuestionDtlModel> list) {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list1) {
                View view;
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    view = inflater.inflate(R.layout.view_quizans_layout, null);

                    holder.tvans = view.findViewById(R.id.tvans);
                    holder.tvindex = view.findViewById(R.id.tvindex);
                    holder.crd_ans = view.findViewById(R.id.crd_ans);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }
                try {
                    QuestionDtlModel questionDtlModel = list.get(position);
                    holder.tvans.setText(questionDtlModel.getAnswer());
                    holder.tvindex.setText(alphabets[position]);

                    // Re-checks the answer stored for this question, so going back to an earlier
                    // question shows the earlier choice. While the slot is still null, unboxing it
                    // for the comparison throws; the catch below absorbs that, and the row keeps
                    // its text and stays unchecked.
                    if (selectedans[currentindex] == questionDtlModel.getId()) {
                        gvans.setItemChecked(position, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        }, QuizQuestionList.this, list);
        gvans.setAdapter(adapter);

    }

    /**
     * Loads the questions for a questionnaire id. A non-null result resets the answer slots and
     * shows the question at currentindex, which is 0 on the first load.
     */
    private void Call_Question(int id) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("questionnaireid", String.valueOf(id));
        Type type = new TypeToken<List<QuestionModel>>() {
        }.getType();
        apiGeneric.Get_Data(Api_Call.QuestionnaireDtl, params, false, QuizQuestionList.this, true, type, new IApiClient<List<QuestionModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<QuestionModel>> model) {
                list = model.getData();

                if (list != null) {
                    selectedans = new Integer[list.size()];
                    DisplayQuestion(currentindex);
                }
            }
        });
    }

    /**
     * Builds the submission: a header with questionnaire, marks and student, one detail per
     * question and one sub-detail per answer option, each with a 1-based line index.
     */
    private void Question_Saving() {
        QuestranshdrModel questranshdrModel = new QuestranshdrModel();
        if (questionnairehdrModel != null) {
            questranshdrModel.setQuestionnaireid(questionnairehdrModel.getId());
            // The header's marks come from the questionnaire's points value.
            questranshdrModel.setMarks(questionnairehdrModel.getPoints());
        }
        if (stdinfo != null) {
            questranshdrModel.setStudentid(stdinfo.getId());
        }

        questranshdrModel.setRemarks("Saving");

        List<QuestransdtlsModel> questransdtlsModelList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            QuestionModel questionModel = list.get(i);

            QuestransdtlsModel questransdtlsModel = new QuestransdtlsModel();
            questransdtlsModel.setQuestionid(questionModel.getId());
            questransdtlsModel.setPoints(questionModel.getPoints());
            // Line indexes start at 1, so the third question gets 3.
            questransdtlsModel.setLineindex(i + 1);

            List<QuestranssubdtlsModel> questranssubdtlsModelList
                    = new ArrayList<>();

            List<QuestionDtlModel> questionDtlModelList = questionModel.getQuestionDtl();
            for (int j = 0; j < questionDtlModelList.size(); j++)

            {
                QuestionDtlModel questionDtlModel = questionDtlModelList.get(j);

                QuestranssubdtlsModel questranssubdtlsModel
                        = new QuestranssubdtlsModel();
                questranssubdtlsModel.setAnswerid(questionDtlModel.getId());
                questranssubdtlsModel.setAnswer(questionDtlModel.getAnswer());
                questranssubdtlsModel.setLineindex(j + 1);
                questranssubdtlsModel.setPoints(questionDtlModel.getPoints());
                // Every option is sent with its points and correct flag whether or not it was
                // chosen; only the response flag marks the choice.
                questranssubdtlsModel.setCorrect(questionDtlModel.isCorrect());
                // Only the option whose id equals the stored answer gets response true. Every slot
                // holds an id by now, because Next needs a checked answer on each question before
                // Finish is reached.
                if (selectedans[i] == questionDtlModel.getId()) {
                    questranssubdtlsModel.setResponse(true);
                }
                questranssubdtlsModelList.add(questranssubdtlsModel);
            }
            questransdtlsModel.setQuestranssubdtls(questranssubdtlsModelList);
            questransdtlsModelList.add(questransdtlsModel);
        }
        questranshdrModel.setQuestransdtls(questransdtlsModelList);
        JsonConvert_Model jsonConvert_model = new JsonConvert_Model<QuestranshdrModel>();
        jsonConvert_model.setData(questranshdrModel);
        jsonConvert_model.setReturnObject(true);
        PostData(jsonConvert_model);
    }


    /**
     * Posts the submission to Questranshdr. A non-null reply opens QuizResult with the returned
     * header as "response" and hint 1.
     */
    private void PostData(JsonConvert_Model jsonConvert_model) {
        apiGeneric = new ApiGeneric();
        Type type = new TypeToken<QuestranshdrModel>() {
        }.getType();
        apiGeneric.Post_Data(Api_Call.Questranshdr, jsonConvert_model, false, QuizQuestionList.this, true, type, new IApiClient<QuestranshdrModel>() {
            @Override
            public void GetResponse(JsonConvert_Model<QuestranshdrModel> model) {
                if (model != null) {
                    Intent intent = new Intent(QuizQuestionList.this, QuizResult.class);
                    intent.putExtra("hint", 1);
                    intent.putExtra("response", model.getData());
                    startActivityForResult(intent, code);
                }
            }
        });

    }

    /**
     * Caches an answer row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvans, tvindex;
        CardView crd_ans;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes an OK result from QuizResult back up and finishes, which makes QuizList reload
        // its quizzes.
        if (requestCode == code) {
            if (resultCode == RESULT_OK) {
                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
