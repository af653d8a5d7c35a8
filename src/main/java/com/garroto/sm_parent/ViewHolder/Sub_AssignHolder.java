/*
 * Holds an assignment row's name text view and its publish button, found by id once, so the
 * binding adapter can set the name and wire the button's click.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.sm_parent.R;

public class Sub_AssignHolder extends RecyclerView.ViewHolder {
     public TextView tvassignname;
     public Button btnpublish;
    public Sub_AssignHolder(View itemView) {
        super(itemView);
        tvassignname=itemView.findViewById(R.id.tvassignname);
        btnpublish=itemView.findViewById(R.id.btnpublish);
    }
}
