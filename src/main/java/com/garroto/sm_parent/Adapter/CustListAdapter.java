package com.garroto.sm_parent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garroto.sm_parent.Interface.CustList;

import java.util.List;

/**
 * A list adapter over a List whose rows are built by the caller: each getView is handed to the
 * CustList together with the whole list. The list is held by reference, so changes the caller
 * makes show after notifyDataSetChanged.
 */
public class CustListAdapter<T> extends BaseAdapter {
    private final CustList<T> custList;
    private final List<T> list;
    private final LayoutInflater inflater;

    public CustListAdapter(CustList<T> custList, Context context, List<T> list) {
        this.custList = custList;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read live from the caller's list on every call.
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView is left to the CustList. The item is list.get(position).
        return custList.getNewView(position, convertView, parent, inflater, list);
    }
}
