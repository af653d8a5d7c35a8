// Stand-in for MPAndroidChart's PieDataSet (not served by any registry): the members this app calls;
// the slices with their colours, gap, value text style and value formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    /** Where values and entry labels go; inside the slice is the one placement this stand-in draws. */
    public enum ValuePosition {
        /**
         * MPAndroidChart also has OUTSIDE_SLICE.
         */
        INSIDE_SLICE
    }

    private List<PieEntry> values;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;           // dp
    private float valueTextSize = 13f;  // dp
    private int valueTextColor = Color.BLACK;
    private IValueFormatter valueFormatter;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
        this.label = label;
        colors.add(0xFF8CEAFF); // one colour for every slice until setColors
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /** The colour of slice index; the colours repeat when there are more slices than colours. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setSliceSpace(float spaceDp) {
        // MPAndroidChart clamps this to 0 to 20 dp and stores pixels; this stub keeps the value as
        // given.
        sliceSpace = spaceDp;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setYValuePosition(ValuePosition position) {
        // INSIDE_SLICE is the only placement, so there is nothing to keep.
    }

    public void setXValuePosition(ValuePosition position) {
        // INSIDE_SLICE is the only placement, so there is nothing to keep.
    }
}
