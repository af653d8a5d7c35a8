/*
 * Fills an assessment dashboard from the first exam-history entry in the static
 * Assessment_Dashboard.examhistory list. onCreateView inflates the layout and calls initcontrols,
 * which binds the views and hands that entry to FillOverallData. That method shows the all-terms
 * totals and arc, the highest, average and lowest percentage bars, and the top three subjects. It
 * then passes the entry's current-academic part to FillCurrentyearData, which fills the
 * current-year arc, bars and subject rows the same way, using the shared setprogress and
 * top3Subject helpers. Nothing is loaded here; if the list is null or empty, the views keep their
 * layout defaults.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Assessment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.garroto.sm_parent.ActivityMenu.Activity.Assessment_Dashboard;
import com.garroto.sm_parent.Model.AssessmentHistory_Model;
import com.garroto.sm_parent.Model.CurrentAcademic_Model;
import com.garroto.sm_parent.Model.Topsubjects_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Utils.BaseClass;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Frag_Dashboard extends Fragment {

    /**
     * Inflated layout; initcontrols looks up views through it, so it must be set before that call.
     */
    View root;
    /**
     * Circular percentage arcs, the first for all terms and the second for the current academic
     * year; both take a whole-number progress.
     */
    ArcProgress apoverall_per, apoverall_per_current;
    ApiGeneric apiGeneric;
    TextView tvoverall_total, tvoverall_obt, tvhighest_per, tvavg_per, tvlowest_per, tvacadyear;
    TextView tvoverall_total_current, tvoverall_obt_current, tvhighest_per_current, tvavg_per_current, tvlowest_per_current, tvacadyear_current;
    TextView tvsubject1, tvsubject1_total, tvsubject1_obt, tvsubject1_per;
    TextView tvsubject2, tvsubject2_total, tvsubject2_obt, tvsubject2_per;
    TextView tvsubject3, tvsubject3_total, tvsubject3_obt, tvsubject3_per;
    TextView tvsubject1_current, tvsubject1_total_current, tvsubject1_obt_current, tvsubject1_per_current;
    TextView tvsubject2_current, tvsubject2_total_current, tvsubject2_obt_current, tvsubject2_per_current;
    TextView tvsubject3_current, tvsubject3_total_current, tvsubject3_obt_current, tvsubject3_per_current;
    /**
     * Highest, average and lowest percentage bars for all terms; setprogress fills each one
     * together with its matching text view.
     */
    ProgressBar pbhighest_per, pbavg_per, pblowest_per;
    ProgressBar pbhighest_per_current, pbavg_per_current, pblowest_per_current;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.frag_dashboard_layout, null);
        // Views are bound and filled in one step, right after inflation, so the data must already
        // be in Assessment_Dashboard.examhistory when this fragment's view is created.
        initcontrols();
        return root;
    }

    private void initcontrols() {
        tvoverall_total = root.findViewById(R.id.tvoverall_total);
        tvoverall_obt = root.findViewById(R.id.tvoverall_obt);
        tvhighest_per = root.findViewById(R.id.tvhighest_per);
        tvavg_per = root.findViewById(R.id.tvavg_per);
        tvlowest_per = root.findViewById(R.id.tvlowest_per);
        tvacadyear = root.findViewById(R.id.tvacadyear);
        //Three Subject Marks Details
        tvsubject1 = root.findViewById(R.id.tvsubject1);
        tvsubject2 = root.findViewById(R.id.tvsubject2);
        tvsubject3 = root.findViewById(R.id.tvsubject3);
        tvsubject1_total = root.findViewById(R.id.tvsubject1_total);
        tvsubject2_total = root.findViewById(R.id.tvsubject2_total);
        tvsubject3_total = root.findViewById(R.id.tvsubject3_total);
        tvsubject1_obt = root.findViewById(R.id.tvsubject1_obt);
        tvsubject2_obt = root.findViewById(R.id.tvsubject2_obt);
        tvsubject3_obt = root.findViewById(R.id.tvsubject3_obt);
        tvsubject1_per = root.findViewById(R.id.tvsubject1_per);
        tvsubject2_per = root.findViewById(R.id.tvsubject2_per);
        tvsubject3_per = root.findViewById(R.id.tvsubject3_per);
        apoverall_per = root.findViewById(R.id.apoverall_per);
        //Marks Details in Progress
        pbhighest_per = root.findViewById(R.id.pbhighest_per);
        pbavg_per = root.findViewById(R.id.pbavg_per);
        pblowest_per = root.findViewById(R.id.pblowest_per);


        tvhighest_per_current = root.findViewById(R.id.tvhighest_per_current);
        tvavg_per_current = root.findViewById(R.id.tvavg_per_current);
        tvlowest_per_current = root.findViewById(R.id.tvlowest_per_current);
        // Three Subject Marks Details
        tvsubject1_current = root.findViewById(R.id.tvsubject1_current);
        tvsubject2_current = root.findViewById(R.id.tvsubject2_current);
        tvsubject3_current = root.findViewById(R.id.tvsubject3_current);
        tvsubject1_total_current = root.findViewById(R.id.tvsubject1_total_current);
        tvsubject2_total_current = root.findViewById(R.id.tvsubject2_total_current);
        tvsubject3_total_current = root.findViewById(R.id.tvsubject3_total_current);
        tvsubject1_obt_current = root.findViewById(R.id.tvsubject1_obt_current);
        tvsubject2_obt_current = root.findViewById(R.id.tvsubject2_obt_current);
        tvsubject3_obt_current = root.findViewById(R.id.tvsubject3_obt_current);
        tvsubject1_per_current = root.findViewById(R.id.tvsubject1_per_current);
        tvsubject2_per_current = root.findViewById(R.id.tvsubject2_per_current);
        tvsubject3_per_current = root.findViewById(R.id.tvsubject3_per_current);
        apoverall_per_current = root.findViewById(R.id.apoverall_per_current);
        //Marks Details in Progress
        pbhighest_per_current = root.findViewById(R.id.pbhighest_per_current);
        pbavg_per_current = root.findViewById(R.id.pbavg_per_current);
        pblowest_per_current = root.findViewById(R.id.pblowest_per_current);


        // Only the first entry is shown; with a null or empty list nothing is filled and every
        // view keeps what the layout gives it.
        List<AssessmentHistory_Model> datatlist = Assessment_Dashboard.examhistory;
        if (datatlist != null && datatlist.size() > 0) {
            FillOverallData(datatlist.get(0));
        }
    }

    /**
     * Each section has its own null check, so a missing part of the model leaves just that section
     * at its layout defaults while the others still fill.
     */
    private void FillOverallData(AssessmentHistory_Model assessmentHistory_model) {
        if (assessmentHistory_model != null) {
            if (assessmentHistory_model.getOveralltermsmarks() != null) {
                // Strips a trailing ".0" so whole marks show as integers, e.g. 450.0 becomes
                // "450", while 10.05 stays "10.05".
                tvoverall_total.setText(String.valueOf(assessmentHistory_model.getOveralltermsmarks().getTotalmark()).replaceAll("\\.0$", ""));
                tvoverall_obt.setText(String.valueOf(assessmentHistory_model.getOveralltermsmarks().getObtmarks()).replaceAll("\\.0$", ""));
                // Obtained over total times 100, rounded for the arc: 450 of 600 gives 75, and 449
                // of 600 (74.83) also rounds to 75.
                float per = (float) ((assessmentHistory_model.getOveralltermsmarks().getObtmarks() / assessmentHistory_model.getOveralltermsmarks().getTotalmark()) * 100);
                apoverall_per.setProgress(Math.round(per));
            }
            if (assessmentHistory_model.getOverallpercentages() != null) {
                // These three values come straight from the model, unlike the arc percentage,
                // which is computed above.
                setprogress(pbhighest_per, assessmentHistory_model.getOverallpercentages().getHighestpercentage(), tvhighest_per);
                setprogress(pbavg_per, assessmentHistory_model.getOverallpercentages().getAveragepercentage(), tvavg_per);
                setprogress(pblowest_per, assessmentHistory_model.getOverallpercentages().getLowestpercentage(), tvlowest_per);
            }
            if (assessmentHistory_model.getTopsubjects() != null && assessmentHistory_model.getTopsubjects().size() > 0) {
                // CustomComparator puts the highest percentage first, so index 0 fills the first
                // row, 1 the second and 2 the third.
                Collections.sort(assessmentHistory_model.getTopsubjects(), new CustomComparator());
                // A list shorter than three passes null for the missing rows, which top3Subject
                // skips; with two subjects the third row keeps its layout text.
                top3Subject(tvsubject1, tvsubject1_total, tvsubject1_obt, tvsubject1_per, assessmentHistory_model.getTopsubjects().size() >= 1 ? assessmentHistory_model.getTopsubjects().get(0) : null);
                top3Subject(tvsubject2, tvsubject2_total, tvsubject2_obt, tvsubject2_per, assessmentHistory_model.getTopsubjects().size() >= 2 ? assessmentHistory_model.getTopsubjects().get(1) : null);
                top3Subject(tvsubject3, tvsubject3_total, tvsubject3_obt, tvsubject3_per, assessmentHistory_model.getTopsubjects().size() >= 3 ? assessmentHistory_model.getTopsubjects().get(2) : null);
            }
            // Runs even when the overall parts above were null; the current-academic part is
            // checked on its own.
            FillCurrentyearData(assessmentHistory_model.getCurrentacademic());
        }
    }


    /**
     * Mirrors FillOverallData for the current academic year, with the same per-section null checks
     * and the same sort before the top three rows are filled.
     */
    private void FillCurrentyearData(CurrentAcademic_Model currentaddemic) {

        if (currentaddemic != null) {
            if (currentaddemic.getOveralltermsmarks() != null) {
                // Same ratio as the overall arc, with the same divide-by-zero behaviour. The
                // current-year total and obtained views are never bound or set.
                float per = (float) ((currentaddemic.getOveralltermsmarks().getObtmarks() / currentaddemic.getOveralltermsmarks().getTotalmark()) * 100);
                apoverall_per_current.setProgress(Math.round(per));
            }

            if (currentaddemic.getOverallpercentages() != null) {
                setprogress(pbhighest_per_current, currentaddemic.getOverallpercentages().getHighestpercentage(), tvhighest_per_current);
                setprogress(pbavg_per_current, currentaddemic.getOverallpercentages().getAveragepercentage(), tvavg_per_current);
                setprogress(pblowest_per_current, currentaddemic.getOverallpercentages().getLowestpercentage(), tvlowest_per_current);
            }

            if (currentaddemic.getTopsubjects() != null && currentaddemic.getTopsubjects().size() > 0) {
                // Sorted the same way as the all-terms subjects, so the first current-year row
                // shows the best current-year subject.
                Collections.sort(currentaddemic.getTopsubjects(), new CustomComparator());
                top3Subject(tvsubject1_current, tvsubject1_total_current, tvsubject1_obt_current, tvsubject1_per_current, currentaddemic.getTopsubjects().size() >= 1 ? currentaddemic.getTopsubjects().get(0) : null);
                top3Subject(tvsubject2_current, tvsubject2_total_current, tvsubject2_obt_current, tvsubject2_per_current, currentaddemic.getTopsubjects().size() >= 2 ? currentaddemic.getTopsubjects().get(1) : null);
                top3Subject(tvsubject3_current, tvsubject3_total_current, tvsubject3_obt_current, tvsubject3_per_current, currentaddemic.getTopsubjects().size() >= 3 ? currentaddemic.getTopsubjects().get(2) : null);
            }
        }
    }

    /**
     * Shared by both halves: the bar gets the percentage cut to an int, so 89.7 shows as 89 on the
     * bar, while the text keeps its decimals through BaseClass.percentformat.
     */
    private void setprogress(ProgressBar progressbar, double per, TextView textview) {
        progressbar.setProgress((int) per);
        // Any ".00" in the formatted text is removed before " %" is added, so a value formatted as
        // 85.00 shows as "85 %" while other decimals stay.
        textview.setText(BaseClass.percentformat.format(per).replace(".00", "") + " %");
    }

    /**
     * Fills one top-subject row; a null model leaves all four views unchanged rather than blanking
     * them.
     */
    private void top3Subject(TextView tvsubject, TextView tvsubject_total, TextView tvsubject_obt, TextView tvsubject_per, Topsubjects_Model topsubjects_model) {
        if (topsubjects_model != null) {
            tvsubject.setText(topsubjects_model.getSubjectstxt());
            // Marks drop a trailing ".0" as the overall totals do, so 100.0 shows as 100.
            tvsubject_total.setText(String.valueOf(topsubjects_model.getTotal()).replaceAll("\\.0$", ""));
            tvsubject_obt.setText(String.valueOf(topsubjects_model.getObtainedmark()).replaceAll("\\.0$", ""));

            // Same percentage text rule as setprogress, but subject rows have no bar.
            tvsubject_per.setText(BaseClass.percentformat.format(topsubjects_model.getPercent()).replace(".00", "") + " %");
        }
    }


    // Sorts subjects by percentage, highest first
    public class CustomComparator implements Comparator<Topsubjects_Model> {
        @Override
        public int compare(Topsubjects_Model o1, Topsubjects_Model o2) {
            // Arguments are swapped to get descending order: with o1 at 92.5 and o2 at 80 the
            // result is negative, so 92.5 comes first; a NaN percentage counts as largest and
            // sorts to the top.
            return Double.compare(o2.getPercent(), o1.getPercent());
        }
    }


}
