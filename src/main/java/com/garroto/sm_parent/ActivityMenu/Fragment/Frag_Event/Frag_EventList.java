/*
 * Lists the events held in Event's static list_event in a RecyclerView through Event_Adapter, and
 * hides the list when there are none. The data is read once, in onViewCreated, after onCreateView
 * has inflated the layout into root.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Event;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail.Event;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.Event_Adapter;
import com.garroto.sm_parent.Utils.Helper;

import java.util.Date;

public class Frag_EventList extends Fragment {

    RecyclerView rv_eventdetail;

    Event_Adapter adapter;
    Date d;
    View root;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.view_eventlist, null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_eventdetail = root.findViewById(R.id.rv_eventdetail);

        // A null or empty list skips the adapter and hides the RecyclerView, so nothing is bound.
        if (Event.list_event != null && Event.list_event.size() > 0) {
            Helper.setLinearRecycler(getActivity(), rv_eventdetail, true, R.dimen.layoutsize_2);
            rv_eventdetail.setVisibility(View.VISIBLE);
            // The adapter gets the static list itself, so it shows whatever list_event holds at
            // this moment.
            adapter = new Event_Adapter(Event.list_event);
            rv_eventdetail.setAdapter(adapter);
        } else {
            rv_eventdetail.setVisibility(View.GONE);
        }
    }
}
