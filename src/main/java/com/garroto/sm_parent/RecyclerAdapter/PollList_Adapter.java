/*
 * Binds each poll header to a row showing its name, due date and weekday, subject and course, and
 * a button whose label and colour come from the poll's state. A present paper outranks the status,
 * so a submitted poll reads "Submitted" even when it is also closed; otherwise Closed, Published
 * and any other status each get their own label. The button's click repeats the same checks in the
 * same order and passes only a published, unsubmitted poll to the callback, leaving the caller to
 * open it.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.QuestionnairehdrModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.PollListHolder;

import java.util.List;

public class PollList_Adapter extends RecyclerView.Adapter<PollListHolder>{
    List<QuestionnairehdrModel> list;
    Context context;
    /**
     * Receives the tapped poll through its single-argument GetData; the two-argument form is not
     * called here.
     */
    IReturnAdapter iReturnAdapter;

    public PollList_Adapter(Context context, List<QuestionnairehdrModel> list,IReturnAdapter iReturnAdapter) {
        this.context = context;
        this.list = list;
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public PollListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_polllist,viewGroup,false);
        return new PollListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PollListHolder holder, final int position) {
        final QuestionnairehdrModel ques = list.get(position);

        if (ques != null) {
            holder.tvquizname.setText(ques.getStxt());
            // A missing submission date leaves both date fields blank instead of passing null to
            // Helper.Retdate; the pattern here puts the day on one line and the month and year on
            // the next.
            holder.tvlastdate.setText(ques.getSubmissiondate() != null ?
                    Helper.Retdate(ques.getSubmissiondate(), "dd\nMMM yy") : "");

            holder.tvday.setText(ques.getSubmissiondate() != null ? Helper.Retdate(ques.getSubmissiondate(), "EEEE") : "");
            holder.tvsubject.setText(ques.getSubjectstxt());
            holder.tvcourse.setText(ques.getCoursestxt());

            // Checked first, so a non-null paper wins over any status: a closed poll that was
            // already answered still shows Submitted in green.
            if (ques.getPaper() != null) {                                          //Submited
                holder.btnattempt.setText("Submitted");
                holder.btnattempt.setBackgroundResource(R.drawable.greenbutton_selection);

            } else if (ques.getQuestionnarestatus() != null && ques.getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Closed.getStatus()) {                           //Expired
                holder.btnattempt.setText("Expired");
                holder.btnattempt.setBackgroundResource(R.drawable.redbutton_selection);

            } else if (ques.getQuestionnarestatus() != null &&  ques .getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Published.getStatus()) {                        //Attemtpt
                holder.btnattempt.setText("Attempt");
                holder.btnattempt.setBackgroundResource(R.drawable.bluebutton_selection);

            } else {                                                               //Other status
                // Statuses other than Closed and Published show their own text on the blue button,
                // or an empty label when the status is missing.
                holder.btnattempt.setText(ques.getQuestionnarestatus() != null ? ques.getQuestionnarestatus().getStxt() : "");
                holder.btnattempt.setBackgroundResource(R.drawable.bluebutton_selection);
            }
            holder.btnattempt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Polls with any other status fall through both inner checks, so tapping their
                    // button does nothing.
                    if (ques.getPaper() == null){                     //Not submitted yet

                        if (ques.getQuestionnarestatus() != null && ques.getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Closed.getStatus()) {
                            BaseClass.showError(context, "Poll time has over");
                        }
                        else if (ques.getQuestionnarestatus() != null && ques .getQuestionnarestatus().getId() == GenEnum.Questionnarestatus.Published
                                .getStatus()){
                            // Passes the item at the position captured at bind time, which is the
                            // same poll as ques as long as the list has not changed since binding.
                            iReturnAdapter.GetData(list.get(position));
                        }
                    }else {
                        BaseClass.showError(context, "Poll Review has already given by this user");

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so the caller must call a notify method after
        // changing it.
        return list.size();
    }
}
