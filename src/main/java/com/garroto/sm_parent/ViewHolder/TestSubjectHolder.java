/*
 * Holds the subject name and total count text views of one test subject row, found by id once when
 * the holder is created.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class TestSubjectHolder extends RecyclerView.ViewHolder {
    public TextView tvsubject,tvtotalcount;
    public TestSubjectHolder(View itemView) {
        super(itemView);
        tvsubject=itemView.findViewById(R.id.tvsubject);
        tvtotalcount=itemView.findViewById(R.id.tvtotalcount);
    }
}
