// Stand-in for MPAndroidChart's Entry (not served by any registry): one value of a chart.
package com.github.mikephil.charting.data;

public class Entry {

    private float y;

    /**
     * MPAndroidChart's Entry takes x and y; this stub keeps only y.
     */
    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, y: " + y;
    }
}
