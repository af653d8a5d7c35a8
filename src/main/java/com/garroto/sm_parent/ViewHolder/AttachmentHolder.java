/*
 * Caches the views of one attachment row so a RecyclerView adapter can bind it without repeated
 * lookups; the constructor finds each widget by id once.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.RoundishImageView;

public class AttachmentHolder extends RecyclerView.ViewHolder {
    public TextView tvdocname,tvlistattachname;
    public RoundishImageView rvimage;
    public ImageView ivfile;

    public AttachmentHolder(View itemView) {
        super(itemView);
        tvdocname=itemView.findViewById(R.id.tvdocname);
        tvlistattachname=itemView.findViewById(R.id.tvlistattachname);
        // rvimage is typed as RoundishImageView, so the row layout's rvimage view must be that
        // class or this assignment throws a cast error.
        rvimage=itemView.findViewById(R.id.rvimage);
        ivfile=itemView.findViewById(R.id.ivfile);
    }
}
