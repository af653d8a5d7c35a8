/*
 * Backs an expandable list whose groups are T items and whose children come from a getter looked
 * up by reflection on every request. Counts, child items and child rows all go through
 * getChildren. Group ids are group positions, child ids are positions within their group, and ids
 * are declared unstable. Row building is left to the Cust_ExpandList passed in.
 */
package com.garroto.sm_parent.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.garroto.sm_parent.Interface.Cust_ExpandList;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * An expandable list adapter whose groups are the given list and whose children are each group's
 * list property named by childProperty: for "Chapters" the group's getChapters() is read. Rows are
 * built by the caller's Cust_ExpandList, which gets the group or child object itself.
 */
public class Expandable_CustListAdapter<T> extends BaseExpandableListAdapter {
    /**
     * Takes items as Object, which lets one callback serve any group type T and its child type.
     */
    private final Cust_ExpandList custExpandList;
    private final List<T> list;
    /**
     * The suffix of a public no-argument getter. It is appended to "get" unchanged, so case
     * matters: "Chapters" finds getChapters, while "chapters" would look for getchapters.
     */
    private final String childProperty;
    private final LayoutInflater inflater;

    public Expandable_CustListAdapter(Cust_ExpandList custExpandList, Context context, List<T> list, String childProperty) {
        this.custExpandList = custExpandList;
        this.list = list;
        this.childProperty = childProperty;
        this.inflater = LayoutInflater.from(context);
    }

    /** The group's child list; a group without one (null) has no children. */
    private List<?> getChildren(int groupPosition) {
        // getMethod finds only public methods, inherited ones included. The lookup is repeated on
        // every call and not cached.
        Object group = list.get(groupPosition);
        try {
            return (List<?>) group.getClass().getMethod("get" + childProperty).invoke(group);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Any lookup or invocation failure, including an exception thrown inside the getter,
            // becomes an unchecked IllegalStateException. The adapter overrides cannot throw
            // checked exceptions.
            throw new IllegalStateException(group.getClass().getName() + " has no list property " + childProperty, e);
        }
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> children = getChildren(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the list changes, so they are declared
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The callback gets the group object itself rather than the list and an index.
        return custExpandList.getNewView(groupPosition, isExpanded, convertView, parent, inflater, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return custExpandList.getNewChildView(groupPosition, childPosition, isLastChild, convertView, parent, inflater, getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
