// Stand-in for MPAndroidChart's PieData (not served by any registry): the one data set a PieChart draws.
package com.github.mikephil.charting.data;

public class PieData {

    private PieDataSet dataSet;
    private boolean highlightEnabled = true;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Whether a tap may select a slice. */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }
}
