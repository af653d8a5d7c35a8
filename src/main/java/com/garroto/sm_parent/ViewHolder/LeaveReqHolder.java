/*
 * Caches the text views of one leave request row: type, from and to dates, status and two caption
 * views. Each is found by id once when the holder is built, so binding stays cheap.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class LeaveReqHolder extends RecyclerView.ViewHolder {
    public TextView tvleavetype,tvfrom,tvto,tvstatus,capfrom,capto;
    public LeaveReqHolder(View itemView) {
        super(itemView);
        tvleavetype=itemView.findViewById(R.id.tvleavetype);
        tvfrom=itemView.findViewById(R.id.tvfrom);
        tvto=itemView.findViewById(R.id.tvto);
        tvstatus=itemView.findViewById(R.id.tvstatus);
        capfrom=itemView.findViewById(R.id.capfrom);
        capto=itemView.findViewById(R.id.capto);
    }
}
