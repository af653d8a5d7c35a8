/*
 * Hosts a paging carousel: onCreateView inflates the layout, and onViewCreated, which runs once
 * that view exists, gives its ViewPager a SamplePagerAdapter and links the dot indicator to it.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garroto.sm_parent.Adapter.SamplePagerAdapter;
import com.garroto.sm_parent.R;

import me.relex.circleindicator.CircleIndicator;

public class DefaultFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_default, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        CircleIndicator circleIndicator = view.findViewById(R.id.indicator);
        viewPager.setAdapter(new SamplePagerAdapter());
        // Linked after the adapter is set so the indicator can read the page count; the pager then
        // starts on the first page.
        circleIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
