/*
 * Lists subjects as clickable rows of the view_testassessment_layout layout, showing each
 * subject's name and how many tests it holds. A tap on a row reports that row's list index back
 * through the IReturnAdapter passed to the constructor. The adapter uses the caller's list
 * directly instead of copying it.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.Subject_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.ViewHolder.TestSubjectHolder;

import java.util.ArrayList;
import java.util.List;

public class TestSubject_Adapter extends RecyclerView.Adapter<TestSubjectHolder> {

    List<Subject_Model> list = new ArrayList<>();
    Context context;
    /**
     * This is called from every row's click listener, so a null value makes any tap throw.
     */
    IReturnAdapter iReturnAdapter;

    public TestSubject_Adapter(Context context, List<Subject_Model> list, IReturnAdapter iReturnAdapter){
        this.list = list;
        this.context = context;
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public TestSubjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_testassessment_layout,parent,false);
        return new TestSubjectHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TestSubjectHolder holder, final int position) {
        final Subject_Model model = list.get(position);
        if ( null != model){
            holder.tvsubject.setText(model.getStxt());
            // The count is the size of the subject's test-detail list, and a null list shows "0".
            holder.tvtotalcount.setText( null != model.getTestDetails() ? String.valueOf(model.getTestDetails().size()) : "0");

            // A new listener is set on each bind, replacing the one from the holder's previous
            // row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This passes the index captured when the row was bound, not the
                    // Subject_Model.
                    iReturnAdapter.GetData(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
