package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garroto.sm_parent.R;

/**
 * Holds the name and email views of one contact row, found once when the row is created.
 */
public class ContactUs_PRO_Holder extends RecyclerView.ViewHolder {
    /**
     * Both are null when the row layout lacks those ids.
     */
    public TextView tvname, tvemail;

    public ContactUs_PRO_Holder(View itemView) {
        super(itemView);
        tvname = itemView.findViewById(R.id.tvname);
        tvemail = itemView.findViewById(R.id.tvemail);
    }
}
