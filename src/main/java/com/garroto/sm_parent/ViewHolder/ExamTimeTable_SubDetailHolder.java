/*
 * Caches the seven text views of one exam timetable row: day, date, subject, start and end time,
 * maximum and passing marks.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class ExamTimeTable_SubDetailHolder extends RecyclerView.ViewHolder {
    public TextView tvday,tvexamdate,tvsub,tvstarttime,tvendtime,tvmaxmarks,tvpassingmarks;
    /**
     * findViewById returns null for any id the inflated row lacks, so each id below must exist in
     * the layout passed in.
     */
    public ExamTimeTable_SubDetailHolder(View itemView) {
        super(itemView);
        tvday=itemView.findViewById(R.id.tvday);
        tvexamdate=itemView.findViewById(R.id.tvexamdate);
        tvsub=itemView.findViewById(R.id.tvsub);
        tvstarttime=itemView.findViewById(R.id.tvstarttime);
        tvendtime=itemView.findViewById(R.id.tvendtime);
        tvmaxmarks=itemView.findViewById(R.id.tvmaxmarks);
        tvpassingmarks=itemView.findViewById(R.id.tvpassingmarks);
    }
}
