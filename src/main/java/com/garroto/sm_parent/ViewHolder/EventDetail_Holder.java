/*
 * Keeps references to the event name and date text views of one event detail row, so an adapter
 * can fill them on each bind without looking them up again.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class EventDetail_Holder extends RecyclerView.ViewHolder {
    public TextView tveventname,tvdate;
    public EventDetail_Holder(@NonNull View itemView) {
        super(itemView);
        tveventname=itemView.findViewById(R.id.tveventname);
        tvdate=itemView.findViewById(R.id.tvdate);
    }
}
