/*
 * Caches the event and date text views of one list row, found by id once when the RecyclerView
 * creates the holder.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class EventHolder extends RecyclerView.ViewHolder {
    public TextView tvevent,tvdate;
    public EventHolder(View itemView) {
        super(itemView);
        tvevent=itemView.findViewById(R.id.tvevent);
        tvdate=itemView.findViewById(R.id.tvdate);
    }
}
