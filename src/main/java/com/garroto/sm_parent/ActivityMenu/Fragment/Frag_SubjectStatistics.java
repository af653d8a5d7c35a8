/*
 * Builds a subject statistics screen from the list of Subject_Model passed in the fragment
 * arguments under "data". It adds up pending, in-process, completed and topic counts, averages the
 * per-subject percentages, and shows the results in text views and in a pie chart with one slice
 * per subject. onCreateView inflates the layout and calls initcontrols, which reads the list and
 * fills the parallel xData and yData arrays. It then calls addDataSet, which turns those arrays
 * into chart entries, so the arrays must be filled before that call. A null or empty list leaves
 * the labels and chart unset, but the selection listener is still attached.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.garroto.sm_parent.Model.Subject_Model;
import com.garroto.sm_parent.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Frag_SubjectStatistics extends Fragment {

    View root;
    PieChart pieChart;
    TextView tvpending , tvinprocess , tvcompleted , tvtotalsub , tvpercent , tvtotaltopic;
    /**
     * Running totals filled by initcontrols; total ends as the number of subjects, not a sum of
     * topics.
     */
    int pending,inprocess,complete , total;
    int totaltopic;
    float percent;
    float totalpercent;

    /**
     * Parallel arrays where index i is subject i: xData holds its name and yData its percentage,
     * both sized to the list.
     */
    private String[] xData;
    private float[] yData;

    String TAG = "Tag";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_frag_substats, null);

        initcontrols();

        return root;
    }

    private void initcontrols() {

        pieChart = root.findViewById(R.id.chart1);

        tvpending = root.findViewById(R.id.tvpending);
        tvinprocess = root.findViewById(R.id.tvinprocess);
        tvcompleted = root.findViewById(R.id.tvcompleted);
        tvtotalsub = root.findViewById(R.id.tvtotalsub);
        tvpercent = root.findViewById(R.id.tvpercent);
        tvtotaltopic = root.findViewById(R.id.tvtotaltopic);


        // The list arrives serialized in the arguments and is cast without a check, so a value of
        // another type under "data" fails here.
        List<Subject_Model> subjectModels = (List<Subject_Model>) getArguments().getSerializable("data");

        if(subjectModels != null && subjectModels.size() > 0){

            yData = new float[subjectModels.size()];
            xData = new String[subjectModels.size()];
            // The counters are fields: they start again each time the view is built.
            totaltopic = pending = inprocess = complete = 0;
            percent = 0;

            for (int i = 0 ; i < subjectModels.size() ; i++){

                // Reassigned on every pass to the list size, so it ends equal to the subject
                // count, e.g. 3 for three subjects.
                total = subjectModels.size();
                totaltopic += subjectModels.get(i).getCount();
                pending += subjectModels.get(i).getPending();
                inprocess += subjectModels.get(i).getInProcess();
                complete += subjectModels.get(i).getComplete();
                percent += subjectModels.get(i).getPercentage();

                // Mean percentage, e.g. two subjects at 80 and 60 give 140 / 2 = 70. Only the value
                // from the last pass through the loop is used.
                totalpercent = percent / subjectModels.size();

                // Each slice's value is the subject's own percentage, so slice sizes compare
                // percentages rather than topic counts; e.g. 80 and 40 draw as two thirds and one
                // third.
                yData[i] = subjectModels.get(i).getPercentage();
                xData[i] = subjectModels.get(i).getSubject();
            }

            tvpending.setText(String.valueOf(pending));
            tvinprocess.setText(String.valueOf(inprocess));
            tvcompleted.setText(String.valueOf(complete));
            tvtotalsub.setText(String.valueOf(total));
            tvtotaltopic.setText(String.valueOf(totaltopic));
            // "##.##" keeps at most two decimals and drops trailing zeros, so 70.0 prints as "70"
            // and 66.6667 as "66.67".
            DecimalFormat precision = new DecimalFormat("##.##");
            tvpercent.setText(precision.format(totalpercent) + " %");

            Description description = new Description();
            description.setText("");
            pieChart.setDescription(description);
            pieChart.setRotationEnabled(true);
            pieChart.setCenterTextColor(Color.BLUE);
            pieChart.setHoleRadius(50f);
            pieChart.setTransparentCircleAlpha(0);

            precision = new DecimalFormat("##.##");
            // The chart's centre repeats the same average shown in tvpercent.
            pieChart.setCenterText(precision.format(totalpercent) + " %");
            pieChart.setCenterTextSize(25f);
            pieChart.setDrawEntryLabels(true);
            pieChart.setEntryLabelTextSize(12f);

            // Runs only after the loop has filled xData and yData, which addDataSet reads.
            addDataSet();
        }

        // Attached even when the list was empty; a tapped slice is only logged and clearing the
        // selection does nothing.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                Log.d(TAG, "onValueSelected: Value select from chart.");
                Log.d(TAG, "onValueSelected: " + e.toString());
                Log.d(TAG, "onValueSelected: " + h.toString());

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Turns xData and yData into a pie data set, styles slices and legend, and hands the data to
     * the chart. It expects both arrays to be non-null and of equal length, which initcontrols
     * guarantees only for a non-empty list.
     */
    private  void addDataSet() {
        Log.d(TAG, "addDataSet started");

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<String> pieEntryLabels = new ArrayList<>();
        for(int i = 0 ; i < yData.length ; i++)
        {
            // Each entry pairs a percentage with its subject name, which the chart draws as the
            // slice label because entry labels are enabled.
            entries.add(new PieEntry(yData[i], xData[i]));
        }

        for(int i = 1 ; i < xData.length ; i++)
        {
            pieEntryLabels.add(xData[i]);
        }

        // "Subjects" is the data set's label, shown in the legend beside the per-slice colours.
        PieDataSet dataSet = new PieDataSet(entries, "Subjects");
        dataSet.setSliceSpace(2);
        dataSet.setValueTextSize(12f);

        //add colors to dataset
        ArrayList<Integer> colors = new ArrayList<>();
        // Slices take these template colours by index, starting again from the first when there
        // are more slices than colours.
        for(int color : ColorTemplate.COLORFUL_COLORS)
        {
            colors.add(color);
        }
        dataSet.setColors(colors);

        //legend
            Legend legend = pieChart.getLegend();
            legend.setForm(Legend.LegendForm.CIRCLE);
            legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);

        //create pie data object
        PieData pieData = new PieData(dataSet);
        pieChart.setData(pieData);
        // Forces a redraw so the newly set data appears at once.
        pieChart.invalidate();
    }
}
