// Stand-in for MPAndroidChart's Description (not served by any registry): the text a chart writes in
// its lower right corner; empty writes nothing.
package com.github.mikephil.charting.components;

public class Description {

    /**
     * Empty by default here; MPAndroidChart's Description starts with "Description Label".
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
