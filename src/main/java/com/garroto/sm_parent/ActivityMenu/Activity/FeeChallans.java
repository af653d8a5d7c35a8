/*
 * Hosts the fee screens as two swipeable tabs: a challan detail fragment and an academic-year
 * summary fragment. Both are held by a ViewPagerAdapter that is linked to the TabLayout. The dues
 * label is public so the detail fragment can write the balance into it.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_FeeChallan_acadyear;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_fee_challan_detail;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.R;

//Activity to show the fee details
public class FeeChallans extends Base_Activity {

    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    public TextView tvdues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_fee_challans, contentFrameLayout);

        header(this, "Fee Challans", true, true, false);
        initcontrols();
    }

    //initialize the controls
    private void initcontrols() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        // The dues label, which Frag_fee_challan_detail fills with the balance.
        tvdues = findViewById(R.id.tvdues);
        Tab();
    }

    private void Tab() {

        // The adapter must be attached before setupWithViewPager, because the tab layout builds
        // its tabs from the adapter's pages.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Indexes 0 and 1 exist only because exactly two fragments were added. The titles are set
        // after setupWithViewPager, which creates the tabs.
        tabLayout.getTabAt(0).setText("Fee Challan");
        tabLayout.getTabAt(1).setText("Summary");
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new Frag_fee_challan_detail(), "Fee Challan");
        adapter.addFrag(new Frag_FeeChallan_acadyear(), "Summary");
        viewPager.setAdapter(adapter);
    }
}
