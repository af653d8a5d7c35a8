/*
 * Lists quizzes with name, due date and weekday, subject and points, plus an action button whose
 * label and colour follow a fixed order: a submitted paper first, then Closed, then Published,
 * then any other status. Tapping the button of a published, unsubmitted quiz hands it to the
 * callback, a closed one shows an error, and a submitted one opens QuizResult with the stored
 * paper. Each bind runs inside a try block, so a row that throws prints its stack trace instead of
 * stopping the list.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.ActivityMenu.Activity.Quiz.QuizResult;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.QuestionnairehdrModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.QuizListHolder;

import java.util.ArrayList;
import java.util.List;

public class QuizList_Adapter extends RecyclerView.Adapter<QuizListHolder> {
    /**
     * Replaced by the constructor's list, so this empty list is never the one shown.
     */
    List<QuestionnairehdrModel> list = new ArrayList<>();
    /**
     * Kept as an Activity because the result screen is started from it directly.
     */
    Activity con;
    IReturnAdapter iReturnAdapter;

    public QuizList_Adapter(Activity con, List<QuestionnairehdrModel> list,IReturnAdapter iReturnAdapter) {
        this.con = con;
        this.list = list;
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public QuizListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_quizlist, viewGroup,false);
        return new QuizListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuizListHolder holder,  final int position) {
        try {
            final QuestionnairehdrModel ques = list.get(position);
            if (ques != null) {
                holder.tvquizname.setText(ques.getStxt());
                holder.tvlastdate.setText(ques.getSubmissiondate() != null ? Helper.Retdate(ques.getSubmissiondate(), "dd\nMMM yy") : "");
                holder.tvday.setText(ques.getSubmissiondate() != null ?Helper.Retdate(ques.getSubmissiondate(), "EEEE") : "");
                holder.tvsubject.setText(ques.getSubjectstxt());
                // Points go through String.valueOf, so setText always receives text.
                holder.tvmark.setText(String.valueOf(ques.getPoints()));

                // A non-null paper means the quiz was already answered, and it outranks the
                // status, so a closed but answered quiz shows Result.
                if (ques.getPaper() != null) {                                          //Submited
                   holder.btnattempt.setText("Result");
                   holder.btnattempt.setBackgroundResource(R.drawable.greenbutton_selection);

                } else if (ques.getQuestionnarestatus() != null && ques.getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Closed.getStatus()) {                           //overdue
                   holder.btnattempt.setText("Over Due");
                   holder.btnattempt.setBackgroundResource(R.drawable.redbutton_selection);

                } else if (ques.getQuestionnarestatus() != null && ques .getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Published.getStatus()) {                        //Attemtpt
                   holder.btnattempt.setText("Attempt");
                   holder.btnattempt.setBackgroundResource(R.drawable.bluebutton_selection);

                } else {                                                               //Other status
                   // Any status other than Closed or Published shows its own text, or an empty
                   // label when the status is missing.
                   holder.btnattempt.setText(ques.getQuestionnarestatus() != null ? ques.getQuestionnarestatus().getStxt() : "");
                   holder.btnattempt.setBackgroundResource(R.drawable.bluebutton_selection);
                }
            }

            holder.btnattempt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ques.getPaper() == null){                     //Not submitted yet

                        if (ques.getQuestionnarestatus() != null && ques.getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Closed.getStatus()) {
                            BaseClass.showError(con, "Quiz time has over due");
                        }
                        else if (ques.getQuestionnarestatus() != null && ques .getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Published
                        .getStatus()){
                            // Only a published quiz without a paper reaches the callback; any
                            // other status does nothing on tap.
                            iReturnAdapter.GetData(list.get(position));
                        }
                    }else {     //Already given

                        // Opens the result screen with the submitted paper under "response" and a
                        // hint of 2 as extras.
                        Intent in = new Intent(con, QuizResult.class);
                        in.putExtra("hint",2);
                        in.putExtra("response",ques.getPaper());        //Response
                        con.startActivity(in);
                    }
                }
            });
        }catch (Exception ex){
            // An exception anywhere in the bind is printed, and the row keeps whatever was set
            // before it was thrown.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
