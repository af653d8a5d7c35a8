/*
 * Caches the views of one quiz list row: name, last date, subject, mark and day text views plus an
 * attempt button, each found by id once when the holder is built.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class QuizListHolder extends RecyclerView.ViewHolder {
     public TextView tvquizname,tvlastdate,tvsubject,tvmark,tvday;
     public Button btnattempt;
    public QuizListHolder(View itemView) {
        super(itemView);
        tvquizname=itemView.findViewById(R.id.tvquizname);
        tvlastdate=itemView.findViewById(R.id.tvlastdate);
        tvsubject=itemView.findViewById(R.id.tvsubject);
        tvmark=itemView.findViewById(R.id.tvmark);
        tvday=itemView.findViewById(R.id.tvday);
        btnattempt=itemView.findViewById(R.id.btnattempt);
    }
}
