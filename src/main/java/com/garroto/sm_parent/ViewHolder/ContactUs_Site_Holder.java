/*
 * Holds the single image view of one site row in a RecyclerView list, found by id when the holder
 * is created.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.RoundishImageView;

public class ContactUs_Site_Holder extends RecyclerView.ViewHolder {
    public RoundishImageView riv_site;
    public ContactUs_Site_Holder(View itemView) {
        super(itemView);
        riv_site=itemView.findViewById(R.id.riv_site);
    }
}
