// Stand-in for MPAndroidChart's Legend (not served by any registry): the members this app calls. The
// chart draws it as a column of coloured circles with the slice labels, left of the pie.
package com.github.mikephil.charting.components;

public class Legend {

    /** The shape drawn beside each label; circles are the one shape this stand-in draws. */
    public enum LegendForm {
        /**
         * MPAndroidChart's LegendForm also has SQUARE, LINE, NONE, EMPTY and DEFAULT.
         */
        CIRCLE
    }

    /** Where the legend goes; left of the chart is the one place this stand-in draws it. */
    public enum LegendPosition {
        LEFT_OF_CHART
    }

    private boolean enabled = true;

    public void setForm(LegendForm form) {
        // CIRCLE is the only form, so there is nothing to keep.
    }

    public void setPosition(LegendPosition position) {
        // LEFT_OF_CHART is the only position, so there is nothing to keep.
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
