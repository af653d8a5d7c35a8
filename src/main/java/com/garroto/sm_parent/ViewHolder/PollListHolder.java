/*
 * Caches the views of one poll list row: name, last date, subject, course and day text views plus
 * an attempt button, each found by id once.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class PollListHolder extends RecyclerView.ViewHolder {
    public TextView tvquizname,tvlastdate,tvsubject,tvcourse,tvday;
    /**
     * Public so the adapter can attach a click handler to each row's button when binding.
     */
    public Button btnattempt;
    public PollListHolder(View itemView) {
        super(itemView);
        tvquizname=itemView.findViewById(R.id.tvquizname);
        tvlastdate=itemView.findViewById(R.id.tvlastdate);
        tvsubject=itemView.findViewById(R.id.tvsubject);
        tvcourse=itemView.findViewById(R.id.tvcourse);
        tvday=itemView.findViewById(R.id.tvday);
        btnattempt=itemView.findViewById(R.id.btnattempt);
    }
}
