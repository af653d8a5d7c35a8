package com.garroto.sm_parent.Interface;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the group and child rows of an Expandable_CustListAdapter. The last argument is the
 * group item or the child item, which are of different types, hence Object.
 */
public interface Cust_ExpandList {

    /**
     * Here item is the group object itself.
     */
    View getNewView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent, LayoutInflater inflater, Object item);

    /**
     * Here item is the child taken from the group's child list property.
     */
    View getNewChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent, LayoutInflater inflater, Object item);
}
