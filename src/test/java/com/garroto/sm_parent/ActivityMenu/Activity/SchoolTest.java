/*
 * Robolectric tests that open the dashboard's School tile and check its sub-screens: contact
 * details, the events calendar and list, the photo gallery and invitations. Each test starts from
 * freshStart, which gives a new SchoolServer and cleared preferences. It then reaches the School
 * screen through school(), and AppDriver's click and next build each activity the app starts, in
 * turn. Server replies come in on the main looper, so views are read only after waitFor has polled
 * them into place. Event days are built from YearMonth.now(), so the expected cells move with the
 * current month.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.Gallery.GalleryList;
import com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail.ContactUs;
import com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail.Event;
import com.garroto.sm_parent.Model.SMMessage_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Fullscreen_Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.clickItem;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.texts;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    /**
     * Kept from setUp so a test can edit the server's tables before a screen loads, or read them
     * after an action.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        // Runs before each test, so no screen, preference or server row carries over from an
        // earlier test.
        server = freshStart();
    }

    /**
     * Taps the tile's R.id.layout view, where AppDriver.tile says a tap opens the screen, and
     * returns the School activity that starts; next fails the test if any other screen opens.
     */
    private School school() {
        click(tile(dashboard(), "School").findViewById(R.id.layout));
        return next(School.class);
    }

    /**
     * The drawable resource a drawable was inflated from, read through Robolectric's shadow, so
     * icons and backgrounds can be compared by R.drawable id rather than by pixels.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void contactUsShowsTheSchoolsDetailsStaffAndSiteLinks() {
        click(school().findViewById(R.id.tvcontactus));
        ContactUs contact = next(ContactUs.class);
        TextView phone = contact.findViewById(R.id.tvcontact);
        // The contact fields fill only after the server replies, so this polls until the phone
        // text is non-empty before the exact values are compared.
        waitFor("the school's details", () -> phone.getText().length() > 0);
        assertEquals("042-3575-0000", phone.getText().toString());
        assertEquals("info@greenvalley.edu.pk", ((TextView) contact.findViewById(R.id.tvemail)).getText().toString());
        assertEquals("12 Canal Road, Lahore", ((TextView) contact.findViewById(R.id.tvschaddress)).getText().toString());
        RecyclerView staff = contact.findViewById(R.id.rv_pro_list);
        RecyclerView sites = contact.findViewById(R.id.rv_icon);
        // Both lists fill after the reply; two staff rows and three site icons must be laid out
        // before children are read by index.
        waitFor("the staff and the site icons", () -> staff.getChildCount() == 2 && sites.getChildCount() == 3);
        // texts puts each visible text on its own line, so this checks each staff name followed by
        // that person's e-mail, in list order.
        assertTrue(texts(contact).contains("Nadia Aslam\npro@greenvalley.edu.pk\nUsman Tariq\nadmissions@greenvalley.edu.pk\n"));
        // the e-mail is a text, not an icon; facebook, instagram and whatsapp are icons
        assertEquals(R.drawable.fb, resId(((ImageView) sites.getChildAt(0).findViewById(R.id.riv_site)).getDrawable()));
        assertEquals(R.drawable.whatsapp, resId(((ImageView) sites.getChildAt(2).findViewById(R.id.riv_site)).getDrawable()));

        // The tap must start a chooser wrapping a VIEW intent for the school's page;
        // getNextStartedActivity also takes it off Robolectric's list, so a later next() does not
        // pick it up.
        click(sites.getChildAt(0));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://facebook.com/greenvalleyschool", browse.getDataString());
    }

    @Test
    public void aSchoolWithoutARecordSaysSo() {
        // With the first row of the schools table gone before the screen opens, the contact lookup
        // finds nothing and the app is expected to say so in a dialog.
        server.table("schools").remove(0);
        click(school().findViewById(R.id.tvcontactus));
        // ContactUs still opens; it has to be built through next before its dialog can be shown
        // and read.
        next(ContactUs.class);
        assertEquals("No record found", dialogMessage());
    }

    /** The event tag on the calendar's cell for the day, or "" (the cells are built as the grid builds them). */
    private static String tagOn(Event event, LocalDate day) {
        GridView grid = event.findViewById(R.id.gv_calender);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Adapter items are java.util.Date; each is turned into a local date in the system
            // zone so it can be compared with the LocalDate the caller built.
            Date cell = (Date) grid.getAdapter().getItem(i);
            if (cell.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) {
                // getView with a null convertView builds a fresh cell, so the tag read is what the
                // adapter produces now and not a recycled view's text.
                return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvdetail)).getText().toString();
            }
        }
        // A day with no cell in the grid fails the test, unlike a day that has a cell but no tag,
        // which returns "".
        throw new AssertionError("no cell for " + day);
    }

    private static void showsMonth(Event event, YearMonth month) {
        // The expected header is the full US-English month name, a space, then the four-digit
        // year.
        String title = month.getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " " + month.getYear();
        TextView tvdate = event.findViewById(R.id.lldate).findViewById(R.id.tvdate);
        waitFor(title, () -> {
            GridView grid = event.findViewById(R.id.gv_calender);
            // The grid and its adapter may still be null when polling starts; checking one cell in
            // the middle of the grid as well as the header makes sure the adapter was rebuilt for
            // the new month, not only the title.
            return tvdate.getText().toString().equals(title) && grid != null && grid.getAdapter() != null
                    && ((Date) grid.getAdapter().getItem(20)).toInstant().atZone(ZoneId.systemDefault()).getMonthValue() == month.getMonthValue();
        });
    }

    @Test
    public void eventsShowTheMonthsCalendarAndListAndMoveByMonth() {
        click(school().findViewById(R.id.tvevent));
        Event event = next(Event.class);
        YearMonth now = YearMonth.now();
        // The screen opens on the current month.
        showsMonth(event, now);
        // Sports Day is one day; Mid-term Exams runs over days 16 to 18 (see the list check
        // below), so day 17 is a middle day; Winter Break starts on day 28 and runs into next
        // month, so the month's last day must carry it too.
        assertEquals("Sports Day", tagOn(event, now.atDay(5)));
        assertEquals("Mid-term Exams", tagOn(event, now.atDay(17)));
        assertEquals("Winter Break", tagOn(event, now.atDay(28)));
        assertEquals("Winter Break", tagOn(event, now.atEndOfMonth()));
        // the break's days in the next month are not this month's first days
        assertEquals("", tagOn(event, now.atDay(1)));
        // Day 3 is where the break ends next month, so this month's day 3 must stay untagged.
        assertEquals("", tagOn(event, now.atDay(3)));
        // today is marked
        GridView grid = event.findViewById(R.id.gv_calender);
        int today = 0;
        while (!((Date) grid.getAdapter().getItem(today)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now())) today++;
        // Today's cell is expected to carry the blue_round background on its date text.
        assertEquals(R.drawable.blue_round, resId(grid.getAdapter().getView(today, null, grid).findViewById(R.id.tvdate).getBackground()));

        TabLayout tabs = event.findViewById(R.id.maintab);
        assertEquals("Calendar", tabs.getTabAt(0).getText().toString());
        // Selecting the second tab shows the list of the month's events.
        tabs.getTabAt(1).select();
        RecyclerView list = event.findViewById(R.id.rv_eventdetail);
        // Three events this month, one row each.
        waitFor("the list of events", () -> list.getChildCount() == 3);
        // List dates use a two-digit day, short month and four-digit year in US English; a one-day
        // event shows a single date, a range shows From and To, and the break's To date falls in
        // next month.
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);
        assertTrue(texts(event).contains(day.format(now.atDay(5)) + "\nSports Day\n"
                + "From " + day.format(now.atDay(16)) + " To " + day.format(now.atDay(18)) + "\nMid-term Exams\n"
                + "From " + day.format(now.atDay(28)) + " To " + day.format(now.plusMonths(1).atDay(3)) + "\nWinter Break\n"));

        // In next month the break's tail is on day 3, Parents' Day on day 20, and day 28 has no
        // event.
        click(event.findViewById(R.id.ivnext));
        showsMonth(event, now.plusMonths(1));
        assertEquals("Winter Break", tagOn(event, now.plusMonths(1).atDay(3)));
        assertEquals("Parents' Day", tagOn(event, now.plusMonths(1).atDay(20)));
        assertEquals("", tagOn(event, now.plusMonths(1).atDay(28)));

        click(event.findViewById(R.id.ivprevious));
        // Two steps back from next month land on the previous month.
        click(event.findViewById(R.id.ivprevious));
        showsMonth(event, now.minusMonths(1));
        // In the previous month the event list view is expected to be GONE.
        assertEquals(View.GONE, event.findViewById(R.id.rv_eventdetail).getVisibility());
    }

    private static void swipe(View view, float fromY, float toY) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; all three
        // events share downTime t so they form one gesture lasting 80 ms, with the move at the
        // midpoint, e.g. 600 to 100 moves through 350 and drags up by 500 pixels.
        long t = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void swipingTheCalendarMovesAMonthUntilTheSessionEnds() {
        click(school().findViewById(R.id.tvevent));
        Event event = next(Event.class);
        YearMonth now = YearMonth.now();
        showsMonth(event, now);
        // An upward drag on the grid moves forward one month.
        swipe(event.findViewById(R.id.gv_calender), 600, 100);
        showsMonth(event, now.plusMonths(1));
        // the session ends two months on
        click(event.findViewById(R.id.ivnext));
        showsMonth(event, now.plusMonths(2));
        // On the session's last month the next arrow is disabled, and a further upward drag only
        // brings a toast.
        assertFalse(event.findViewById(R.id.ivnext).isEnabled());
        swipe(event.findViewById(R.id.gv_calender), 600, 100);
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        // A downward drag goes back one month.
        swipe(event.findViewById(R.id.gv_calender), 100, 600);
        showsMonth(event, now.plusMonths(1));
    }

    @Test
    public void theGalleryShowsAMonthsEventsTheirPhotosAndOnePhotoFullScreen() {
        School school = school();
        // rv_gallery holds one row per month; the test expects two rows, this month and last
        // month.
        RecyclerView months = school.findViewById(R.id.rv_gallery);
        YearMonth now = YearMonth.now();
        DateTimeFormatter month = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("MMM, dd", Locale.US);
        // Each month row shows the full month and year, then each event's date as short month,
        // comma and two-digit day, then its text.
        waitFor("this month's events", () -> texts(school).contains(month.format(now) + "\n" + day.format(now.atDay(5)) + "\nSports Day: races and the march past\n"));
        assertEquals(2, months.getAdapter().getItemCount());
        // Scrolling to row 1 gets it laid out, so texts can find its events.
        months.scrollToPosition(1);
        waitFor("last month's events", () -> texts(school).contains(month.format(now.minusMonths(1)) + "\n"
                + day.format(now.minusMonths(1).atDay(14)) + "\nScience Fair projects\n"
                + day.format(now.minusMonths(1).atDay(22)) + "\nClass 5 trip to the Lahore Museum\n"));
        months.scrollToPosition(0);
        // Scrolling back rebinds row 0; waiting on its title makes sure getChildAt(0) is this
        // month before its first event is tapped.
        waitFor("this month again", () -> ((TextView) months.getChildAt(0).findViewById(R.id.tveventname)).getText().toString().equals(month.format(now)));

        RecyclerView events = months.getChildAt(0).findViewById(R.id.rv_eventdata);
        click(events.getChildAt(0));
        GalleryList gallery = next(GalleryList.class);
        GridView photos = gallery.findViewById(R.id.gvgallery);
        // Three photos, and the third's drawable has become a BitmapDrawable, so the images finish
        // after the grid is laid out.
        waitFor("the photos", () -> photos.getChildCount() == 3
                && ((ImageView) photos.getChildAt(2)).getDrawable() instanceof BitmapDrawable);
        // clickItem on index 1 opens the second photo full screen; its path comes over in the
        // Response extra.
        clickItem(photos, 1);
        Fullscreen_Image full = next(Fullscreen_Image.class);
        assertEquals("gallery/sports-2.png", full.getIntent().getStringExtra("Response"));
        ImageView image = full.findViewById(R.id.viewimage1);
        waitFor("the photo", () -> image.getDrawable() instanceof BitmapDrawable);
    }

    private static ImageView status(ListView list, int row) {
        // row is a child index, so it reaches only rows currently laid out, not adapter positions.
        return list.getChildAt(row).findViewById(R.id.ivstatus);
    }

    @Test
    public void invitationsShowReadAndUnreadAndReloadWhenOneIsDone() {
        click(school().findViewById(R.id.tvinvitation));
        Invitation invitations = next(Invitation.class);
        ListView list = invitations.findViewById(R.id.lvmessage);
        waitFor("the invitations", () -> list.getChildCount() == 2);
        // The age label counts days from the invitation's fixed send day to today, so the expected
        // text is Today for 0, Yesterday for 1, and otherwise the count with days ago, e.g. 40
        // days ago.
        long days = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 11), LocalDate.now());
        assertTrue(texts(invitations).contains("Annual prize distribution: parents are invited\nFri, 11 Dec 2026\n"
                + (days == 0 ? "Today" : days == 1 ? "Yesterday" : days + " days ago") + "\n"));
        // For the older invitation only the title and date are checked.
        assertTrue(texts(invitations).contains("Science fair opening ceremony\nSat, 28 Nov 2026\n"));
        // Row 0 is unread, with the unread icon and a grey_shade background; row 1 is read, with
        // the green icon.
        assertEquals(R.drawable.icon_unread, resId(status(list, 0).getBackground()));
        assertEquals(invitations.getResources().getColor(R.color.grey_shade), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertEquals(R.drawable.icon_green, resId(status(list, 1).getBackground()));

        // the detail marks the invitation read and returns RESULT_OK: the list reloads
        click(list.getChildAt(0));
        MessageType_Detail detail = next(MessageType_Detail.class);
        // The detail receives the list's header name and the tapped row's SMMessage_Model as
        // extras.
        assertEquals("Invitation", detail.getIntent().getStringExtra("header"));
        assertEquals("Annual prize distribution: parents are invited", ((SMMessage_Model) detail.getIntent().getSerializableExtra("response")).getTitle());
        // Polls the server's messages table until row id 4 has the status the wait message calls
        // read.
        waitFor("the invitation marked read", () -> server.find("messages", SchoolServer.eq("id", 4)).get("statusid").getAsInt() == 392);
        // back hands the detail's result to Invitation through Robolectric before resuming it; row
        // 0 turning green shows the list was fetched again.
        back();
        waitFor("the reloaded list", () -> list.getChildCount() == 2 && resId(status(list, 0).getBackground()) == R.drawable.icon_green);
    }
}
