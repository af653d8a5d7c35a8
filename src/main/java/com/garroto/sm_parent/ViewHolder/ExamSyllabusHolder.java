/*
 * Wraps a syllabus row view for a RecyclerView but caches no child views from it.
 */
package com.garroto.sm_parent.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExamSyllabusHolder extends RecyclerView.ViewHolder {
    public ExamSyllabusHolder(View itemView) {
        super(itemView);
    }
}
