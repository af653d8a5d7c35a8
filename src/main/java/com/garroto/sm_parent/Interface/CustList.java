/*
 * Its one method is called by CustListAdapter for each row and receives the position, a view to
 * reuse when not null, and the adapter's whole list.
 */
package com.garroto.sm_parent.Interface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds one row of a CustListAdapter.
 */
public interface CustList<T> {

    View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List<T> list);
}
