/*
 * Shows a finished quiz's totals, pass or fail remark and percentage, and draws a two-slice right
 * and wrong pie chart. The "hint" intent extra selects the model read from the "response" extra: 1
 * means a QuestranshdrModel, anything else a PaperModel. Both branches fill the same views and
 * lists, then PieChart() configures the chart and addDataSet() loads the slices. The save button
 * closes the screen; only the hint 1 path hands a result back to the caller.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Quiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.PaperModel;
import com.garroto.sm_parent.Model.QuestranshdrModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuizResult extends Base_Activity {
    TextView tvtotalques, tvright, tvwrong, tvresult, tvper;
    Button btnsave;
    /**
     * Selects how the "response" extra is cast and whether closing reports RESULT_OK; it defaults
     * to 0, which takes the PaperModel path.
     */
    int hint;
    QuestranshdrModel model;
    PaperModel paperModel;

    PieChart pieChart;
    /**
     * Slice values, kept index-aligned with xaxisData labels and the color list: index 0 is Right
     * (green), index 1 is Wrong (red).
     */
    private List<Float> yaxisData = new ArrayList<>();
    private List<String> xaxisData = new ArrayList<>();
    ArrayList<Integer> color = new ArrayList<>();
    String TAG = "Tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_quiz_result, contentFrameLayout);
        header(QuizResult.this, getResources().getString(R.string.Quiz), false, false, false);

        initcontrol();
    }

    private void initcontrol() {
        tvtotalques = findViewById(R.id.txt_total_ques);
        tvright = findViewById(R.id.txt_right);
        tvwrong = findViewById(R.id.txt_wrong);
        tvresult = findViewById(R.id.txt_result);
        tvper = findViewById(R.id.txt_percentage);
        btnsave = findViewById(R.id.btnsave);
        pieChart = findViewById(R.id.resultchart);

        hint = getIntent().getIntExtra("hint", 0);
        xaxisData.add("Right");
        xaxisData.add("Wrong");

        color.add(getResources().getColor(R.color.green));
        color.add(getResources().getColor(R.color.red));

        // The two branches are identical apart from the model type, so a change to one display
        // rule must be made in both.
        if (hint == 1) {
            model = (QuestranshdrModel) getIntent().getSerializableExtra("response");
            if (model != null) {
                tvtotalques.setText("Total Question " + String.valueOf(model.getTotalq()));
                tvright.setText(String.valueOf(model.getCorrectq()));
                tvwrong.setText(String.valueOf(model.getWrongq()));
                if (model.getLov() != null) {
                    // A Fail outcome shows the result text in maroon; any other outcome shows it
                    // in green. A null outcome leaves the layout's default colour.
                    if (model.getLov().getId() == GenEnum.Result_Remarks.Fail.getRemarks()) {
                        tvresult.setTextColor(getResources().getColor(R.color.red_maroon));
                    } else {
                        tvresult.setTextColor(getResources().getColor(R.color.green));
                    }
                }
                // With a null remark the text becomes an empty string, so the view is cleared
                // rather than keeping layout text.
                tvresult.setText(String.valueOf(model.getLov() != null ? model.getLov().getStxt() : ""));
                tvper.setText(BaseClass.percentformat.format(model.getPercentage()) + "%");

                // Each slice is its count times 100 over the total question count; for example, 7
                // right of 10 gives 70 and 3 wrong gives 30.
                float rightof = (model.getCorrectq() * 100) / model.getTotalq();
                yaxisData.add(rightof);
                float wrongof = (model.getWrongq() * 100) / model.getTotalq();
                yaxisData.add(wrongof);
                // Called only when the model is present, so a missing extra leaves the chart
                // without data.
                PieChart(xaxisData, yaxisData, color);
            }
        } else {
            // Same display logic as the hint 1 branch, applied to a PaperModel.
            paperModel = (PaperModel) getIntent().getSerializableExtra("response");
            if (paperModel != null) {
                tvtotalques.setText("Total Question " + String.valueOf(paperModel.getTotalq()));
                tvright.setText(String.valueOf(paperModel.getCorrectq()));
                tvwrong.setText(String.valueOf(paperModel.getWrongq()));
                if (paperModel.getLov() != null) {
                    if (paperModel.getLov().getId() == GenEnum.Result_Remarks.Fail.getRemarks()) {
                        tvresult.setTextColor(getResources().getColor(R.color.red_maroon));
                    } else {
                        tvresult.setTextColor(getResources().getColor(R.color.green));
                    }
                }
                tvresult.setText(String.valueOf(paperModel.getLov() != null ? paperModel.getLov().getStxt() : ""));
                tvper.setText(BaseClass.percentformat.format(paperModel.getPercentage()) + "%");

                float rightof = (paperModel.getCorrectq() * 100) / paperModel.getTotalq();
                yaxisData.add(rightof);
                float wrongof = (paperModel.getWrongq() * 100) / paperModel.getTotalq();
                yaxisData.add(wrongof);
                PieChart(xaxisData, yaxisData, color);
            }
        }

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the hint 1 caller gets RESULT_OK; other callers see the default result when
                // the activity finishes.
                if (hint == 1) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Applies fixed styling, hands the data to addDataSet(), and attaches a listener that only
     * logs the selected entry and highlight.
     */
    private void PieChart(List<String> xAxisData, List<Float> yAxisData, ArrayList<Integer> color) {
        Description description = new Description();
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setRotationEnabled(true);
        pieChart.setCenterTextColor(Color.BLUE);
        pieChart.setHoleRadius(20);
        pieChart.setTransparentCircleAlpha(100);
        pieChart.setCenterText("");
        pieChart.setCenterTextSize(25);
        // With percent values on, the chart shows each slice as a share of the slice total rather
        // than the raw value; for example, 70 and 20 display as 77.8 % and 22.2 %.
        pieChart.setUsePercentValues(true);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12);
        pieChart.setDrawEntryLabels(true);

        addDataSet(xAxisData, yAxisData, color);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                //log the selected value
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
     * Builds one PieEntry per y value, labelled with the x label at the same index, so xAxisData
     * must hold at least as many items as yAxisData.
     */
    private void addDataSet(List<String> xAxisData, List<Float> yAxisData, ArrayList<Integer> clrf) {
        Log.d(TAG, "addDataSet started");
        ArrayList<PieEntry> yEntrys = new ArrayList<>();
        ArrayList<String> xEntrys = new ArrayList<>();

        for (int i = 0; i < yAxisData.size(); i++) {
            yEntrys.add(new PieEntry(yAxisData.get(i), xAxisData.get(i)));
        }

        for (int i = 1; i < xAxisData.size(); i++) {
            xEntrys.add(xAxisData.get(i));
        }

        //create the data set
        PieDataSet pieDataSet = new PieDataSet(yEntrys, "");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueTextSize(12);
        pieDataSet.setValueFormatter(new MyValueFormatter ());
        //add colors to dataset
        ArrayList<Integer> colors = new ArrayList<>();

        // Falls back to the library's COLORFUL_COLORS palette when no colours are passed or the
        // list is empty.
        if (clrf != null && clrf.size() > 0)
            pieDataSet.setColors(clrf);
        else
            pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        pieDataSet.setValueTextColor(getResources().getColor(R.color.white));
        // The legend is hidden because the labels and values are drawn inside each slice.
        pieChart.getLegend().setEnabled(false);

        //create pie data object
        PieData pieData = new PieData(pieDataSet);
        pieData.setHighlightEnabled(true);
        pieChart.setData(pieData);
        // Redraws the chart so the new data is shown at once.
        pieChart.invalidate();
    }
    /**
     * Formats each slice value with one decimal place and a trailing " %". For example, 77.777
     * becomes "77.8 %"; large values get grouping separators.
     */
    public class MyValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0.0"); // use one decimal
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + " %";
        }
    }

}
