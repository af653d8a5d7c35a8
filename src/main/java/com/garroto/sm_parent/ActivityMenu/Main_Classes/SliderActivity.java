/*
 * Runs the first-launch introduction: four fragment pages in a ViewPager with a dot indicator, an
 * animation on each page as it is selected, and a button that ends the tour. Pressing that button
 * commits isFirsttime as true, which the splash screen reads to skip this tour on later launches,
 * and then moves to AccountSetup. The page handler reaches each page's layout through static
 * fields on the fragment classes, and onDestroy clears those fields. The nested SampleListFragment
 * is a self-contained RecyclerView list that opens a fragment by class name when an item is
 * tapped.
 */
package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Attendance;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Diary;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_FeeChallan;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_PtmRequest;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Preference_class;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SliderActivity extends AppCompatActivity {
    ViewPager viewpager;
    ViewPagerAdapter adapter;
    Button btnskip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        initcontrols();
    }

    private void initcontrols() {
        btnskip=findViewById(R.id.btnskip);
        viewpager=findViewById(R.id.viewpager);
        CircleIndicator indicator = findViewById(R.id.indicator);
        setupViewPager(viewpager);
        // The adapter must already be set, as setupViewPager does just above, so the indicator can
        // draw one dot per page.
        indicator.setViewPager(viewpager);
        viewpager.setCurrentItem(0);
        btnskip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button is labelled SKIP or FINISH, and either way the tour is marked
                // seen. finish() runs before startActivity, so Back from AccountSetup does not
                // return here.
                Preference_class.setPref(SliderActivity.this).putBoolean("isFirsttime",true).commit();
                Intent openNewActivity=new Intent(SliderActivity.this, AccountSetup.class);
                finish();
                startActivity(openNewActivity);
            }
        });
    }

    private void setupViewPager(final ViewPager pager) {
        // Page order follows the addFrag calls, so positions 0 to 3 are Diary, Attendance, Fee
        // Challans and PTM Request; the selection handler below depends on this order.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFrag(new Frag_Diary(), "Diary");
        adapter.addFrag(new Frag_Attendance(), "Attendance");
        adapter.addFrag(new Frag_FeeChallan(), "Fee Challans");
        adapter.addFrag(new Frag_PtmRequest(), "PTM Request");

        // A limit of 3 with four pages keeps every page alive whichever page is showing (from page
        // 0, pages 1 to 3 are all within reach), so no page is destroyed and recreated while
        // swiping.
        pager.setOffscreenPageLimit(3);
         pager.setAdapter(adapter);

         pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Animate the content of the page that was selected
                if (position==0)
                {
                   // Each branch clears any earlier animation on that page's layout, overrides the
                   // resource's duration with 1500 ms and sets the new animation. The first and
                   // last pages slide in from the left; the middle two fade in.
                   Animation animation= AnimationUtils.loadAnimation(SliderActivity.this,android.R.anim.slide_in_left);
                   Frag_Diary.lldiary.clearAnimation();
                    animation.setDuration(1500);
                    Frag_Diary.lldiary.setAnimation(animation);

                }
                if (position==1)
                {
                    Animation animation= AnimationUtils.loadAnimation(SliderActivity.this,android.R.anim.fade_in);
                    Frag_Attendance.llattendance.clearAnimation();
                    animation.setDuration(1500);
                    Frag_Attendance.llattendance.setAnimation(animation);
                }
                if (position==2)
                {
                    Animation animation= AnimationUtils.loadAnimation(SliderActivity.this,android.R.anim.fade_in);

                    Frag_FeeChallan.llfeechallan.clearAnimation();
                    animation.setDuration(1500);
                    Frag_FeeChallan.llfeechallan.setAnimation(animation);
                }
                if (position==3)
                {
                    Animation animation= AnimationUtils.loadAnimation(SliderActivity.this,android.R.anim.slide_in_left);
                    Frag_PtmRequest.llptmrequest.clearAnimation();
                    animation.setDuration(1500);
                    Frag_PtmRequest.llptmrequest.setAnimation(animation);
                }
                // The label tracks only the last page: FINISH on position 3, SKIP on every other.
                if(position==3)
                {
                    btnskip.setText("FINISH");

                }
                else
                {
                    btnskip.setText("SKIP");
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the static layout references would keep these views alive after this
        // activity is gone.
        Frag_Diary.lldiary=null;
        Frag_Attendance.llattendance=null;
        Frag_FeeChallan.llfeechallan=null;
        Frag_PtmRequest.llptmrequest=null;
    }

    /**
     * Fragment showing a list of samples in a RecyclerView.
     */
    public static class SampleListFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            // The fragment's whole view is a bare RecyclerView, and onViewCreated casts to it, so
            // the two must change together.
            return new RecyclerView(getContext());
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            // The adapter starts empty; rows appear only through its add method.
            SampleListAdapter adapter = new SampleListAdapter();

            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }

        private void navigateToFragment(String fragmentName) {
            // fragmentName is a fully qualified class name. Fragment.instantiate creates it by
            // reflection, so the class needs a public no-argument constructor.
            Fragment fragment = Fragment.instantiate(getContext(), fragmentName);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Enter, exit, pop-enter and pop-exit all use fades, so going back animates the same
            // way as going forward.
            ft.setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out
            );
            ft.replace(R.id.fragment_container, fragment);
            // Adding the transaction to the back stack under the fragment name lets Back undo the
            // replace.
            ft.addToBackStack(fragmentName);
            ft.commit();
        }

        /**
         * title is the text shown in the row; fragmentName is the class name handed to
         * navigateToFragment.
         */
        private static class SampleInfo {
            public SampleInfo(String title, String className) {
                this.title = title;
                this.fragmentName = className;
            }

            public String title;
            public String fragmentName;
        }

        private class SampleListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

            private final List<SampleInfo> mList = new ArrayList<>();

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return ItemViewHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(final ItemViewHolder holder, int position) {
                holder.bindView(mList.get(position).title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time with getAdapterPosition rather than
                        // captured at bind time. A row shifted by later inserts therefore still
                        // opens its own item.
                        SampleInfo sampleInfo = mList.get(holder.getAdapterPosition());
                        navigateToFragment(sampleInfo.fragmentName);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }

            public boolean add(SampleInfo object) {
                // The index is taken before adding so that the insert notification names the new
                // item's slot. With 2 items, the new one lands at position 2 and is reported
                // there.
                int pos = mList.size();
                if (mList.add(object)) {
                    notifyItemInserted(pos);
                    return true;
                }
                return false;
            }
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder {

            public ItemViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * The item view is cast to TextView, so the root of item_view must be a TextView.
             */
            public void bindView(String title) {
                ((TextView) itemView).setText(title);
            }

            public static ItemViewHolder create(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false because RecyclerView adds the row itself; parent is still
                // passed so the row's layout params come from it.
                return new ItemViewHolder(inflater.inflate(R.layout.item_view, parent, false));
            }
        }
    }
}
