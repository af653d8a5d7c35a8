/*
 * Caches the text views of one test result row: name, maximum and passing marks, grade, date and
 * percentage. Each is found by id once, so the adapter only sets text when binding.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class TestDetailHolder extends RecyclerView.ViewHolder {
    public TextView tvtestname,tvmaxmark,tvpassmark,tvgrade,tvdate,tvpercent;
    public TestDetailHolder(View itemView) {
        super(itemView);
        tvtestname=itemView.findViewById(R.id.tvtestname);
        tvmaxmark=itemView.findViewById(R.id.tvmaxmark);
        tvpassmark=itemView.findViewById(R.id.tvpassmark);
        tvgrade=itemView.findViewById(R.id.tvgrade);
        tvdate=itemView.findViewById(R.id.tvdate);
        tvpercent=itemView.findViewById(R.id.tvpercent);
    }
}
