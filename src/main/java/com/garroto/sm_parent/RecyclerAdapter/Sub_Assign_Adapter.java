/*
 * Shows assignment or test templates as rows with a name and a publish button, and reports taps
 * through the two-argument callback. The hint tells which part was tapped: 1 for the publish
 * button and 2 for the row itself. Both listeners are set again on every bind and capture that
 * bind's model, so a recycled holder reports the template it now shows.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.AssignTemplateModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.ViewHolder.Sub_AssignHolder;

import java.util.ArrayList;
import java.util.List;

public class Sub_Assign_Adapter extends RecyclerView.Adapter<Sub_AssignHolder> {
    List<AssignTemplateModel> list = new ArrayList<>();
    Context context;
    /**
     * Must not be null; both click listeners call it without checking.
     */
    IReturnAdapter iReturnAdapter;

    public Sub_Assign_Adapter(Context context, List<AssignTemplateModel> list,IReturnAdapter iReturnAdapter) {
        // The caller's list is kept, not copied, so the caller's later changes appear after a
        // notify call.
        this.list = list;
        this.context = context;
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public Sub_AssignHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_assign_temp_layout, null);
        return new Sub_AssignHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Sub_AssignHolder holder, int position) {
       final AssignTemplateModel model = list.get(position);
       if (model !=null){
           holder.tvassignname.setText(model.getStxt());
           holder.btnpublish.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   iReturnAdapter.GetData(model,1);
               }
           });
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   iReturnAdapter.GetData(model,2);
               }
           });

       }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
