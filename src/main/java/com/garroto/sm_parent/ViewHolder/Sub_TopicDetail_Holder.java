/*
 * Caches the views of one topic detail row: heading and body text, an arrow icon, header, expand,
 * link, attachment and assignment sections, and two nested RecyclerViews. All lookups run once in
 * the constructor, so binding only fills and toggles these views.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.R;

public class Sub_TopicDetail_Holder extends RecyclerView.ViewHolder {
    public TextView tvheading,tvtext;
    public LinearLayout.LayoutParams rprms;
    public IconTextView itvarrow;
    /**
     * Each nested list needs its own layout manager and adapter, set by the binding code, before
     * it shows any rows.
     */
    public RecyclerView rv_attachment,rv_assignment;
    public LinearLayout llattachment,llassignment,llexpand,llexternallink,llheader;
    public Sub_TopicDetail_Holder(View itemView) {
        super(itemView);
        tvheading=itemView.findViewById(R.id.tvheading);
        tvtext=itemView.findViewById(R.id.tvtext);
        llexternallink=itemView.findViewById(R.id.llexternallink);
        llassignment=itemView.findViewById(R.id.llassignment);
        llexpand=itemView.findViewById(R.id.llexpand);
        llheader=itemView.findViewById(R.id.llheader);
        llattachment=itemView.findViewById(R.id.llattachment);
        rv_attachment=itemView.findViewById(R.id.rv_attachment);
        rv_assignment=itemView.findViewById(R.id.rv_assignment);
        itvarrow=itemView.findViewById(R.id.itvarrow);
        // Built once per holder as full width, wrapped height params for child views added to a
        // LinearLayout.
        rprms= new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
