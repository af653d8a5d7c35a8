/*
 * Checks the child's profile screen, reached by tapping the dashboard header. Its ViewPager tabs
 * show the seeded child's personal, address and contact details. The picture's upload icon opens a
 * picker whose choices either open Fullscreen_Image or start a camera capture, and the camera's
 * returned bitmap then shows on ivprofilepic. The pick helper builds each picker row from the
 * dialog's adapter and clicks the one whose label matches. The text helper polls until a pager
 * page holding the field has been built, so fields on later tabs are read only after selecting
 * their tab.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Fullscreen_Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // The returned server is not kept because these tests only read seeded data.
        freshStart();
    }

    @Test
    public void theChildsDetailsShowInTheirTabs() {
        MainActivity main = dashboard();
        click(main.findViewById(R.id.header));
        Profile profile = next(Profile.class);
        TabLayout tabs = profile.findViewById(R.id.maintab);
        ViewPager pager = profile.findViewById(R.id.viewpager);
        assertEquals("Personal", tabs.getTabAt(0).getText().toString());

        assertEquals("Ali Imran", text(pager, R.id.etname));
        assertEquals("Sana Imran", text(pager, R.id.etmname));
        assertEquals("Class 5 Section A", text(pager, R.id.tvcls));
        assertEquals("GV-2015-101", text(pager, R.id.tvstdid));
        assertEquals("14-Mar-2015", text(pager, R.id.tvdob));

        // Selecting a tab moves the pager; the page's views may not exist yet, which text() waits
        // out.
        tabs.getTabAt(1).select();
        assertEquals("45 Garden Town, Lahore", text(pager, R.id.etaddress));
        assertEquals("Pakistan", text(pager, R.id.tvcountry));
        assertEquals("Lahore", text(pager, R.id.tvcity));

        tabs.getTabAt(2).select();
        assertEquals("0301-7654321", text(pager, R.id.etmmobno));
        assertEquals("imran.ahmed@example.com", text(pager, R.id.etemail));
    }

    @Test
    public void thePicturesIconOffersViewingAndTakingOne() {
        MainActivity main = dashboard();
        click(main.findViewById(R.id.header));
        Profile profile = next(Profile.class);
        pick(profile, "View Profile");
        next(Fullscreen_Image.class);
        back();

        pick(profile, "Camera");
        // Robolectric records the started intent instead of launching a camera, so the result is
        // delivered by hand.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The image rides in the "data" extra, where ACTION_IMAGE_CAPTURE returns a thumbnail when
        // no output location is given.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The identity check requires the very bitmap passed in to be shown.
        waitFor("the photo on the header", () -> ((BitmapDrawable) profile.ivprofilepic.getDrawable()).getBitmap() == photo);
    }

    /** Taps the picture's icon and the choice in the dialog that opens. */
    private static void pick(Profile profile, String choice) {
        click(profile.ivupload);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_picker);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter rather than taken from the ListView, so the
            // click goes to the row view itself; the loop clicks every row whose label matches.
            View row = choices.getAdapter().getView(i, null, choices);
            if (((TextView) row.findViewById(R.id.tvname)).getText().toString().equals(choice)) click(row);
        }
    }

    /** The text of a view on the pager's pages, once the page is built. */
    private static String text(ViewPager pager, int id) {
        // The pager's findViewById searches its pages and returns null until the page holding the
        // id has been created.
        waitFor("the page with the field", () -> pager.findViewById(id) != null);
        View view = pager.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
