/*
 * Shows one row per month, with the month's label and a nested horizontal list of that month's
 * events. Each bind builds a fresh EventDetail_Adapter over the month's event list and attaches it
 * to the row's inner RecyclerView.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.MonthModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.EventList_Holder;

import java.util.ArrayList;
import java.util.List;

public class EventList_Adapter extends RecyclerView.Adapter<EventList_Holder> {
    List<MonthModel> list = new ArrayList<>();
    Context context;
    IReturnAdapter iReturnAdapter;
    /**
     * Holds only the detail adapter from the most recent bind, because each bind replaces it.
     */
    EventDetail_Adapter detail_adapter;

    public EventList_Adapter(Context context, List<MonthModel> list, IReturnAdapter iReturnAdapter) {
        this.list = list;
        this.context = context;
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public EventList_Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_gallerylist_layout, viewGroup, false);
        return new EventList_Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EventList_Holder holder, final int i) {
        try {
            final MonthModel model = list.get(i);
            holder.tveventname.setText(model.getPeriodstxt());
            // A month with no event list shows no events, not those of the recycled row.
            if (model.getEventTypes() != null) {
                // Layout setup is repeated on every bind before the adapter is set, with false and
                // R.dimen.layoutsize_2 passed to Helper.
                Helper.setHorizontalRecycler(context, holder.rv_eventdata, false, R.dimen.layoutsize_2);
                detail_adapter = new EventDetail_Adapter(context, model.getEventTypes());
                holder.rv_eventdata.setAdapter(detail_adapter);
            } else {
                holder.rv_eventdata.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
