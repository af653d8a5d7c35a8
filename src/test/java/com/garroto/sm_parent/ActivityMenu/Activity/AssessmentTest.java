/*
 * Drives the Assessment screen end to end under Robolectric against a fresh test school server. It
 * checks the dashboard tab's figures, the exam history list and its per-subject drill-down, the
 * subject test list with its previous and next arrows, and the empty case of a child with no data.
 * Tests open the screen through assessment() or the same steps by hand, pick a tab with tab(), and
 * read rows through the row() helpers, which scroll a row into view before reading it. Two tests
 * edit the server's tables before opening the screen, so the app loads their changed values.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.R;
import com.github.lzyzsd.circleprogress.ArcProgress;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.MOBILE;
import static com.garroto.sm_parent.AppDriver.PASSWORD;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.text;
import static com.garroto.sm_parent.AppDriver.texts;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

    /**
     * The server returned by freshStart, kept so tests can change its tables before the app
     * fetches them.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        // Each test starts from a new server and app state, so one test's edits to the tables do
        // not reach another.
        server = freshStart();
    }

    /** The Assessment tile's screen, its tabs built. */
    private Assessment_Dashboard assessment() {
        // Taps the Assessment tile through its layout child, then takes the activity that tap
        // started.
        click(tile(dashboard(), "Assessment").findViewById(R.id.layout));
        Assessment_Dashboard screen = next(Assessment_Dashboard.class);
        TabLayout tabs = screen.findViewById(R.id.maintab);
        // The tabs are built after the screen opens, so the helper waits for all three before any
        // test reads a page.
        waitFor("the tabs", () -> tabs.getTabCount() == 3);
        return screen;
    }

    /**
     * Reads the arc widget's progress field by reflection and returns it as an int, so tests can
     * compare the rounded percentage the screen set.
     */
    private static int arc(Activity screen, int id) {
        ArcProgress arc = screen.findViewById(id);
        return ReflectionHelpers.getField(arc, "progress");
    }

    /** The list's row at this position, scrolled to and laid out. */
    private static View row(ListView list, int position) {
        // Waits until the list has laid out at least one row before scrolling it.
        waitFor("the rows", () -> list.getChildCount() > 0);
        list.setSelection(position);
        // setSelection only asks for a scroll, so the helper waits until the position falls inside
        // the visible range.
        waitFor("row " + position, () -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // A ListView holds child views only for visible rows, so the child index is the position
        // minus the first visible position; position 3 with rows 2 to 5 visible is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The recycler's row at this position, scrolled to and laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A one-slot array lets the lambda hand back the view it found, since a lambda can only
        // capture effectively final locals.
        View[] row = new View[1];
        // findViewByPosition returns null until the layout manager has laid out that position, so
        // this condition both waits for the row and captures it.
        waitFor("row " + position, () -> (row[0] = list.getLayoutManager().findViewByPosition(position)) != null);
        return row[0];
    }

    /**
     * Selects the tab at this index: 0 is the dashboard, 1 the exam history and 2 the subject
     * tests, as the tests below use them.
     */
    private static void tab(Activity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.maintab)).getTabAt(index).select();
    }

    @Test
    public void theDashboardShowsTheOverallAndCurrentYearFiguresAndTheTopSubjects() {
        Assessment_Dashboard screen = assessment();
        // The figures arrive after the server answers, so the test waits on the total before
        // reading the rest.
        waitFor("the overall marks", () -> text(screen, R.id.tvoverall_total).equals("800"));
        assertEquals("620", text(screen, R.id.tvoverall_obt));
        // 620 of 800 is 77.5 percent, which the arc shows rounded up to 78.
        assertEquals(78, arc(screen, R.id.apoverall_per));
        assertEquals("90 %", text(screen, R.id.tvhighest_per));
        assertEquals("77.50 %", text(screen, R.id.tvavg_per));
        assertEquals("67.50 %", text(screen, R.id.tvlowest_per));
        // the newest exam's subjects, best first: Mathematics 92, English 78, Science 74 (Urdu 70 left out)
        assertEquals("Mathematics", text(screen, R.id.tvsubject1));
        assertEquals("100", text(screen, R.id.tvsubject1_total));
        assertEquals("92", text(screen, R.id.tvsubject1_obt));
        assertEquals("92 %", text(screen, R.id.tvsubject1_per));
        assertEquals("English", text(screen, R.id.tvsubject2));
        assertEquals("Science", text(screen, R.id.tvsubject3));
        assertEquals("74 %", text(screen, R.id.tvsubject3_per));

        // The current-year figures match the newest exam: 92 + 78 + 74 + 70 = 314 of 400, which is
        // 78.5 percent, shown on the arc as 79, with 92 highest and 70 lowest.
        assertEquals(79, arc(screen, R.id.apoverall_per_current));
        assertEquals("92 %", text(screen, R.id.tvhighest_per_current));
        assertEquals("78.50 %", text(screen, R.id.tvavg_per_current));
        assertEquals("70 %", text(screen, R.id.tvlowest_per_current));
        assertEquals("Mathematics", text(screen, R.id.tvsubject1_current));
        assertEquals("78", text(screen, R.id.tvsubject2_obt_current));
        assertEquals("Science", text(screen, R.id.tvsubject3_current));
    }

    @Test
    public void theExamHistoryListsTheExamsAndOneOpensItsMarksBySubject() {
        Assessment_Dashboard screen = assessment();
        tab(screen, 1);
        ListView list = screen.findViewById(R.id.lv_examhistory);
        View mid = row(list, 0);
        // The count is read after row(), which has already waited for the list to fill.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Mid Term Examination", text(mid, R.id.tvexamname));
        assertEquals("Term", text(mid, R.id.tvexamtype));
        assertEquals("05-Oct-2026 to 15-Oct-2026", text(mid, R.id.tvexamperiod));
        assertEquals("78.50 %", text(mid, R.id.tvpercentage));
        assertEquals("B", text(mid, R.id.tvgrade));
        assertEquals("400", text(mid, R.id.tvtotalmarks));
        assertEquals("314", text(mid, R.id.tvobtmarks));
        assertEquals("Steady progress in Mathematics", text(mid, R.id.tvremarks));
        // A passing exam's obtained marks are drawn in the green resource color.
        assertEquals(screen.getResources().getColor(R.color.green), ((TextView) mid.findViewById(R.id.tvobtmarks)).getCurrentTextColor());
        View last = row(list, 1);
        assertEquals("Final Examination", text(last, R.id.tvexamname));
        // The older Final Examination comes second, so the history runs newest first.
        assertEquals("02-Mar-2026 to 12-Mar-2026", text(last, R.id.tvexamperiod));

        // Tapping a history row opens that exam's marks per subject in Assisment_ExamHistory.
        click(last);
        Assisment_ExamHistory exam = next(Assisment_ExamHistory.class);
        ListView subjects = exam.findViewById(R.id.lvsubjects);
        View english = row(subjects, 0);
        assertEquals(4, subjects.getAdapter().getCount());
        // The exam's name appears among the screen's texts with a trailing newline.
        assertTrue(texts(exam).contains("Final Examination\n"));
        assertEquals("English", text(english, R.id.tvsubject));
        assertEquals("100", text(english, R.id.tvtotal));
        assertEquals("72", text(english, R.id.tvobt));
        assertEquals("72 %", text(english, R.id.tvper));
        // Row 3 is the last of the four subjects, and row() scrolls it into view if it is not laid
        // out.
        assertEquals("Urdu", text(row(subjects, 3), R.id.tvsubject));
        assertEquals("65", text(row(subjects, 3), R.id.tvobt));
    }

    @Test
    public void aSubjectsTestsShowAndTheArrowsMoveToTheNextAndPreviousSubject() {
        Assessment_Dashboard screen = assessment();
        tab(screen, 2);
        RecyclerView subjects = screen.findViewById(R.id.rvtestsubject);
        // The recycler gets its adapter only once the subjects load, so the test waits for it
        // before counting.
        waitFor("the subjects", () -> subjects.getAdapter() != null);
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("Mathematics", text(row(subjects, 0), R.id.tvsubject));
        // Each subject row shows how many tests it has: three for Mathematics and two for Science.
        assertEquals("3", text(row(subjects, 0), R.id.tvtotalcount));
        assertEquals("2", text(row(subjects, 1), R.id.tvtotalcount));

        // Opening the last subject leaves no next subject, so the next arrow is disabled and the
        // previous one enabled.
        click(row(subjects, 1));
        Test_Assessment_Detail detail = next(Test_Assessment_Detail.class);
        RecyclerView tests = detail.findViewById(R.id.lvtestassess_detail);
        View previous = detail.findViewById(R.id.ivprevious);
        View nextArrow = detail.findViewById(R.id.ivnext);
        // On this screen the tvdate view holds the subject's name.
        assertEquals("Science", text(detail, R.id.tvdate));
        assertEquals(2, tests.getAdapter().getItemCount());
        assertEquals("Plants and Animals", text(row(tests, 0), R.id.tvtestname));
        assertFalse(nextArrow.isEnabled());
        assertTrue(previous.isEnabled());

        // The previous arrow switches this same screen to Mathematics, replacing the tests in the
        // same recycler rather than starting a new activity.
        click(previous);
        assertEquals("Mathematics", text(detail, R.id.tvdate));
        assertEquals(3, tests.getAdapter().getItemCount());
        View fractions = row(tests, 0);
        assertEquals("Fractions", text(fractions, R.id.tvtestname));
        assertEquals("20", text(fractions, R.id.tvmaxmark));
        assertEquals("18", text(fractions, R.id.tvpassmark));
        assertEquals("A+", text(fractions, R.id.tvgrade));
        assertEquals("90%", text(fractions, R.id.tvpercent));
        assertEquals("14-Sep-2026", text(fractions, R.id.tvdate));
        // Mathematics is the first subject, so the previous arrow is now disabled.
        assertFalse(previous.isEnabled());

        click(nextArrow);
        assertEquals("Science", text(detail, R.id.tvdate));
        assertEquals("States of Matter", text(row(tests, 1), R.id.tvtestname));
    }

    @Test
    public void aTestsPercentKeepsItsDecimals() {
        // Changes the fourth test in the server table, which this test expects to be Plants and
        // Animals, before the screen loads it.
        JsonObject plants = server.table("tests").get(3).getAsJsonObject();
        plants.addProperty("tsttotalmarks", 26);
        plants.addProperty("tstobtainmarks", 19);
        Assessment_Dashboard screen = assessment();
        tab(screen, 2);
        RecyclerView subjects = screen.findViewById(R.id.rvtestsubject);
        waitFor("the subjects", () -> subjects.getAdapter() != null);
        click(row(subjects, 1));
        RecyclerView tests = next(Test_Assessment_Detail.class).findViewById(R.id.lvtestassess_detail);
        assertEquals("Plants and Animals", text(row(tests, 0), R.id.tvtestname));
        // 19 of 26 is 73.0769 percent, which shows rounded to two decimals as 73.08%.
        assertEquals("73.08%", text(row(tests, 0), R.id.tvpercent));
    }

    @Test
    public void aFailedExamShowsItsMarksInRed() {
        // Sets every mark of the second exam in the table, the Mid Term shown first in the
        // history, to 30.
        for (JsonElement mark : server.table("exams").get(1).getAsJsonObject().getAsJsonArray("marks")) {
            mark.getAsJsonObject().addProperty("obtainedmark", 30);
        }
        Assessment_Dashboard screen = assessment();
        tab(screen, 1);
        View mid = row((ListView) screen.findViewById(R.id.lv_examhistory), 0);
        // Four subjects at 30 each give 120 of 400, which is 30 percent and grades F.
        assertEquals("30 %", text(mid, R.id.tvpercentage));
        assertEquals("F", text(mid, R.id.tvgrade));
        int red = screen.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) mid.findViewById(R.id.tvobtmarks)).getCurrentTextColor());
        // A failed exam draws both the obtained marks and the result status in the red resource
        // color.
        assertEquals(red, ((TextView) mid.findViewById(R.id.tvresultstatus)).getCurrentTextColor());
    }

    @Test
    public void aChildWithoutExamsOrTestsSeesEmptyTabs() {
        // Opens the dashboard for child index 1 instead, then repeats the steps of assessment() by
        // hand.
        click(tile(dashboard(MOBILE, PASSWORD, 1), "Assessment").findViewById(R.id.layout));
        Assessment_Dashboard screen = next(Assessment_Dashboard.class);
        waitFor("the tabs", () -> ((TabLayout) screen.findViewById(R.id.maintab)).getTabCount() == 3);
        // With no exams the figures stay empty strings rather than showing zeros.
        assertEquals("", text(screen, R.id.tvoverall_total));
        assertEquals("", text(screen, R.id.tvsubject1));
        tab(screen, 1);
        // The exam history never gets an adapter when there are no exams.
        assertNull(((ListView) screen.findViewById(R.id.lv_examhistory)).getAdapter());
        tab(screen, 2);
        // both pages have a tvrecord: the one beside the subjects' list
        waitFor("no record", () -> {
            // The subject list is looked up on each check, since the page may not exist yet when
            // the tab is first selected.
            View tests = screen.findViewById(R.id.rvtestsubject);
            // Searching from the list's parent reaches the tests page's own tvrecord, whereas an
            // activity-wide lookup returns whichever match it finds first.
            return tests != null && ((View) tests.getParent()).findViewById(R.id.tvrecord).getVisibility() == View.VISIBLE;
        });
    }
}
