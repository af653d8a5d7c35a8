/*
 * Drives the poll and quiz screens from the dashboard at a fixed screen size, against a fresh
 * SchoolServer per test. Poll tests attempt a poll in PollQuestionList, hit the save validation,
 * and check the record stored under questranshdr. They also check that the list's button turns to
 * Submitted, and that choosing another academic year loads that year's polls. Quiz tests step
 * through QuizQuestionList with next and previous, finish into QuizResult, and check the counts,
 * percentage, colours and pie slices. Helpers wait for RecyclerView rebinding or a full answer
 * grid before returning views to tap, and collect chosen answer ids from the saved record.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.Polls.PollList;
import com.garroto.sm_parent.ActivityMenu.Activity.Polls.PollQuestionList;
import com.garroto.sm_parent.ActivityMenu.Activity.Quiz.QuizList;
import com.garroto.sm_parent.ActivityMenu.Activity.Quiz.QuizQuestionList;
import com.garroto.sm_parent.ActivityMenu.Activity.Quiz.QuizResult;
import com.garroto.sm_parent.R;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.clickItem;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PollQuizTest {

    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    @Test
    public void aPollIsAnsweredSavedAndThenShownSubmitted() {
        PollList polls = open("Poll", PollList.class);
        RecyclerView list = polls.findViewById(R.id.rvpolllist);
        waitFor("the polls", () -> list.getChildCount() == 2);
        assertEquals("Canteen menu survey", rowText(list, 0, R.id.tvquizname));
        assertEquals("Attempt", rowText(list, 0, R.id.btnattempt));
        // The second poll cannot be attempted; its button label marks it expired.
        assertEquals("Expired", rowText(list, 1, R.id.btnattempt));

        click(list.getChildAt(0).findViewById(R.id.btnattempt));
        PollQuestionList poll;
        synchronized (server) {
            // the stand-in answers nothing while held: a save before the questions came is refused, not sent
            poll = next(PollQuestionList.class);
            click(poll.findViewById(R.id.btnsave));
        }
        // A save with no questions loaded gives the same refusal as a partly answered poll.
        assertEquals("Kindly Mark all question", dialogMessage());
        dialog().dismiss();
        RecyclerView questions = poll.findViewById(R.id.rvpollquestion);
        waitFor("the questions", () -> questions.getChildCount() == 2);
        // Only the first question is answered, so the save below must still be refused.
        click(answer(questions, 0, 0));
        click(poll.findViewById(R.id.btnsave));
        assertEquals("Kindly Mark all question", dialogMessage());
        dialog().dismiss();

        // a changed mind: the second answer replaces the first, also with both taps in one frame
        click(answer(questions, 0, 1));
        // Both views are fetched before any tap; performClick runs the first without idling, then
        // click runs the second, so both land before a rebind and answer 0 must end up chosen.
        View first = answer(questions, 1, 1), second = answer(questions, 1, 0);
        first.performClick();
        click(second);
        click(poll.findViewById(R.id.btnsave));
        assertEquals("Record saved successfully", dialogMessage());
        JsonObject saved = server.find("questranshdr", SchoolServer.eq("questionnaireid", 1));
        assertEquals(101, saved.get("studentid").getAsInt());
        assertEquals(11, saved.get("guardianid").getAsInt());
        // Only sub-details with response true are collected, in question order: answer 1 on
        // question one and answer 0 on question two give these two answer ids.
        assertEquals("[112, 121]", responses(saved).toString());

        // Confirming the success dialog and going back leaves PollList to reload, which turns the
        // first row's button to Submitted.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        back();
        waitFor("the poll submitted", () -> rowText(list, 0, R.id.btnattempt).equals("Submitted"));
        click(list.getChildAt(0).findViewById(R.id.btnattempt));
        // A submitted poll is refused on a second attempt with a dialog rather than reopened.
        assertEquals("Poll Review has already given by this user", dialogMessage());
    }

    @Test
    public void aQuizIsTakenAndItsResultShown() {
        QuizList quizzes = open("Quiz", QuizList.class);
        RecyclerView list = quizzes.findViewById(R.id.rvquizlist);
        waitFor("the quizzes", () -> list.getChildCount() == 3);
        assertEquals("Attempt", rowText(list, 0, R.id.btnattempt));

        click(list.getChildAt(0).findViewById(R.id.btnattempt));
        QuizQuestionList quiz = next(QuizQuestionList.class);
        GridView answers = quiz.findViewById(R.id.gvans);
        View image = quiz.findViewById(R.id.ivimage);
        question(quiz, "What is 1/2 + 1/4?", "Question 1 to 3");
        // The first question has no picture, so the image view is hidden entirely.
        assertEquals(View.GONE, image.getVisibility());
        assertFalse(quiz.findViewById(R.id.btnprevious).isEnabled());
        clickItem(answers, 0);
        click(quiz.findViewById(R.id.btnnext));

        question(quiz, "What fraction of the pizza is left?", "Question 2 to 3");
        // The second question's picture loads asynchronously, so the wait needs both visibility
        // and a set drawable.
        waitFor("the picture", () -> image.getVisibility() == View.VISIBLE && ((ImageView) image).getDrawable() != null);
        click(quiz.findViewById(R.id.btnprevious));

        // back on the first question its answer is still chosen, and can be changed
        question(quiz, "What is 1/2 + 1/4?", "Question 1 to 3");
        // Returning to a question restores its earlier choice in the grid, which the test then
        // changes from 0 to 1.
        waitFor("the chosen answer", () -> answers.getCheckedItemPosition() == 0);
        clickItem(answers, 1);
        click(quiz.findViewById(R.id.btnnext));
        question(quiz, "What fraction of the pizza is left?", "Question 2 to 3");
        clickItem(answers, 1);
        click(quiz.findViewById(R.id.btnnext));

        question(quiz, "Which fraction is the largest?", "Question 3 to 3");
        // On the last question the next button reads Finish and submits instead of advancing.
        assertEquals("Finish", ((TextView) quiz.findViewById(R.id.btnnext)).getText().toString());
        click(quiz.findViewById(R.id.btnnext));
        // Finishing with the last question unanswered is refused; answering it brings the
        // confirmation instead.
        assertEquals("Select Answer", dialogMessage());
        dialog().dismiss();
        clickItem(answers, 0);
        click(quiz.findViewById(R.id.btnnext));
        assertEquals("Are you sure? you want to finish the quiz?", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));

        QuizResult result = next(QuizResult.class);
        assertEquals("Total Question 3", text(result, R.id.txt_total_ques));
        // Final choices are answer 1, 1 and 0; two of the three are right, so 2/3 shows as 66.67%
        // and Pass in green.
        assertEquals("2", text(result, R.id.txt_right));
        assertEquals("1", text(result, R.id.txt_wrong));
        assertEquals("Pass", text(result, R.id.txt_result));
        assertEquals(ContextCompat.getColor(result, R.color.green), ((TextView) result.findViewById(R.id.txt_result)).getCurrentTextColor());
        assertEquals("66.67%", text(result, R.id.txt_percentage));
        // the chart's slices: right in green, wrong in red
        PieDataSet slices = ((PieData) ReflectionHelpers.getField(result.findViewById(R.id.resultchart), "data")).getDataSet();
        assertEquals("[PieEntry, label: Right, y: 66.0, PieEntry, label: Wrong, y: 33.0]", slices.getValues().toString());
        assertEquals(ContextCompat.getColor(result, R.color.green), slices.getColor(0));
        assertEquals(ContextCompat.getColor(result, R.color.red), slices.getColor(1));

        click(result.findViewById(R.id.btnsave));
        back();
        back();
        // After the result closes, the list must reload so the first quiz's button reads Result.
        waitFor("the quiz taken", () -> rowText(list, 0, R.id.btnattempt).equals("Result"));
    }

    @Test
    public void aTakenQuizShowsItsResultAndAClosedOneIsRefused() {
        QuizList quizzes = open("Quiz", QuizList.class);
        RecyclerView list = quizzes.findViewById(R.id.rvquizlist);
        waitFor("the quizzes", () -> list.getChildCount() == 3);
        assertEquals("Plants and animals quiz", rowText(list, 1, R.id.tvquizname));
        assertEquals("Result", rowText(list, 1, R.id.btnattempt));

        click(list.getChildAt(1).findViewById(R.id.btnattempt));
        QuizResult result = next(QuizResult.class);
        // The taken quiz opens its stored result: 3 right of 4 gives 75.00%.
        assertEquals("Total Question 4", text(result, R.id.txt_total_ques));
        assertEquals("3", text(result, R.id.txt_right));
        assertEquals("1", text(result, R.id.txt_wrong));
        assertEquals("Pass", text(result, R.id.txt_result));
        assertEquals("75.00%", text(result, R.id.txt_percentage));
        click(result.findViewById(R.id.btnsave));
        // Its save button closes the result screen.
        assertTrue(result.isFinishing());
        back();

        assertEquals("Over Due", rowText(list, 2, R.id.btnattempt));
        click(list.getChildAt(2).findViewById(R.id.btnattempt));
        // An over-due quiz is refused with a dialog and not opened.
        assertEquals("Quiz time has over due", dialogMessage());
    }

    @Test
    public void theActiveYearIsTickedAndAnotherYearBringsItsOwnPolls() {
        PollList polls = open("Poll", PollList.class);
        RecyclerView list = polls.findViewById(R.id.rvpolllist);
        ViewGroup years = polls.findViewById(R.id.llacadyearname);
        waitFor("the polls", () -> list.getChildCount() == 2);
        assertEquals("2026-2027", text(polls, R.id.tvacadyear));
        // The year chooser starts collapsed, with the second year's box ticked to match the year
        // shown.
        assertEquals(View.GONE, years.getVisibility());
        assertFalse(yearBox(years, 0).isChecked());
        assertTrue(yearBox(years, 1).isChecked());

        click(polls.findViewById(R.id.llacadyear));
        assertEquals(View.VISIBLE, years.getVisibility());
        // Tapping the first year row's first child picks 2025-2026; the chooser collapses, the
        // ticks swap, and the list reloads to that year's single poll.
        click(((ViewGroup) years.getChildAt(0)).getChildAt(0));
        assertEquals(View.GONE, years.getVisibility());
        assertEquals("2025-2026", text(polls, R.id.tvacadyear));
        assertTrue(yearBox(years, 0).isChecked());
        assertFalse(yearBox(years, 1).isChecked());
        waitFor("that year's polls", () -> list.getChildCount() == 1 && rowText(list, 0, R.id.tvquizname).equals("Annual day feedback"));

        assertEquals("Expired", rowText(list, 0, R.id.btnattempt));
        click(list.getChildAt(0).findViewById(R.id.btnattempt));
        assertEquals("Poll time has over", dialogMessage());
    }

    private static <T extends Activity> T open(String title, Class<T> screen) {
        // Each call opens a new dashboard and taps the titled tile, then returns the next started
        // activity cast to the requested class.
        click(tile(dashboard(), title).findViewById(R.id.layout));
        return next(screen);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // The cast also covers buttons, since Button extends TextView.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The answer's radio button, once the rows are bound again after the last choice. */
    private static View answer(RecyclerView questions, int question, int answer) {
        // isLayoutRequested false means no rebind is pending, so the returned radio button belongs
        // to the rows as currently bound.
        waitFor("the answers", () -> !questions.isLayoutRequested() && questions.getChildCount() > question);
        return ((RadioGroup) questions.getChildAt(question).findViewById(R.id.rgans)).getChildAt(answer);
    }

    private static void question(QuizQuestionList quiz, String question, String count) {
        GridView answers = quiz.findViewById(R.id.gvans);
        // The grid's child count must equal the adapter's count, so every answer cell is laid out
        // before clickItem targets one.
        waitFor(question, () -> text(quiz, R.id.tvques).equals(question) && answers.getChildCount() == answers.getAdapter().getCount());
        assertEquals(count, text(quiz, R.id.tvquescount));
    }

    private static CheckBox yearBox(ViewGroup years, int year) {
        // The CheckBox is the second child of each year row; the first child is the one tapped to
        // choose the year.
        return (CheckBox) ((ViewGroup) years.getChildAt(year)).getChildAt(1);
    }

    /** The answer ids the submission marks as chosen, question by question. */
    private static List<Integer> responses(JsonObject saved) {
        List<Integer> chosen = new ArrayList<>();
        for (JsonElement detail : saved.getAsJsonArray("questransdtls")) {
            for (JsonElement sub : detail.getAsJsonObject().getAsJsonArray("questranssubdtls")) {
                if (sub.getAsJsonObject().get("response").getAsBoolean()) chosen.add(sub.getAsJsonObject().get("answerid").getAsInt());
            }
        }
        return chosen;
    }
}
