/*
 * Shows the quizzes for the selected child in one academic year and lets the parent open one.
 * initcontrol fetches the academic years, and FillAcad_Year builds a label-and-checkbox row for
 * each year. Picking a row, or a year flagged active, goes through Call_AcadYear_SelectedEvent,
 * which stores the year id in curr_acadyear and calls Call_Quiz. Tapping a quiz starts
 * QuizQuestionList for a result, and a RESULT_OK reply reloads the list for curr_acadyear. The
 * open or closed state of the year picker lives in isexpand and is flipped only by Expand_Data.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Quiz;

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
import com.garroto.sm_parent.RecyclerAdapter.QuizList_Adapter;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

public class QuizList extends Base_Activity {
    RecyclerView rvquizlist;
    TextView tvrecord;
    TextView tvacadyear;
    ApiGeneric apiGeneric;
    QuizList_Adapter adapter;
    LinearLayout llacadyearname, llacadyear;
    IconTextView itvarrow;
    List<SMAcademicYearModel> academicyear;
    /**
     * Id of the academic year whose quizzes are shown. Call_AcadYear_SelectedEvent sets it and
     * onActivityResult reuses it, so it stays 0 until a year is chosen.
     */
    int curr_acadyear;
    /**
     * Request code for QuizQuestionList; onActivityResult reloads only on replies that carry it.
     */
    int code=1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fmlist = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_quiz_list, fmlist);
        header(QuizList.this, getResources().getString(R.string.Quiz), true, true, false);
        initcontrol();
    }


    private void initcontrol() {
        rvquizlist = findViewById(R.id.rvquizlist);
        tvrecord = findViewById(R.id.tvrecord);
        tvacadyear = findViewById(R.id.tvacadyear);

        llacadyearname = findViewById(R.id.llacadyearname);
        llacadyear = findViewById(R.id.llacadyear);
        itvarrow = findViewById(R.id.itvarrow);

        // stdinfo comes from Base_Activity; without it no year or quiz request is made and only an
        // error is shown.
        if (stdinfo != null) {
            // The year list is keyed by the child's entity id, while quiz requests use
            // stdinfo.getId().
            Call_AcadYear(stdinfo.getEntityid());
        } else {
            BaseClass.showError(QuizList.this, getResources().getString(R.string.ChildError));
        }


        llacadyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Expand_Data();
            }
        });
    }


    /**
     * Fetches the questionnaire headers for a student and year, then builds a new adapter, so a
     * reload replaces the earlier list instead of adding to it.
     */
    private void Call_Quiz(long studentid, int acadyearid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("studentid", String.valueOf(studentid));
        params.put("acadyearid", String.valueOf(acadyearid));
        Type type = new TypeToken<List<QuestionnairehdrModel>>() {
        }.getType();
        apiGeneric.Get_Data(Api_Call.StudentQuestionnaire, params, false, QuizList.this, true, type, new IApiClient<List<QuestionnairehdrModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<QuestionnairehdrModel>> response) {
                List<QuestionnairehdrModel> list = response.getData();
                if (list != null) {
                    Helper.setLinearRecycler(QuizList.this, rvquizlist, true, R.dimen.layoutsize_2);
                    adapter = new QuizList_Adapter(QuizList.this, list, new IReturnAdapter<QuestionnairehdrModel>() {
                        @Override
                        public void GetData(QuestionnairehdrModel questionnairehdrModel) {
                            Intent intent = new Intent(QuizList.this, QuizQuestionList.class);
                            // The whole header model travels as the "response" extra, and
                            // QuizQuestionList reads it back with getSerializableExtra.
                            intent.putExtra("response", questionnairehdrModel);
                            startActivityForResult(intent, code);
                        }

                        @Override
                        public void GetData(QuestionnairehdrModel questionnairehdrModel, int o) {

                        }
                    });

                    rvquizlist.setAdapter(adapter);
                    rvquizlist.setVisibility(View.VISIBLE);
                }
                // A null or empty response hides the list; an empty non-null list first gets an
                // adapter and is then hidden here.
                if (list == null || list.size() == 0) {
                    rvquizlist.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Fetches the academic years for an entity. A null data payload shows an error and leaves
     * academicyear as it was, so no picker rows are built.
     */
    private void Call_AcadYear(int entityid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("entityid", String.valueOf(entityid));
        Type type = new TypeToken<List<SMAcademicYearModel>>() {
        }.getType();
        apiGeneric.Get_Data(Api_Call.AcademicYearDtl, params, false, QuizList.this, true, type, new IApiClient<List<SMAcademicYearModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAcademicYearModel>> response) {
                List<SMAcademicYearModel> list = response.getData();
                if (list != null) {
                    academicyear = list;
                    Fill_Acadyear();
                } else {
                    BaseClass.showError(QuizList.this, "Academic detail not found");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply triggers a reload, and QuizQuestionList sends that after its
        // result screen returns OK; backing out leaves the list unchanged.
        if (requestCode == code) {
            if (resultCode == RESULT_OK) {
                if (stdinfo != null) {
                    Call_Quiz(stdinfo.getId(), curr_acadyear);
                } else {
                    BaseClass.showError(QuizList.this, getResources().getString(R.string.ChildError));
                }

            }
        }
    }

    private void Fill_Acadyear() {
        if (academicyear != null && academicyear.size() > 0) {
            FillAcad_Year(academicyear);
        } else {
            BaseClass.showError(QuizList.this, "Academic year detail not found");
        }

    }

    /**
     * Adds one horizontal row per academic year to llacadyearname and auto-selects each year whose
     * isActive flag is set.
     */
    private void FillAcad_Year(List<SMAcademicYearModel> list) {

        for (int i = 0; i < list.size(); i++) {
            SMAcademicYearModel model = list.get(i);
            LinearLayout mainll = (LinearLayout) getLayoutInflater().inflate(R.layout.view_acadyearheader_layout, null);
            LinearLayout ll = new LinearLayout(QuizList.this);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            int finalI = i;
            final TextView textview = mainll.findViewById(R.id.txt);
            final CheckBox checkBox = mainll.findViewById(R.id.chk_isdefault);

            // A view can have only one parent, so the label and checkbox are detached from the
            // inflated template before being added to the new row; adding them while still
            // attached would throw.
            mainll.removeView(textview);
            mainll.removeView(checkBox);
            textview.setText(model.getStxt());
            // The label and checkbox share the year id as view id, which Check_Selection matches
            // on. Both also carry the model as tag, so either view works as the source in
            // Call_AcadYear_SelectedEvent.
            textview.setId(model.getId());
            textview.setPadding(getResources().getDimensionPixelSize(R.dimen.margin_5dp), getResources().getDimensionPixelSize(R.dimen.margin_5dp), getResources().getDimensionPixelSize(R.dimen.margin_5dp), getResources().getDimensionPixelSize(R.dimen.margin_5dp));
            textview.setTextColor(getResources().getColor(R.color.blue));

            textview.setTag(model);
            checkBox.setId(model.getId());
            checkBox.setTag(model);


            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current_acad_index = finalI;
                    Call_AcadYear_SelectedEvent(v, checkBox);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    current_acad_index = finalI;
                    Call_AcadYear_SelectedEvent(v, checkBox);
                }
            });

            ll.addView(textview);
            ll.addView(checkBox);
            llacadyearname.addView(ll);

            // Setting isexpand first makes the Expand_Data call at the end of
            // Call_AcadYear_SelectedEvent close the picker, so an auto-selected year leaves it
            // collapsed. If several years are active, each one runs its own selection and quiz
            // request, in list order.
            if (model.isActive()) {
                isexpand = true;
                current_acad_index = i;
                Call_AcadYear_SelectedEvent(checkBox, checkBox);
            }
        }
    }

    int current_acad_index = 0;


    /**
     * Applies a chosen year: copies its label to the header, records its id, ticks only its
     * checkbox and reloads the quizzes. It then toggles the picker, which closes it after a tap in
     * the open list. A view without a tag only toggles the picker.
     */
    private void Call_AcadYear_SelectedEvent(View v, CheckBox checkBox) {

        if (v.getTag() != null) {
            final SMAcademicYearModel acadyear_txt = (SMAcademicYearModel) v.getTag();
            if (acadyear_txt != null) {
                tvacadyear.setText(acadyear_txt.getStxt());
                tvacadyear.setTag(acadyear_txt);
                curr_acadyear = acadyear_txt.getId();
                Check_Selection(checkBox, llacadyear);
                Call_Quiz(stdinfo.getId(), curr_acadyear);
            }
        }
        Expand_Data();
    }

    /**
     * Walks the view tree under mainll depth-first, recursing into nested LinearLayouts, and
     * checks the CheckBox whose id equals acadmyr's while clearing every other one. Example: with
     * boxes of ids 5 and 6 and acadmyr id 6, only the second stays checked.
     */
    private void Check_Selection(CheckBox acadmyr, LinearLayout mainll) {

        for (int i = 0; i < mainll.getChildCount(); i++) {
            if (mainll.getChildAt(i) instanceof CheckBox) {
                if (mainll.getChildAt(i).getId() == acadmyr.getId()) {
                    ((CheckBox) mainll.getChildAt(i)).setChecked(true);
                } else {
                    ((CheckBox) mainll.getChildAt(i)).setChecked(false);
                }
            }

            if (mainll.getChildAt(i) instanceof LinearLayout) {
                Check_Selection(acadmyr, (LinearLayout) mainll.getChildAt(i));
            }

        }
    }

    /**
     * Tracks whether llacadyearname is shown. Expand_Data flips it, and FillAcad_Year presets it
     * to true before an auto-selection.
     */
    boolean isexpand = false;

    /**
     * Shows or hides the year list and swaps the arrow to match: up when shown, down when hidden.
     */
    public void Expand_Data() {

        if (isexpand) {
            llacadyearname.setVisibility(View.GONE);
            isexpand = false;
            itvarrow.setText(getResources().getString(R.string.Icon_halfarrow_down));
        } else {
            llacadyearname.setVisibility(View.VISIBLE);
            isexpand = true;
            itvarrow.setText(getResources().getString(R.string.Icon_halfarrow_up));
        }
    }

}
