/*
 * Binds yearly entries to rows showing a date label and the text of the entry's event type.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Model.SMYearlyholdtlModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.EventHolder;

import java.util.ArrayList;
import java.util.List;

public class Event_Adapter extends RecyclerView.Adapter<EventHolder> {
    List<SMYearlyholdtlModel> list = new ArrayList<>();

    public Event_Adapter(List<SMYearlyholdtlModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_eventlist_layout, viewGroup, false);
        return new EventHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int i) {
        // A null entry leaves the row untouched.
        SMYearlyholdtlModel model = list.get(i);
        if (model != null) {
            // One-day entries show a single date; otherwise both ends are joined as "From <start>
            // To <end>", each formatted with "dd-MMM-yyyy". equals is called on the start date, so
            // the start date must be non-null.
            if (model.getStartdate().equals(model.getEnddate())) {
                holder.tvdate.setText(Helper.Retdate(model.getStartdate(), "dd-MMM-yyyy"));
            } else {
                holder.tvdate.setText("From " + Helper.Retdate(model.getStartdate(), "dd-MMM-yyyy") + " To " + Helper.Retdate(model.getEnddate(), "dd-MMM-yyyy"));
            }
            // A missing event type shows an empty label.
            holder.tvevent.setText((model.getOrgEventtype() != null) ? model.getOrgEventtype().getStxt() : "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
