package com.garroto.sm_parent.Utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Screen helpers shared by several screens.
 */
public class General_Method {

    /**
     * Fills the spinner with the items themselves (getSelectedItem returns the model), showing the
     * named field of each, read by reflection. Every row view carries its item as its tag. The
     * dimension is the row height.
     */
    public <T> void Fill_Spinner_Gen(final Activity con, final List<T> list, Spinner spinner, final String fieldName, final int dimen) {
        final int height = con.getResources().getDimensionPixelSize(dimen);
        spinner.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(android.R.layout.simple_spinner_item, position, convertView, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
            }

            private View row(int layout, int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView
                        : (TextView) LayoutInflater.from(con).inflate(layout, parent, false);
                T item = list.get(position);
                row.setText(fieldText(item, fieldName));
                row.setMinHeight(height);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setTag(item);
                return row;
            }
        });
    }

    private static String fieldText(Object item, String fieldName) {
        for (Class<?> type = item.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(item);
                return value != null ? value.toString() : "";
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
