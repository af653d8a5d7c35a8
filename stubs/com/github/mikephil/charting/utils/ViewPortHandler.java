// Stand-in for MPAndroidChart's ViewPortHandler (not served by any registry): only a parameter type of
// IValueFormatter here; the app's formatter never reads it, so it carries nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
