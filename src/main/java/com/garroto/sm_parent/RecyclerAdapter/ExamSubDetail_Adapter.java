/*
 * Binds exam-schedule subject entries to rows showing the weekday and date, the subject name, the
 * maximum and passing marks, and the start and end times.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Model.SMExamSchedulesubdtl_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.ExamTimeTable_SubDetailHolder;

import java.util.ArrayList;
import java.util.List;

public class ExamSubDetail_Adapter extends RecyclerView.Adapter<ExamTimeTable_SubDetailHolder> {
    List<SMExamSchedulesubdtl_Model> list = new ArrayList<>();

    public ExamSubDetail_Adapter(List<SMExamSchedulesubdtl_Model> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ExamTimeTable_SubDetailHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_examsubdetail_layout, viewGroup, false);
        return new ExamTimeTable_SubDetailHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ExamTimeTable_SubDetailHolder holder, int i) {
        SMExamSchedulesubdtl_Model model = list.get(i);
        // Both date labels are blank when the exam date is null; the "EEEE" pattern gives the full
        // day name.
        holder.tvday.setText((model.getExamdate() != null) ? Helper.Retdate(model.getExamdate(), "EEEE") : "");
        // The newline in the pattern puts the day number on one line and the month with a
        // two-digit year on the line below.
        holder.tvexamdate.setText((model.getExamdate() != null) ? Helper.Retdate(model.getExamdate(), "dd\nMMM yy") : "");
        holder.tvsub.setText((model.getLov() != null) ? model.getLov().getStxt() : "");
        // Marks are turned into strings because TextView.setText(int) would treat the number as a
        // string resource id.
        holder.tvmaxmarks.setText(String.valueOf(model.getMaxmarks()));
        // Times are shown as given, with no formatting.
        holder.tvstarttime.setText(model.getStarttime());
        holder.tvendtime.setText(model.getEndtime());
        holder.tvpassingmarks.setText(String.valueOf(model.getPassing()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
