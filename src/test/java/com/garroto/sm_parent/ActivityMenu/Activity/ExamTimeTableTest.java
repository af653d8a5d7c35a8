/*
 * Robolectric tests of the exam timetable screens: the schedule list for the chosen academic year,
 * the per-subject exam detail, and each subject's syllabus with its books, free text and files,
 * including audio played through MediaPlayer. Helpers open the timetable from the dashboard, fetch
 * a ViewPager page once its fragment view exists, and flatten a list row's visible texts into one
 * line each so whole rows can be compared. Several tests edit the server's data before opening a
 * screen to check that missing fields are handled. Audio tests register the clip length with
 * ShadowMediaPlayer before the screen hands the file to its player.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.AppDriver;
import com.garroto.sm_parent.Model.TM_Grid_MenuModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.google.gson.JsonNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.clickItem;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.idleFor;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTimeTableTest {

    /**
     * Reassigned before every test; tests edit its tables before opening a screen.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    /**
     * child is the index of the child opened on the dashboard; 0 has schedules and 1 has none.
     */
    private static ExamTimeTable openExams(int child) {
        MainActivity main = dashboard(AppDriver.MOBILE, AppDriver.PASSWORD, child);
        // the tile is below the fold: once the grid is laid out, scroll down to it
        GridView grid = main.findViewById(R.id.gvdashboard);
        // Looks up a tile on the grid before scrolling; the result is dropped.
        tile(main, "Diary");
        // Items are matched by model title and selected by position, since the tile's view does
        // not exist until it is scrolled into view.
        for (int p = 0; p < grid.getCount(); p++) {
            if (((TM_Grid_MenuModel) grid.getAdapter().getItem(p)).getTitle().equals("Exam Time Table")) grid.setSelection(p);
        }
        waitFor("the tile", () -> tile(main, "Exam Time Table") != null);
        click(tile(main, "Exam Time Table").findViewById(R.id.layout));
        ExamTimeTable exams = next(ExamTimeTable.class);
        ViewGroup years = exams.findViewById(R.id.llacadyearname);
        // Years are added as rows of llacadyearname; the screen is returned once at least one
        // exists.
        waitFor("the years", () -> years.getChildCount() > 0);
        return exams;
    }

    /** The page of tab i once its view exists. */
    private static View page(ExamTimeTable exams, int i) {
        ((ViewPager) exams.findViewById(R.id.viewpager)).setCurrentItem(i);
        // A one-element array lets the lambda hand the found fragment out.
        Fragment[] page = new Fragment[1];
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // page's fragment is found by that tag and used only once its view exists.
        waitFor("page " + i, () -> (page[0] = exams.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i)) != null && page[0].getView() != null);
        return page[0].getView();
    }

    /** The texts of row p of a list, one per line. */
    private static String row(ListView list, int p) {
        // The row is built from a null convertView and its texts gathered in layout order.
        StringBuilder out = new StringBuilder();
        collect(list.getAdapter().getView(p, null, list), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views and their children add nothing, so the string holds only what is shown.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; each other text ends with a newline, so "From " and the date
        // become separate lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        // Nested ListViews are not walked into.
        if (view instanceof ListView) return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static CheckBox tick(ExamTimeTable exams, int year) {
        // Each year row holds its CheckBox as the second child, at index 1.
        return (CheckBox) ((ViewGroup) ((ViewGroup) exams.findViewById(R.id.llacadyearname)).getChildAt(year)).getChildAt(1);
    }

    @Test
    public void examScheduleOfTheActiveYearAnotherYearAndNone() {
        ExamTimeTable exams = openExams(0);
        TextView year = exams.findViewById(R.id.tvacadyear);
        // Two tabs: exams on page 0 and tests on page 1.
        waitFor("the schedules", () -> ((TabLayout) exams.findViewById(R.id.maintab)).getTabCount() == 2);

        assertEquals("2026-2027", year.getText().toString());
        // The shown year 2026-2027 is the ticked row at index 1.
        assertTrue(tick(exams, 1).isChecked());
        assertFalse(tick(exams, 0).isChecked());
        // The year list stays collapsed until llacadyear is clicked.
        assertEquals(View.GONE, exams.findViewById(R.id.llacadyearname).getVisibility());
        ListView exam = page(exams, 0).findViewById(R.id.lv_examtimetable);
        // The whole row is compared, one visible text per line, including the label texts "From "
        // and " To ".
        assertEquals("Mid Term Examination\nOpen\nClass 5\n2026-2027\nFrom \n14-Dec-2026\n To \n18-Dec-2026\nSubjects: \n4\n", row(exam, 0));
        ListView test = page(exams, 1).findViewById(R.id.lv_examtimetable);
        assertTrue(row(test, 0).startsWith("December Monthly Test\nClosed\n"));

        click(exams.findViewById(R.id.llacadyear));
        assertEquals(View.VISIBLE, exams.findViewById(R.id.llacadyearname).getVisibility());
        // Ticking the other year loads its schedules and collapses the list again.
        click(tick(exams, 0));
        waitFor("the other year", () -> year.getText().toString().equals("2025-2026"));
        assertTrue(tick(exams, 0).isChecked());
        assertFalse(tick(exams, 1).isChecked());
        assertEquals(View.GONE, exams.findViewById(R.id.llacadyearname).getVisibility());
        // The page and its list are looked up inside the condition, so a view replaced by the
        // reload is picked up.
        waitFor("the year's exam", () -> {
            ListView list = page(exams, 0).findViewById(R.id.lv_examtimetable);
            return list.getAdapter() != null && row(list, 0).startsWith("Final Examination\nClosed\n");
        });
        View testPage = page(exams, 1);
        // The other year has no test, so page 1 shows tvrecord and hides its list.
        assertEquals(View.VISIBLE, testPage.findViewById(R.id.tvrecord).getVisibility());
        assertEquals(View.GONE, testPage.findViewById(R.id.lv_examtimetable).getVisibility());

        // Child 1 has no schedule at all, so the whole pager area is hidden.
        freshStart();
        ExamTimeTable none = openExams(1);
        waitFor("no schedule", () -> none.findViewById(R.id.tvrecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.llviewpager).getVisibility());
    }

    private static ExamTimeTableDetail openMidTerm() {
        ExamTimeTable exams = openExams(0);
        waitFor("the schedules", () -> ((TabLayout) exams.findViewById(R.id.maintab)).getTabCount() == 2);
        ListView exam = page(exams, 0).findViewById(R.id.lv_examtimetable);
        // Clicking row 0 of the exam page opens its detail.
        click(exam.getAdapter().getView(0, null, exam));
        return next(ExamTimeTableDetail.class);
    }

    private static ExamSylabus syllabus(ExamTimeTableDetail detail, int subject) {
        ListView list = detail.findViewById(R.id.lv_timetable_detail);
        // The syllabus is opened through the row's llsyllabus view, not the row itself.
        click(list.getAdapter().getView(subject, null, list).findViewById(R.id.llsyllabus));
        return next(ExamSylabus.class);
    }

    @Test
    public void examDetailAndItsSyllabi() {
        ExamTimeTableDetail detail = openMidTerm();
        ListView subjects = detail.findViewById(R.id.lv_timetable_detail);
        // Four subjects; the fourth has no syllabus, as the last check below shows.
        assertEquals(4, subjects.getAdapter().getCount());
        assertEquals("Monday\n14 Dec 2026\nEnglish\nTime: \n09:00 AM\n - \n11:00 AM\nMax Marks: \n100\nPassing Marks: \n40\nView Syllabus\n",
                row(subjects, 0));
        // Each subject row has its own grid of assessment types; its second entry reads "- Oral".
        GridView types = subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.grdassessmenttype);
        assertEquals("- Oral", ((TextView) types.getAdapter().getView(1, null, types)).getText().toString());

        ExamSylabus english = syllabus(detail, 0);
        ExpandableListView books = english.findViewById(R.id.expsylabus);
        waitFor("the books", () -> books.getVisibility() == View.VISIBLE && books.getExpandableListAdapter() != null);
        assertEquals("Syllabus (English)", ((TextView) english.findViewById(R.id.tvsubject)).getText().toString());
        assertEquals(2, books.getExpandableListAdapter().getGroupCount());
        // Clicking position 0 expands the first book's group.
        clickItem(books, 0);
        assertTrue(books.isGroupExpanded(0));
        // getChildView builds group 0's first child, a unit whose topics sit in llchapter.
        View unit = books.getExpandableListAdapter().getChildView(0, 0, false, null, books);
        assertEquals("Unit 1: The Lost Kite", ((TextView) unit.findViewById(R.id.tvchapter)).getText().toString());
        assertEquals("1) Reading comprehension", ((TextView) ((ViewGroup) unit.findViewById(R.id.llchapter)).getChildAt(0)
                .findViewById(R.id.tvtopic)).getText().toString());
        back();

        // the stand-in's file address, which the player is given (it plays 65 s)
        Uri audio = Uri.parse(BaseClass.smurl.replace("api/", "") + "uploads/syllabus/times-tables.mp3");
        // addMediaInfo has to come before the screen gives the player this source, or the shadow
        // has no info for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ExamSylabus maths = syllabus(detail, 1);
        ListView files = maths.findViewById(R.id.lvattachment);
        // Three files in order: audio, video and a document.
        waitFor("the attachments", () -> files.getChildCount() == 3);
        click(files.getChildAt(0).findViewById(R.id.play));
        assertTrue(maths.player.isPlaying());
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio), shadowOf(maths.player).getDataSource());
        // 65000 ms shows as 1:05 in the row's total time.
        assertEquals("1:05", ((TextView) files.getChildAt(0).findViewById(R.id.tvtotal_min)).getText().toString());
        click(files.getChildAt(1).findViewById(R.id.llvideo));
        assertEquals("video/*", shadowOf(maths).getNextStartedActivity().getType());
        click(files.getChildAt(2));
        Intent document = shadowOf(maths).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), document.getComponent().getClassName());
        // Documents open in WebActivity with their address in the url extra.
        assertTrue(document.getStringExtra("url").endsWith(".pdf"));
        // the video viewer is another app (an intent without a class): no result is to come back from it
        while (shadowOf(maths).getNextStartedActivityForResult() != null) {
        }
        // Each back returns to the detail screen, from which the next syllabus is opened.
        back();

        ExamSylabus science = syllabus(detail, 2);
        TextView text = science.findViewById(R.id.tvcustomdetail);
        // Science has free text instead of books, shown in tvcustomdetail.
        waitFor("the text", () -> text.getVisibility() == View.VISIBLE);
        assertTrue(text.getText().toString().startsWith("Science for Class 5"));
        back();

        ListView list = detail.findViewById(R.id.lv_timetable_detail);
        click(list.getAdapter().getView(3, null, list).findViewById(R.id.llsyllabus));
        // The fourth subject has no syllabus, so a dialog shows instead of a new screen.
        assertEquals("Syllabus detail not found", dialogMessage());
    }

    @Test
    public void thePlayButtonPausesAndResumesAndTheClipsEndResetsTheRow() {
        // A 2000 ms clip, so idling 3000 ms below runs it to its end.
        ExamSylabus maths = mathsSyllabusWithAudio(2000);
        ListView files = maths.findViewById(R.id.lvattachment);
        View play = files.getChildAt(0).findViewById(R.id.play);

        // The first click starts playback and the second pauses it.
        click(play);
        click(play);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(maths.player).getState());
        click(play);
        assertTrue(maths.player.isPlaying());
        // After the clip ends the player stops, isStarted clears and the row's current time resets
        // to 0:00.
        idleFor(3000);
        assertFalse(maths.player.isPlaying());
        assertFalse(maths.isStarted);
        assertEquals("0:00", ((TextView) files.getChildAt(0).findViewById(R.id.tvcur_min)).getText().toString());
    }

    @Test
    public void aScheduleWithoutItsYearStillShows() {
        // The first schedule loses its academic year, so the row goes from the class straight to
        // "From".
        server.table("examschedules").get(0).getAsJsonObject().add("sMAcademicYear", JsonNull.INSTANCE);
        ExamTimeTable exams = openExams(0);
        waitFor("the schedules", () -> ((TabLayout) exams.findViewById(R.id.maintab)).getTabCount() == 2);
        assertTrue(row(page(exams, 0).findViewById(R.id.lv_examtimetable), 0).startsWith("Mid Term Examination\nOpen\nClass 5\nFrom"));
    }

    @Test
    public void aRecycledRowShowsNoAssessmentTypesForASubjectWithoutThem() {
        // Removing Mathematics' sub-detail list leaves it without assessment types.
        server.table("examschedules").get(0).getAsJsonObject().getAsJsonArray("sMExamScheduledtls").get(1).getAsJsonObject().remove("SMExamSchedulesubdtl");
        ListView subjects = openMidTerm().findViewById(R.id.lv_timetable_detail);
        // the English row, recycled for Mathematics
        View row = subjects.getAdapter().getView(1, subjects.getAdapter().getView(0, null, subjects), subjects);
        // The recycled row must drop English's grid adapter instead of showing its types.
        assertNull(((GridView) row.findViewById(R.id.grdassessmenttype)).getAdapter());
    }

    @Test
    public void aSubjectWithoutItsNameStillOpensItsSyllabus() {
        // Mathematics' subject object is removed, and its syllabus must still open.
        server.table("examschedules").get(0).getAsJsonObject().getAsJsonArray("sMExamScheduledtls").get(1).getAsJsonObject().remove("sMSubject");
        ListView subjects = openMidTerm().findViewById(R.id.lv_timetable_detail);
        click(subjects.getAdapter().getView(1, null, subjects).findViewById(R.id.llsyllabus));
        next(ExamSylabus.class);
    }

    @Test
    public void anUntypedFileShowsAsADocument() {
        // The third file loses its lov type and shows as a document with its file name.
        server.table("examsyllabus").get(1).getAsJsonObject().getAsJsonArray("attachments").get(2).getAsJsonObject().remove("lov");
        ListView files = syllabus(openMidTerm(), 1).findViewById(R.id.lvattachment);
        waitFor("the attachments", () -> files.getChildCount() == 3);
        assertEquals("Mathematics syllabus.pdf", ((TextView) files.getChildAt(2).findViewById(R.id.tvattachment)).getText().toString());
    }

    @Test
    public void leavingTheSyllabusReleasesItsPlayer() {
        ExamSylabus maths = mathsSyllabusWithAudio(65000);
        click(((ListView) maths.findViewById(R.id.lvattachment)).getChildAt(0).findViewById(R.id.play));
        back();
        // Leaving the screen releases the player, which ends in State.END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(maths.player).getState());
    }

    /** The Mid Term's Mathematics syllabus with its three files shown, its audio clip lasting this long. */
    private static ExamSylabus mathsSyllabusWithAudio(int millis) {
        // Same address as in examDetailAndItsSyllabi; millis decides when the clip ends.
        Uri audio = Uri.parse(BaseClass.smurl.replace("api/", "") + "uploads/syllabus/times-tables.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), audio), new ShadowMediaPlayer.MediaInfo(millis, 0));
        ExamSylabus maths = syllabus(openMidTerm(), 1);
        ListView files = maths.findViewById(R.id.lvattachment);
        waitFor("the attachments", () -> files.getChildCount() == 3);
        return maths;
    }
}
