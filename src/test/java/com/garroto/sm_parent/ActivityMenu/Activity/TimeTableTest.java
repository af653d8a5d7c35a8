/*
 * Robolectric tests for the weekly timetable reached from the dashboard's Time Table tile, and for
 * the by-year screen that opens another year's week. Each test starts from freshStart;
 * openTimeTable returns once the day tabs exist, since they are built only after the server
 * replies. Each day is a ViewPager page found by the android:switcher tag the support
 * FragmentPagerAdapter gives its fragments, so subjects makes a page current and waits for its
 * view before reading its ListView adapter. One test reorders the server's systemdays table to
 * check that tabs follow the server's order while each page keeps its own day's periods.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.AppDriver;
import com.garroto.sm_parent.Model.TimeTable_Detail_Model;
import com.garroto.sm_parent.R;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {

    /**
     * Kept so a test can change the server's tables before the screen loads.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    /**
     * Signs in with the default number and first child; callers can read tabs right away because
     * at least one exists on return.
     */
    private static TimeTable openTimeTable() {
        MainActivity main = dashboard();
        click(tile(main, "Time Table").findViewById(R.id.layout));
        TimeTable timeTable = next(TimeTable.class);
        TabLayout tabs = timeTable.findViewById(R.id.maintab);
        waitFor("the day tabs", () -> tabs.getTabCount() > 0);
        return timeTable;
    }

    /**
     * Tab texts in tab order; the list's toString gives the bracketed, comma-separated form the
     * tests compare against.
     */
    private static List<String> tabTitles(TimeTable timeTable) {
        TabLayout tabs = timeTable.findViewById(R.id.maintab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** The subjects on the page of tab i ("-" when the page hides its list). */
    private static String subjects(TimeTable timeTable, int i) {
        ViewPager pager = timeTable.findViewById(R.id.viewpager);
        // Making the page current lets the pager create its fragment.
        pager.setCurrentItem(i);
        // A one-element array lets the lambda hand back the fragment it found, since a lambda can
        // only capture effectively final locals.
        Fragment[] page = new Fragment[1];
        waitFor("page " + i, () -> (page[0] = timeTable.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i)) != null && page[0].getView() != null);
        ListView list = page[0].getView().findViewById(R.id.lvtimetable);
        // "-" stands for a page whose list is not visible, whatever its adapter holds.
        if (list.getVisibility() != View.VISIBLE) return "-";
        StringBuilder out = new StringBuilder();
        // Subjects are joined with ", " in adapter order, so three items A, B, C give "A, B, C".
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            out.append(p > 0 ? ", " : "").append(((TimeTable_Detail_Model) list.getAdapter().getItem(p)).getSubjct());
        }
        return out.toString();
    }

    @Test
    public void weeklyTimeTableHasATabPerSchoolDayWithItsPeriods() {
        TimeTable timeTable = openTimeTable();

        // On this screen tvdate shows the academic year.
        assertEquals("2026-2027", ((TextView) timeTable.findViewById(R.id.tvdate)).getText().toString());
        // One tab per school day, Monday to Saturday, six in all.
        assertEquals("[Monday, Tuesday, Wednesday, Thursday, Friday, Saturday]", tabTitles(timeTable).toString());
        assertEquals("English, Mathematics, Science, Urdu", subjects(timeTable, 0));
        assertEquals("Islamiyat, English, Mathematics", subjects(timeTable, 4));
        assertEquals("Art, Computer", subjects(timeTable, 5));
        // Page 5 was created by the subjects call just before, so its fragment can be found
        // directly; getView with a null convertView builds a fresh row for period 0.
        View row = ((ListView) timeTable.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":5")
                .getView().findViewById(R.id.lvtimetable)).getAdapter().getView(0, null, null);
        assertEquals("Ms. Nida Shah", ((TextView) row.findViewById(R.id.tvteacher)).getText().toString());
        assertEquals("08:00 - 08:40", ((TextView) row.findViewById(R.id.tvtimeperiod)).getText().toString());
        // The row's tvdate shows the period length: 08:00 to 08:40 gives 40 min.
        assertEquals("40 min", ((TextView) row.findViewById(R.id.tvdate)).getText().toString());
    }

    @Test
    public void timeTableByAcademicYearOpensAYearsWeek() {
        // Tapping the year header opens the by-year screen.
        click(openTimeTable().findViewById(R.id.lldate));
        TimeTable_AcadYear years = next(TimeTable_AcadYear.class);
        ListView days = years.findViewById(R.id.lvtimetable_acadyear);
        TextView year = years.findViewById(R.id.tvdate);
        View previous = years.findViewById(R.id.ivprevious);
        View next = years.findViewById(R.id.ivnext);
        waitFor("the years", () -> days.getAdapter() != null);

        // The by-year screen opens on the earlier year with previous disabled and five days; next
        // moves to the later year, with six days and next disabled.
        assertEquals("2025-2026", year.getText().toString());
        assertFalse(previous.isEnabled());
        assertEquals(5, days.getAdapter().getCount());
        click(next);
        assertEquals("2026-2027", year.getText().toString());
        assertFalse(next.isEnabled());
        assertEquals(6, days.getAdapter().getCount());
        View saturday = days.getAdapter().getView(5, null, days);
        assertEquals("Saturday", ((TextView) saturday.findViewById(R.id.tvname)).getText().toString());
        assertEquals("08:00 - 09:20", ((TextView) saturday.findViewById(R.id.tvperiod)).getText().toString());

        click(previous);
        assertEquals("2025-2026", year.getText().toString());
        // Tapping the second day row of the earlier year opens a TimeTable for that year with that
        // day's tab selected.
        click(days.getAdapter().getView(1, null, days));
        TimeTable lastYear = next(TimeTable.class);
        TabLayout tabs = lastYear.findViewById(R.id.maintab);
        waitFor("the day tabs", () -> tabs.getTabCount() > 0);
        assertEquals("2025-2026", ((TextView) lastYear.findViewById(R.id.tvdate)).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Urdu, Science", subjects(lastYear, 1));
        // In the earlier year the sixth page's list is not visible.
        assertEquals("-", subjects(lastYear, 5));
    }

    @Test
    public void aTabShowsItsOwnDayWhateverDayTheServerListsFirst() {
        JsonArray days = server.table("systemdays");
        // Moving the first system day to the end makes the server list Tuesday first and Monday
        // last.
        days.add(days.remove(0));
        TimeTable timeTable = openTimeTable();

        assertEquals("[Tuesday, Wednesday, Thursday, Friday, Saturday, Monday]", tabTitles(timeTable).toString());
        // Page 0 is now Tuesday and must show Tuesday's periods; page 5 is Monday and shows the
        // list page 0 shows in the first test.
        assertEquals("Mathematics, English, Urdu, Computer", subjects(timeTable, 0));
        assertEquals("English, Mathematics, Science, Urdu", subjects(timeTable, 5));
    }

    @Test
    public void backFromAnotherYearThisWeeksPagesStillShow() {
        TimeTable thisYear = openTimeTable();
        click(thisYear.findViewById(R.id.lldate));
        TimeTable_AcadYear years = next(TimeTable_AcadYear.class);
        ListView days = years.findViewById(R.id.lvtimetable_acadyear);
        waitFor("the years", () -> days.getAdapter() != null);
        click(days.getAdapter().getView(0, null, days));
        TimeTable lastYear = next(TimeTable.class);
        waitFor("the day tabs", () -> ((TabLayout) lastYear.findViewById(R.id.maintab)).getTabCount() > 0);
        // The two backs close the earlier year's TimeTable and then the by-year screen, resuming
        // the first TimeTable.
        back();
        back();

        // Page 5 must still show this year's Saturday after another instance of the screen was
        // used and destroyed.
        assertEquals("Art, Computer", subjects(thisYear, 5));
    }

    @Test
    public void aClassWithoutATimeTableIsTold() {
        // Child index 1 is expected to be in a class with no timetable.
        MainActivity main = dashboard(AppDriver.MOBILE, AppDriver.PASSWORD, 1);
        click(tile(main, "Time Table").findViewById(R.id.layout));
        TimeTable timeTable = next(TimeTable.class);

        assertEquals("Time Table not found", dialogMessage());
        // No tabs are built when the timetable is missing.
        assertEquals(0, ((TabLayout) timeTable.findViewById(R.id.maintab)).getTabCount());
    }
}
