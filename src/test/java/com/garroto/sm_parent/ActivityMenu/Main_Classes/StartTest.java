/*
 * Robolectric tests for the first start after freshStart: Splash shows its logo for about 4 s and
 * then opens the four-page intro. Its skip button turns to FINISH on the last page, finishes into
 * AccountSetup, and the intro is not shown again on the next launch.
 */
package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_PtmRequest;
import com.garroto.sm_parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.idleFor;
import static com.garroto.sm_parent.AppDriver.launch;
import static com.garroto.sm_parent.AppDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void firstStartShowsTheLogoThenTheIntro() {
        Splash splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ivedumanlogo).getVisibility());
        idleFor(3900);
        // Nothing has started at 3900 ms but the intro starts by 4100 ms, which pins Splash's
        // delay between the two.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idleFor(200);
        next(SliderActivity.class);
    }

    @Test
    public void introSwipesItsPagesAndFinishesIntoTheSetupOnce() {
        launch();
        idleFor(4000);
        SliderActivity slider = next(SliderActivity.class);
        ViewPager pager = slider.findViewById(R.id.viewpager);
        Button skip = slider.findViewById(R.id.btnskip);
        assertEquals(4, pager.getAdapter().getCount());
        // The indicator has one child per page.
        assertEquals(4, ((ViewGroup) slider.findViewById(R.id.indicator)).getChildCount());
        assertEquals("SKIP", skip.getText().toString());

        pager.setCurrentItem(3);
        assertEquals("FINISH", skip.getText().toString());
        // Frag_PtmRequest.llptmrequest is a static view; an animation is expected on it once the
        // last page is shown.
        assertNotNull(Frag_PtmRequest.llptmrequest.getAnimation());

        click(skip);
        next(AccountSetup.class);
        // Launching again goes straight to AccountSetup, so finishing the intro is remembered.
        launch();
        idleFor(4000);
        next(AccountSetup.class);
    }
}
