/*
 * Declares a syllabus adapter whose item count is always zero, so a RecyclerView using it creates
 * and binds no rows.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garroto.sm_parent.ViewHolder.ExamSyllabusHolder;

public class ExamSyllabus_Adapter extends RecyclerView.Adapter<ExamSyllabusHolder> {
    @NonNull
    @Override
    public ExamSyllabusHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ExamSyllabusHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
