/*
 * Holds one poll question row: the question text and a radio group meant to receive answer options
 * at bind time.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class PollQuestionHolder extends RecyclerView.ViewHolder {
    public TextView tvquestion;
    public RadioGroup rgans;
    public RadioGroup.LayoutParams rprms;
    public PollQuestionHolder(View itemView) {
        super(itemView);
        tvquestion=itemView.findViewById(R.id.tvquestion);
        rgans=itemView.findViewById(R.id.rgans);
        // One full width, wrapped height params object is built per holder, ready for radio
        // buttons added to rgans.
        rprms= new  RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
    }
}
