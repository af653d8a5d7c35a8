package com.garroto.sm_parent.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the app's icon font (assets "fonts/icon_font.ttf"), so its text shows the
 * glyph strings such as R.string.arrowdown as icons.
 */
public class IconTextView extends TextView {
    /**
     * A single cached Typeface is shared by every instance.
     */
    private static Typeface iconFont;

    /**
     * Every constructor applies the font, so views built in code and views inflated from XML both
     * get it.
     */
    public IconTextView(Context context) {
        super(context);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Loaded once and shared: list rows create many of these views.
        if (iconFont == null) {
            // Read through the application context, because the cached font outlives any one
            // screen.
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/icon_font.ttf");
        }
        setTypeface(iconFont);
    }
}
