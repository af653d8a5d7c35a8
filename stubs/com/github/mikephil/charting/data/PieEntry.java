// Stand-in for MPAndroidChart's PieEntry (not served by any registry): a slice's value and its label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "PieEntry, label: " + label + ", y: " + getY();
    }
}
