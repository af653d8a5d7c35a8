/*
 * Covers the parent-teacher meeting screens: the PTM request list with statuses, and PTM_Scheduled
 * with upcoming and past tabs in a ViewPager. It also covers PTM_Detail, the review dialog for an
 * upcoming meeting, and the feedback form on a past one. Expected dates are computed from today,
 * so day(9, ...) is nine days ahead and day(-12, ...) twelve days ago. Helpers open the screens
 * from the dashboard, find a tab's row through its fragment, read stored ptms fields as JSON text
 * and confirm dialogs. Tests check both what is shown and what the server stored, including
 * refusals that leave storage unchanged.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garroto.sm_parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialog;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.text;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PtmTest {

    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    private PTM ptm() {
        // Each call starts from a new dashboard, so every screen returned is newly opened.
        click(tile(dashboard(), "PTM Request").findViewById(R.id.layout));
        return next(PTM.class);
    }

    private PTM_Scheduled scheduled() {
        click(ptm().findViewById(R.id.btnscheduled));
        return next(PTM_Scheduled.class);
    }

    /** Row i of a tab's list (0 upcoming, 1 past), once it is laid out. */
    private static View row(PTM_Scheduled screen, int tab, int i) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Selecting the tab makes the pager create that page's fragment if it has not yet done so.
        pager.setCurrentItem(tab);
        // A one-element array lets the lambda hand the found list out, since lambdas capture only
        // effectively final locals.
        ListView[] list = new ListView[1];
        waitFor("the meetings", () -> {
            // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
            // finds the fragment for the given tab.
            Fragment page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
            list[0] = page != null && page.getView() != null ? page.getView().findViewById(R.id.lv_schedule) : null;
            return list[0] != null && list[0].getChildCount() > i;
        });
        return list[0].getChildAt(i);
    }

    private static String day(int days, String pattern) {
        // Locale.US keeps day and month names in English whatever the machine's locale.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    private String stored(int ptmid, String field) {
        // JsonElement.toString gives JSON text: strings keep their quotes, JSON null reads "null"
        // and numbers are bare, as the assertions expect.
        return server.find("ptms", SchoolServer.eq("id", ptmid)).get(field).toString();
    }

    /** Taps OK on the dialog on screen. */
    private static void ok() {
        AlertDialog done = dialog();
        click(done.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void theChildsRequestsShowTheirStatus() {
        ListView list = ptm().findViewById(R.id.lvptm);
        waitFor("the requests", () -> list.getChildCount() > 0);
        // getCount is the adapter's total of four, while only laid-out rows are children; building
        // rows with getView checks all four either way.
        assertEquals(4, list.getCount());
        String[][] expected = {
                {"Mathematics progress", "Accepted"}, {"Term result discussion", "Accepted"},
                {"Reading habits", "Pending"}, {"Sports week participation", "Rejected"}};
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], text(row, R.id.tvtitle));
            assertEquals(expected[i][1], text(row, R.id.tvstatus));
        }
        View reading = list.getAdapter().getView(2, null, list);
        assertEquals("Nadia Aslam", text(reading, R.id.tvteacher));
        assertEquals(day(9, "EE, dd MMM yyyy"), text(reading, R.id.tvptmdate));
        assertEquals("From 09:30 AM to 09:45 AM", text(reading, R.id.tvtiming));
    }

    @Test
    public void upcomingAndPastMeetingsInTheirTabsAndAMeetingsDetail() {
        PTM_Scheduled screen = scheduled();
        View upcoming = row(screen, 0, 0);
        // The row's parent is its tab's ListView; each tab holds exactly one meeting.
        assertEquals(1, ((ListView) upcoming.getParent()).getCount());
        assertEquals("Term result discussion", text(upcoming, R.id.tvtitle));
        assertEquals("Usman Tariq", text(upcoming, R.id.tvteacher));
        assertEquals("From 11:00 AM to 11:15 AM", text(upcoming, R.id.tvtiming));
        assertEquals(day(-3, "EE, dd MMM yyyy"), text(upcoming, R.id.tvreqdate));
        assertEquals(day(6, "EEEE"), text(upcoming, R.id.tvday));
        assertEquals(day(6, "dd\nMMM yy"), text(upcoming, R.id.tvptmdate));
        // An alpha of 0.8 marks the icon for the meeting's state and 0.2 dims the other: pending
        // for the upcoming meeting, attended for the past one.
        assertEquals(0.8f, ((ImageView) upcoming.findViewById(R.id.ivpending)).getAlpha(), 0);
        assertEquals(0.2f, ((ImageView) upcoming.findViewById(R.id.ivattended)).getAlpha(), 0);

        View past = row(screen, 1, 0);
        assertEquals(1, ((ListView) past.getParent()).getCount());
        assertEquals("Mathematics progress", text(past, R.id.tvtitle));
        assertEquals(0.8f, ((ImageView) past.findViewById(R.id.ivattended)).getAlpha(), 0);
        assertEquals(0.2f, ((ImageView) past.findViewById(R.id.ivpending)).getAlpha(), 0);

        click(past);
        PTM_Detail detail = next(PTM_Detail.class);
        assertEquals("Mathematics progress", text(detail, R.id.tvtitle));
        assertEquals("Sara Malik", text(detail, R.id.tvteacher));
        assertEquals(day(-12, "EEEE, dd MMM yyyy"), text(detail, R.id.tvptmdate));
        assertEquals("Attended", text(detail, R.id.tvstatus));
    }

    @Test
    public void theParentSaysWhoAttendsAnUpcomingMeeting() {
        PTM_Scheduled screen = scheduled();
        Dialog review = review(screen);
        assertEquals("Ali Imran", text(review.getWindow().getDecorView(), R.id.tvname));
        assertEquals("Class 5", text(review.getWindow().getDecorView(), R.id.tvcourse));
        ((EditText) review.findViewById(R.id.etcomment)).setText("Mother will attend");
        click(review.findViewById(R.id.btnsubmit));

        assertEquals("Record Updated Successfully", dialogMessage());
        // A successful submit closes the review dialog before the message dialog shows.
        assertFalse(review.isShowing());
        assertEquals("\"Mother will attend\"", stored(2, "parentscomment"));
        ok();
        // Rows are looked up again on each poll because the list reloads and its rows may be
        // replaced.
        waitFor("the list to show it", () -> text(row(screen, 0, 0), R.id.etcomment).equals("Mother will attend"));
        click(row(screen, 0, 0).findViewById(R.id.btncomment));
        // The comment button expands the row's comment area.
        assertEquals(View.VISIBLE, row(screen, 0, 0).findViewById(R.id.llcomment).getVisibility());
    }

    /** The upcoming meeting's popup: Review opens the attend-by dialog. */
    private static Dialog review(PTM_Scheduled screen) {
        click(row(screen, 0, 0).findViewById(R.id.tvmenu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(R.id.review);
        // The popup's listener is called directly with the Review item, since its menu items are
        // not views to click.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        waitFor("the review dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedbackOnAPastMeetingIsRecordedAndShown() {
        PTM_Scheduled screen = scheduled();
        View past = row(screen, 1, 0);
        click(past.findViewById(R.id.btncomment));
        RadioGroup options = past.findViewById(R.id.rgfeedback);
        assertEquals(3, options.getChildCount());
        assertEquals("Average", ((RadioButton) options.getChildAt(1)).getText().toString());
        click(options.getChildAt(1));
        ((EditText) past.findViewById(R.id.etcomment)).setText("  Helpful meeting ");
        click(past.findViewById(R.id.btnsubmit));

        assertEquals("Record Updated Successfully", dialogMessage());
        // "Average" was the second option; it stores 612, and the reloaded group checks the button
        // whose id is 612, so button ids equal the stored ids.
        assertEquals("612", stored(1, "lovfeedbackid"));
        assertEquals("\"Helpful meeting\"", stored(1, "parentscomment"));
        ok();
        // the reloaded row shows what the stand-in stored (the comment trimmed)
        waitFor("the list to show it", () -> ((RadioGroup) row(screen, 1, 0).findViewById(R.id.rgfeedback)).getCheckedRadioButtonId() == 612
                && text(row(screen, 1, 0), R.id.etcomment).equals("Helpful meeting"));

        click(row(screen, 1, 0));
        PTM_Detail detail = next(PTM_Detail.class);
        assertEquals("Average", text(detail, R.id.tvfeedback));
        assertEquals("Helpful meeting", text(detail, R.id.tvcomment));
    }

    @Test
    public void theFormsPostNothingWithoutTheirEntriesAndShowTheServersRefusal() {
        PTM_Scheduled screen = scheduled();
        View past = row(screen, 1, 0);
        click(past.findViewById(R.id.btncomment));
        click(past.findViewById(R.id.btnsubmit));
        // With both entries missing, both prompts are listed one per line; with a blank comment of
        // spaces only, just the comment prompt remains.
        assertEquals("Select Feedback\nEnter Comment", dialogMessage());
        ok();
        click(((RadioGroup) past.findViewById(R.id.rgfeedback)).getChildAt(0));
        ((EditText) past.findViewById(R.id.etcomment)).setText("   ");
        click(past.findViewById(R.id.btnsubmit));
        assertEquals("Enter Comment", dialogMessage());
        ok();

        Dialog review = review(screen);
        click(review.findViewById(R.id.btnsubmit));
        // The review dialog has its own prompt and stays open after it.
        assertEquals("Enter Comments", dialogMessage());
        ok();
        assertTrue(review.isShowing());
        // Both comments are still JSON null, so no refused form posted anything.
        assertEquals("null", stored(1, "parentscomment"));
        assertEquals("null", stored(2, "parentscomment"));

        // the meeting is withdrawn meanwhile: the server's answer is shown and the dialog stays
        server.table("ptms").remove(server.find("ptms", SchoolServer.eq("id", 2)));
        ((EditText) review.findViewById(R.id.etcomment)).setText("Father will attend");
        click(review.findViewById(R.id.btnsubmit));
        // The server's error is shown as sent and the dialog stays open.
        assertEquals("Meeting not found.", dialogMessage());
        assertTrue(review.isShowing());
    }
}
