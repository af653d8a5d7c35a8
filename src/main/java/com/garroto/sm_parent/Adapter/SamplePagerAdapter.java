/*
 * Builds five pager pages on demand as TextViews, each a white, centred 1-based number on the
 * colour at its index.
 */
package com.garroto.sm_parent.Adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sample pages for DefaultFragment's pager: five pages, each a full-size view showing its number
 * on a colour of its own.
 */
public class SamplePagerAdapter extends PagerAdapter {
    /**
     * ARGB literals with full alpha. The array length is the page count, so adding a colour adds a
     * page.
     */
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFFE53935};

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches its key only
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        // Position 0 shows "1" and position 4 shows "5".
        page.setText(String.valueOf(position + 1));
        page.setTextSize(48);
        page.setTextColor(Color.WHITE);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(COLORS[position]);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the very view that instantiateItem added, so it can be removed directly.
        container.removeView((View) object);
    }
}
