/*
 * Binds a list of test results to rows of the view_test_assess_detail_layout layout, one row per
 * TestDetailModel. Each bound row shows the test name, the total and obtained marks, the grade
 * text, the percentage and the submission date. A null grade scale or a null submission date shows
 * an empty string in its view.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Model.TestDetailModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;
import com.garroto.sm_parent.ViewHolder.TestDetailHolder;

import java.util.ArrayList;
import java.util.List;

public class TestDetail_Adapter extends RecyclerView.Adapter<TestDetailHolder> {

    /**
     * The empty list is replaced by the constructor's argument, so the adapter shows the caller's
     * list itself. A null argument makes getItemCount throw.
     */
    List<TestDetailModel> list = new ArrayList<>();
    Context context;

    public TestDetail_Adapter(Context context, List<TestDetailModel> list){
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public TestDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_test_assess_detail_layout,parent,false);
        return new TestDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TestDetailHolder holder, int position) {
        TestDetailModel model = list.get(position);
        // A null entry still counts as a row but sets no text, so a recycled holder keeps the text
        // of whatever row it showed before.
        if ( null != model){
            holder.tvtestname.setText(model.getStxt());
            // On the marks only a trailing ".0" is removed: 50.0 becomes "50", and 10.05 stays
            // "10.05".
            holder.tvmaxmark.setText(String.valueOf(model.getTsttotalmarks()).replaceAll("\\.0$", ""));
            holder.tvpassmark.setText(String.valueOf(model.getTstobtainmarks()).replaceAll("\\.0$", ""));
            holder.tvgrade.setText(null != model.getSMGradescale() ? model.getSMGradescale().getStxt() : "");
            // Unlike the anchored regex above, replace removes every ".00" in the formatted text.
            // For example, if the format yields "75.00", the row shows "75%".
            holder.tvpercent.setText( BaseClass.percentformat.format(model.getTstpercentage()).replace(".00","") + "%");
            // The date is passed to Helper.Retdate with the pattern dd-MMM-yyyy, giving text such
            // as 05-Mar-2020.
            holder.tvdate.setText( null != model.getSubmissiondate() ? Helper.Retdate(model.getSubmissiondate(),"dd-MMM-yyyy") : "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
