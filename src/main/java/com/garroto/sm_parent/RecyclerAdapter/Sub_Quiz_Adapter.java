/*
 * Shows a topic's quizzes as rows using the same holder and layout as the assignment template
 * list, with the quiz name and a publish button. Tapping publish sends the quiz to the callback
 * with hint 3. A tap on the row itself is taken by a listener that does nothing.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.QuestionnaireModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.ViewHolder.Sub_AssignHolder;

import java.util.ArrayList;
import java.util.List;

public class Sub_Quiz_Adapter extends RecyclerView.Adapter<Sub_AssignHolder> {
    List<QuestionnaireModel> list = new ArrayList<>();
    Context context;
    IReturnAdapter iReturnAdapter;

    public Sub_Quiz_Adapter(Context context, List<QuestionnaireModel> list, IReturnAdapter iReturnAdapter) {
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
        final QuestionnaireModel model = list.get(position);
        if (model !=null){
            holder.tvassignname.setText(model.getStxt());
            holder.btnpublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hint 3 keeps quiz publishes apart from the assignment adapter's hints 1 and
                    // 2 once both reach the topic adapter's shared callback.
                    iReturnAdapter.GetData(model,3);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
