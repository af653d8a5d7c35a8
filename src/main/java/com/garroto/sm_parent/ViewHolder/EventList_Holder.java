/*
 * Holds one event list row: a heading text view and a nested RecyclerView, both found by id once,
 * so the binding adapter can set the title and fill the inner list.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class EventList_Holder extends RecyclerView.ViewHolder {
    public TextView tveventname;
    public RecyclerView rv_eventdata;
    public EventList_Holder(@NonNull View itemView) {
        super(itemView);
        tveventname=itemView.findViewById(R.id.tveventname);
        rv_eventdata=itemView.findViewById(R.id.rv_eventdata);
    }
}
