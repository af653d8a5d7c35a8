package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Topic_StatusWise;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Model.TopicStatus_Model;
import com.garroto.sm_parent.R;

import java.util.List;

/**
 * One subject's topics, a tab per topic status. The opener fills tablist and names the subject in
 * "subject"; each Frag_Topic_StatusWise page reads its entry of tablist by its page position.
 */
public class Subject extends Base_Activity {

    /**
     * Must be filled before this activity starts, because the loop below iterates it without a
     * null check.
     */
    public static List<TopicStatus_Model> tablist;

    ViewPager viewPager;
    TabLayout tabLayout;
    ViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_subject, layout);
        header(this, getIntent().getStringExtra("subject"), true, true, false);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tabs are added in tablist order, so page position n matches tablist index n. Each tab is
        // titled by its status's getStxt().
        for (TopicStatus_Model status : tablist) {
            adapter.addFrag(new Frag_Topic_StatusWise(), status.getStxt());
        }
        viewPager.setAdapter(adapter);
        // This runs after setAdapter, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
