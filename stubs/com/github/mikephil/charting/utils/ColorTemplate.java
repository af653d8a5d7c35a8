// Stand-in for MPAndroidChart's ColorTemplate (not served by any registry): the one palette this app uses.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    /**
     * These colours differ from MPAndroidChart's COLORFUL_COLORS.
     */
    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5
    };
}
