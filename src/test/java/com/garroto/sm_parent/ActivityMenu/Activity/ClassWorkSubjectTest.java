/*
 * Tests the Class Work and Subject screens. For a taught topic it checks the headings and their
 * expanding sections, links, attachments and test templates. For subjects it checks their
 * percentages, their topics grouped by status, and the statistics page. Helpers open a topic, wait
 * for its four headings, wait for pager pages to be created and laid out, and read tab titles or
 * list rows. Rows are built straight from each adapter, so their texts can be read without
 * scrolling. Each test starts from a fresh server, and one restarts it midway to switch to a child
 * with no subjects.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.AppDriver;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.AssignTemplateModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.Sub_TopicDetail_Adapter;
import com.garroto.sm_parent.Utils.Fullscreen_Image;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.clickItem;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric with a fixed screen size for every test here, so the number of rows laid out
 * does not depend on a default device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ClassWorkSubjectTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void classWorkOpensATopicAndItsAttachment() {
        // The tile's label carries a line break between its two words.
        click(tile(dashboard(), "Class\nWork").findViewById(R.id.layout));
        ClassWork classWork = next(ClassWork.class);
        ListView list = classWork.findViewById(R.id.lvclasswork);
        // the pending topics (Percentages, Verbs, Adjectives) are not taught yet
        assertEquals("[Adding fractions Mathematics, Subtracting fractions Mathematics, Decimals Mathematics, Nouns English]",
                rows(list, R.id.tvtopic, R.id.tvsubject).toString());

        clickItem(list, 0);
        TopicDetail topic = next(TopicDetail.class);
        // The topic screen shows the tapped row's topic and subject.
        assertEquals("Adding fractions", text(topic.findViewById(R.id.tvtopic)));
        assertEquals("Mathematics", text(topic.findViewById(R.id.tvsubject)));
        RecyclerView headings = headings(topic);
        // All four headings are laid out, so a child index equals its position and child 1 is the
        // Worksheet.
        assertEquals("Worksheet", text(headings.getChildAt(1).findViewById(R.id.tvheading)));
        // Tapping the header expands the section and fills its attachment list.
        click(headings.getChildAt(1).findViewById(R.id.llheader));
        RecyclerView files = headings.getChildAt(1).findViewById(R.id.rv_attachment);
        waitFor("the attachment", () -> files.getChildCount() == 1);
        assertEquals("Fractions worksheet", text(files.getChildAt(0).findViewById(R.id.tvlistattachname)));
        // The attachment's document type is shown as its label, here Image.
        assertEquals("Image", text(files.getChildAt(0).findViewById(R.id.tvdocname)));

        // Tapping the attachment opens the full-screen image viewer, whose picture loads later, so
        // the test waits for a drawable.
        click(files.getChildAt(0));
        ImageView picture = next(Fullscreen_Image.class).findViewById(R.id.viewimage1);
        waitFor("the worksheet", () -> picture.getDrawable() != null);
        // The loaded drawable's width of 240 shows the worksheet picture itself was drawn.
        assertEquals(240, picture.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aHeadingShowsItsTextOpensItsLinkAndPassesOnATestTap() {
        TopicDetail topic = topic(0);
        RecyclerView headings = headings(topic);
        View notes = headings.getChildAt(0);
        // The header toggles the section: the first tap shows it and the second hides it.
        click(notes.findViewById(R.id.llheader));
        assertEquals(View.VISIBLE, notes.findViewById(R.id.llexpand).getVisibility());
        assertEquals("To add fractions with the same denominator, add the numerators and keep the denominator.",
                text(notes.findViewById(R.id.tvtext)).trim());
        click(notes.findViewById(R.id.llheader));
        assertEquals(View.GONE, notes.findViewById(R.id.llexpand).getVisibility());

        LinearLayout links = headings.getChildAt(2).findViewById(R.id.llexternallink);
        // Each link is listed with its number before it, starting at 1.
        assertEquals("1) https://www.mathsisfun.com/fractions_addition.html", text(links.getChildAt(0)));
        click(links.getChildAt(0));
        // The link's tap starts WebActivity, read back from Robolectric's record of started
        // activities, with the address in its "url" extra.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.mathsisfun.com/fractions_addition.html", web.getStringExtra("url"));

        // the screen's handler hears a test template's row tap and publish, as it hears an assignment's
        List<String> heard = new ArrayList<>();
        // A new adapter over the same heading list, read from the old adapter's list field by
        // reflection, with a listener that records each call it gets.
        headings.setAdapter(new Sub_TopicDetail_Adapter(topic, ReflectionHelpers.getField(headings.getAdapter(), "list"), new IReturnAdapter<Object>() {
            @Override
            public void GetData(Object data) {
                heard.add(((AssignTemplateModel) data).getStxt());
            }

            @Override
            public void GetData(Object data, int hint) {
                // The two-argument call carries a hint: a row tap arrives with 2 and a publish tap
                // with 1, as the expected list shows.
                heard.add(((AssignTemplateModel) data).getStxt() + " " + hint);
            }
        }));
        // Replacing the adapter lays the list out again, so the test waits until layout is done
        // and all four headings are back.
        waitFor("the headings again", () -> !headings.isLayoutRequested() && headings.getChildCount() == 4);
        click(headings.getChildAt(3).findViewById(R.id.llheader));
        RecyclerView tests = headings.getChildAt(3).findViewById(R.id.rv_assignment);
        waitFor("the test template", () -> tests.getChildCount() == 1);
        click(tests.getChildAt(0));
        click(tests.getChildAt(0).findViewById(R.id.btnpublish));
        // The row tap is heard first and the publish button second, in the order they were
        // clicked.
        assertEquals("[Fractions test 1 2, Fractions test 1 1]", heard.toString());
    }

    @Test
    public void headingsBoundAgainOrFirstFurtherDownShowAsTheyShould() {
        TopicDetail topic = topic(0);
        RecyclerView headings = headings(topic);
        // bound again, as a row scrolled back into view is: the link row lists its one link once
        headings.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged binds the rows again into their existing views, so the link row
        // must rebuild its links rather than add to them; one link child is expected.
        waitFor("the headings bound again", () -> !headings.isLayoutRequested() && headings.getChildCount() == 4);
        assertEquals(1, ((LinearLayout) headings.getChildAt(2).findViewById(R.id.llexternallink)).getChildCount());

        // shown from a row further down (a restored scroll position): that row is bound first
        headings.setAdapter(new Sub_TopicDetail_Adapter(topic, ReflectionHelpers.getField(headings.getAdapter(), "list"), null));
        // The adapter set above has no listener; scrolling to the last heading before layout makes
        // that row the first one bound.
        headings.scrollToPosition(3);
        waitFor("the headings from the last", () -> !headings.isLayoutRequested() && headings.getChildCount() == 4);
        // The last heading still shows its own title after being bound before the others.
        assertEquals("Chapter test", text(headings.getChildAt(3).findViewById(R.id.tvheading)));
    }

    @Test
    public void aTopicWithoutDocumentsHidesItsListAndAChildWithoutSubjectsHasNoRecord() {
        // topic(2) opens the third class-work row, Decimals, which has no documents.
        RecyclerView headings = topic(2).findViewById(R.id.rvtopic_detail);
        // With no documents the headings list is hidden rather than left empty.
        waitFor("the empty answer", () -> headings.getVisibility() == View.GONE);
        // Starts the server and app over within the test, so the next dashboard is for child index
        // 1.
        freshStart();
        click(tile(dashboard(AppDriver.MOBILE, AppDriver.PASSWORD, 1), "Subject").findViewById(R.id.layout));
        Subject_Detail subjects = next(Subject_Detail.class);
        // The screen reports the empty answer with a toast, so the test waits for that text.
        waitFor("No record found", () -> "No record found".equals(ShadowToast.getTextOfLatestToast()));
        // With no subjects the pager is never given an adapter.
        assertEquals(null, ((ViewPager) subjects.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    public void subjectsShowTheirPercentagesTopicsByStatusAndStatistics() {
        click(tile(dashboard(), "Subject").findViewById(R.id.layout));
        Subject_Detail subjects = next(Subject_Detail.class);
        ViewPager pager = subjects.findViewById(R.id.viewpager);
        assertEquals("[Subjects, Statistics]", tabs(subjects).toString());
        View page = page(pager, 0);
        // The strongest subject: 62 of 75 is 82.67 percent, shown on the arc as 83.
        assertEquals("Mathematics 75 62 83", text(page.findViewById(R.id.tvstrong_subname)) + " " + text(page.findViewById(R.id.tvstrong_total))
                + " " + text(page.findViewById(R.id.tvstrong_obt)) + " " + progress(page.findViewById(R.id.apstrong_per)));
        // The weakest subject: 45 of 75 is 60 percent.
        assertEquals("English 75 45 60", text(page.findViewById(R.id.tvweak_subname)) + " " + text(page.findViewById(R.id.tvweak_total))
                + " " + text(page.findViewById(R.id.tvweak_obt)) + " " + progress(page.findViewById(R.id.apweak_per)));
        ListView list = page.findViewById(R.id.lvsubject);
        // Each row joins subject, topic count, delivered, pending, attended, missed and the two
        // percentages. For Mathematics, 18 attended of 18 + 2 = 20 is 90 %, and 2 delivered of 4
        // topics is 50 % coverage. For English, 15 of 20 is 75 % and 1 of 3 is 33.33 %.
        assertEquals("[Mathematics  - (Topics: 4) 2 2 18 2 90 % 50 %, English  - (Topics: 3) 1 2 15 5 75 % 33.33 %]",
                rows(list, R.id.tvsubject, R.id.tvtopic_count, R.id.tvdeliverd, R.id.tvpending, R.id.tvattend, R.id.tvmissed,
                        R.id.tvattend_per, R.id.tvcoverage_per).toString());
        // The row's arc shows the subject's marks percentage, 83, the same figure as on the strong
        // subject's arc.
        assertEquals(83, progress(list.getAdapter().getView(0, null, list).findViewById(R.id.arc_progress)));

        clickItem(list, 0);
        Subject subject = next(Subject.class);
        // Tapping a subject opens its topics split into three status tabs.
        assertEquals("[Pending, In Process, Completed]", tabs(subject).toString());
        ViewPager statuses = subject.findViewById(R.id.viewpager);
        ListView pending = page(statuses, 0).findViewById(R.id.lv_subject);
        // The pending tab lists Percentages with its chapter, which has the same name.
        assertEquals("[Percentages Percentages]", rows(pending, R.id.tvtopic, R.id.tvchapter).toString());
        // A pending topic's arc is 0.
        assertEquals(0, progress(pending.getAdapter().getView(0, null, pending).findViewById(R.id.arc_progress)));
        statuses.setCurrentItem(2);
        ListView completed = page(statuses, 2).findViewById(R.id.lv_subject);
        assertEquals("[Adding fractions Fractions, Subtracting fractions Fractions]", rows(completed, R.id.tvtopic, R.id.tvchapter).toString());
        // A completed topic's arc is full at 100.
        assertEquals(100, progress(completed.getAdapter().getView(0, null, completed).findViewById(R.id.arc_progress)));

        // Goes back to the subjects screen, whose pager is still the one held in pager.
        back();
        pager.setCurrentItem(1);
        View stats = page(pager, 1);
        // The counts cover both subjects: 3 pending, 1 in process and 3 completed make the 7
        // topics, 4 + 3, and 41.67 % is the mean of the two coverages, (50 + 33.33) / 2.
        assertEquals("3 1 3 2 7 41.67 %", text(stats.findViewById(R.id.tvpending)) + " " + text(stats.findViewById(R.id.tvinprocess))
                + " " + text(stats.findViewById(R.id.tvcompleted)) + " " + text(stats.findViewById(R.id.tvtotalsub))
                + " " + text(stats.findViewById(R.id.tvtotaltopic)) + " " + text(stats.findViewById(R.id.tvpercent)));
        // The pie chart's data is read from its data field by reflection.
        PieData pie = ReflectionHelpers.getField(stats.findViewById(R.id.chart1), "data");
        // There is one slice per subject, valued at its coverage percentage; English's 33.33
        // prints as a float, 33.333332.
        assertEquals("[PieEntry, label: Mathematics, y: 50.0, PieEntry, label: English, y: 33.333332]", pie.getDataSet().getValues().toString());
    }

    @Test
    public void theStatisticsPageBuiltAgainCountsOnce() {
        click(tile(dashboard(), "Subject").findViewById(R.id.layout));
        Subject_Detail subjects = next(Subject_Detail.class);
        ViewPager pager = subjects.findViewById(R.id.viewpager);
        // Waits for the statistics page to exist before it is detached.
        page(pager, 1);
        // as a pager does with a page it leaves and comes back to
        Fragment stats = ((ViewPagerAdapter) pager.getAdapter()).getItem(1);
        // Detaching and attaching with commitNow tear down and rebuild the fragment's view at
        // once, so its counting runs a second time.
        subjects.getSupportFragmentManager().beginTransaction().detach(stats).commitNow();
        subjects.getSupportFragmentManager().beginTransaction().attach(stats).commitNow();
        View page = page(pager, 1);
        // The figures must match a first build: 3 pending, 7 topics and 41.67 %, not doubled.
        assertEquals("3 7 41.67 %", text(page.findViewById(R.id.tvpending)) + " " + text(page.findViewById(R.id.tvtotaltopic))
                + " " + text(page.findViewById(R.id.tvpercent)));
    }

    /** The class-work topic at this row, opened, and its headings shown. */
    private static TopicDetail topic(int row) {
        click(tile(dashboard(), "Class\nWork").findViewById(R.id.layout));
        ListView list = next(ClassWork.class).findViewById(R.id.lvclasswork);
        // Waits until the list has more rows than the index, so the row to click exists.
        waitFor("the class work", () -> list.getChildCount() > row);
        clickItem(list, row);
        return next(TopicDetail.class);
    }

    private static RecyclerView headings(TopicDetail topic) {
        RecyclerView headings = topic.findViewById(R.id.rvtopic_detail);
        // All four headings of the opened topic must be laid out, since the tests index them by
        // child position.
        waitFor("the headings", () -> headings.getChildCount() == 4);
        return headings;
    }

    /** The pager's page, created and laid out. */
    private static View page(ViewPager pager, int position) {
        // The page's fragment has no view until the pager creates it, and the pager needs its
        // adapter first.
        waitFor("page " + position, () -> pager.getAdapter() != null && ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView() != null);
        Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(position);
        // A created view may still be waiting for layout, so the helper waits for that too.
        waitFor("page " + position + " laid out", () -> !page.getView().isLayoutRequested());
        return page.getView();
    }

    private static List<String> tabs(android.app.Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.maintab);
        // Tabs are added after the screen opens, so the helper waits for at least one.
        waitFor("the tabs", () -> tabs.getTabCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** Each row's texts of these views, joined by spaces. */
    private static List<String> rows(ListView list, int... ids) {
        // Rows appear once the adapter is set after the data loads.
        waitFor("the rows", () -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            StringBuilder row = new StringBuilder();
            // A space goes before each text except while the row is still empty, so an empty first
            // text leaves the next one without a leading space.
            for (int id : ids) row.append(row.length() > 0 ? " " : "").append(text(view.findViewById(id)));
            rows.add(row.toString());
        }
        return rows;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int progress(View arc) {
        // Reads the arc widget's progress field by reflection, as AssessmentTest does.
        return ReflectionHelpers.getField(arc, "progress");
    }
}
