/*
 * Robolectric tests of the Diary screens: daily homework per subject, submitting an assignment
 * with a comment and files, deleting a file and unsubmitting, vacation homework, teacher files
 * opened as an image or in WebActivity with its download, an audio row from MediaCursorAdapter,
 * and the cases where a save is refused. Tests walk screens with AppDriver's click, next and back,
 * read list rows through row and fileRow, and check both the views and the SchoolServer records
 * from freshStart. Shared static helpers open an assignment by subject and position, answer the
 * storage prompt and attach a file, so a file is added in a fixed order: llattach click,
 * permission answer, type tile in the sheet, picker result.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garroto.sm_parent.ActivityMenu.Activity.Vacation_Work.Show_Vacation_Work;
import com.garroto.sm_parent.ActivityMenu.Activity.Vacation_Work.Vacation_Homework_List;
import com.garroto.sm_parent.ActivityMenu.AudioPlayer.Adapter.MediaCursorAdapter;
import com.garroto.sm_parent.ActivityMenu.Dialog.Downloader_Dialog;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Fullscreen_Image;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialog;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.idleFor;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.text;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static schoolserver.SchoolServer.eq;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    /** GenEnum.Submit_Status. */
    static final int SUBMITTED = 1037, UNSUBMITTED = 1038;
    /** GenEnum.CheckType. */
    static final int UNCHECKED = 1032;

    /**
     * Reassigned before every test; tests edit its tables directly to set up a case and read them
     * back to check what the screens saved.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    @Test
    public void dailyHomeworkIsListedPerSubject() {
        // tvdaily on Diary opens Homework, whose list has one row per subject.
        click(openDiary().findViewById(R.id.tvdaily));
        ListView subjects = next(Homework.class).findViewById(R.id.lvhomework);
        assertEquals("English", text(row(subjects, 0), R.id.tvsubject));
        // tvassignment is the subject's assignment count: English has 2, matching the two rows
        // read after ivprevious below.
        assertEquals("2", text(row(subjects, 0), R.id.tvassignment));
        assertEquals("Mathematics", text(row(subjects, 1), R.id.tvsubject));

        // the last subject (Homework sends its position 1-based)
        click(row(subjects, 1));
        // HomeWork_Detail shows the chosen subject's name in tvdate, and Mathematics has one
        // assignment.
        HomeWork_Detail detail = next(HomeWork_Detail.class);
        ListView assignments = detail.findViewById(R.id.lvassignment);
        assertEquals("Mathematics", text(detail, R.id.tvdate));
        assertEquals(1, assignments.getAdapter().getCount());
        assertEquals("Fractions worksheet", text(row(assignments, 0), R.id.tvtitle));
        assertEquals("Submitted", text(row(assignments, 0), R.id.tvstatus));

        // ivprevious switches to the previous subject in place: the same ListView gets new
        // content, so the assignments variable stays valid.
        click(detail.findViewById(R.id.ivprevious));
        assertEquals("English", text(detail, R.id.tvdate));
        assertEquals(2, assignments.getAdapter().getCount());
        assertEquals("Essay: My School", text(row(assignments, 0), R.id.tvtitle));
        assertEquals("Reading: Chapter 4", text(row(assignments, 1), R.id.tvtitle));
        assertEquals("Not Submitted", text(row(assignments, 1), R.id.tvstatus));
    }

    @Test
    public void submitWithACommentAndAFileThenDeleteTheFileAndUnsubmit() throws Exception {
        // Subject 0, assignment 0 is the English essay, whose submission is looked up below by
        // assigmentid 1.
        Show_Homework essay = openAssignment(0, 0);
        ((EditText) essay.findViewById(R.id.etcomment)).setText("My essay is attached.");
        // The attached file becomes the first row of the attachment list before anything is saved.
        attach(essay, "PDF", "essay.pdf", "%PDF-1.4 my essay");
        assertEquals("essay.pdf", text(fileRow(essay, 0), R.id.tvattach_name));
        // Comment and file are saved together; the success dialog must be dismissed before the
        // server is read.
        click(essay.findViewById(R.id.btnsave));
        assertEquals("Record saved successfully", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The save creates one submission row holding the typed remark and the SUBMITTED status.
        JsonObject submission = server.find("submissions", eq("assigmentid", 1));
        assertEquals("My essay is attached.", submission.get("remarks").getAsString());
        assertEquals(SUBMITTED, submission.get("submitstatusid").getAsInt());
        // The file is tied to the submission by refdocid, and its uploadpath is fetched back to
        // compare with the bytes attach wrote.
        JsonObject file = server.find("attachments", eq("refdocid", submission.get("id").getAsInt()));
        assertEquals("essay.pdf", file.get("docname").getAsString());
        assertEquals("%PDF-1.4 my essay", fetch(file.get("uploadpath").getAsString()));

        // back returns the activity now in front; the cast requires it to be HomeWork_Detail
        // again.
        HomeWork_Detail detail = (HomeWork_Detail) back();
        ListView assignments = detail.findViewById(R.id.lvassignment);
        // The row's status is read again until it shows Submitted, since the list reloads after
        // returning.
        waitFor("the list to show it submitted", () -> text(row(assignments, 0), R.id.tvstatus).equals("Submitted"));
        // Reopened, the assignment shows the saved remark in tvstd_comment and btnsave reads as
        // the unsubmit action.
        essay = open(assignments, 0);
        assertEquals("Submitted", text(essay, R.id.tvsubmitstatus));
        assertEquals("My essay is attached.", text(essay, R.id.tvstd_comment));
        assertEquals("Mark as Unsubmitted", text(essay, R.id.btnsave));
        assertEquals("essay.pdf", text(fileRow(essay, 0), R.id.tvattach_name));

        // Deleting asks for confirmation first; the file goes only after BUTTON_POSITIVE.
        click(fileRow(essay, 0).findViewById(R.id.itvdelete));
        assertEquals("Are you sure you want to delete this record", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ListView files = essay.findViewById(R.id.lvattachment);
        waitFor("the file to go", () -> files.getAdapter().getCount() == 0);
        // find gives null once no attachment row has that refdocid, so the server copy is gone as
        // well as the list row.
        assertNull(server.find("attachments", eq("refdocid", submission.get("id").getAsInt())));
        // back after the delete reloads the list, so the file does not show again
        ListAdapter before = assignments.getAdapter();
        back();
        waitFor("the list to reload", () -> assignments.getAdapter() != before);
        essay = open(assignments, 0);
        // After the reload the attachment list has no adapter at all rather than an empty one.
        assertNull(((ListView) essay.findViewById(R.id.lvattachment)).getAdapter());

        // On submitted work the same btnsave unsubmits, with its own message.
        click(essay.findViewById(R.id.btnsave));
        assertEquals("Home work has been unsubmitted", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // submission is the server's own row object, so the status set by the unsubmit shows here
        // without a new lookup.
        assertEquals(UNSUBMITTED, submission.get("submitstatusid").getAsInt());
        assertEquals("Not Submitted", text(essay, R.id.tvsubmitstatus));
        back();
        // The list row follows the change after back, showing Not Submitted again.
        waitFor("the list to show it unsubmitted", () -> text(row(assignments, 0), R.id.tvstatus).equals("Not Submitted"));
    }

    @Test
    public void aDeletedFileStaysGoneAfterAnUnsubmit() {
        // Submission 1 is set to UNCHECKED so its file may be deleted; checked work refuses
        // deletion, as aCheckedHomeworkShowsItsMarksAndKeepsItsFiles shows.
        server.find("submissions", eq("id", 1)).addProperty("statusid", UNCHECKED);
        // Assignment (1, 0) is the already submitted Mathematics work with one file.
        deleteTheFileAndUnsubmit(openAssignment(1, 0));
    }

    @Test
    public void aDeletedVacationFileStaysGoneAfterAnUnsubmit() {
        // The same submission is moved to vacation assignment 11, so the vacation screen opens
        // submitted work with that file.
        JsonObject submission = server.find("submissions", eq("id", 1));
        submission.addProperty("statusid", UNCHECKED);
        submission.addProperty("assigmentid", 11);
        click(openDiary().findViewById(R.id.tvvacation));
        click(row(next(Vacation_Homework_List.class).findViewById(R.id.lvvacation_homework), 0));
        deleteTheFileAndUnsubmit(next(Show_Vacation_Work.class));
    }

    /** Deletes the submitted work's one file, then unsubmits it: the file stays gone. */
    static void deleteTheFileAndUnsubmit(Activity work) {
        // Takes any Activity so it serves both Show_Homework and Show_Vacation_Work, which share
        // the view ids used here.
        click(fileRow(work, 0).findViewById(R.id.itvdelete));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ListView files = work.findViewById(R.id.lvattachment);
        waitFor("the file to go", () -> files.getAdapter().getCount() == 0);
        click(work.findViewById(R.id.btnsave));
        // endsWith fits both screens' messages, such as "Home work has been unsubmitted".
        assertTrue(dialogMessage().endsWith("work has been unsubmitted"));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Not Submitted", text(work, R.id.tvsubmitstatus));
        // The deleted file must not return after unsubmitting: the list stays at 0 rows.
        assertEquals(0, files.getAdapter().getCount());
    }

    @Test
    public void vacationHomeworkPerSubjectIsSubmittedWithAComment() {
        // tvvacation opens Vacation_Homework_List, which pages through subjects with ivnext and
        // ivprevious and shows the subject in tvdate.
        click(openDiary().findViewById(R.id.tvvacation));
        Vacation_Homework_List list = next(Vacation_Homework_List.class);
        ListView works = list.findViewById(R.id.lvvacation_homework);
        assertEquals("English", text(list, R.id.tvdate));
        // Each subject's works load into the same list after the page changes, so the first title
        // is awaited each time.
        waitFor("the English work", () -> text(row(works, 0), R.id.tvtitle).equals("Winter reading log"));
        click(list.findViewById(R.id.ivnext));
        assertEquals("Mathematics", text(list, R.id.tvdate));
        waitFor("the Mathematics work", () -> text(row(works, 0), R.id.tvtitle).equals("Holiday maths puzzles"));
        click(list.findViewById(R.id.ivprevious));
        waitFor("the English work", () -> text(row(works, 0), R.id.tvtitle).equals("Winter reading log"));

        click(row(works, 0));
        Show_Vacation_Work work = next(Show_Vacation_Work.class);
        assertEquals("Not Submitted", text(work, R.id.tvsubmitstatus));
        ((EditText) work.findViewById(R.id.etcomment)).setText("Read two books and wrote the log.");
        // Only a comment is given here; a comment alone is enough for a save, unlike the empty
        // case in savingNeedsACommentOrAFileAndAttachingNeedsStorage.
        click(work.findViewById(R.id.btnsave));
        assertEquals("Record saved successfully", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The vacation submission is stored under assignment id 11, the English work opened from
        // row 0.
        JsonObject submission = server.find("submissions", eq("assigmentid", 11));
        assertEquals("Read two books and wrote the log.", submission.get("remarks").getAsString());
        assertEquals(SUBMITTED, submission.get("submitstatusid").getAsInt());

        // As in the homework flow, a new adapter after back shows the list has reloaded.
        ListAdapter before = works.getAdapter();
        back();
        waitFor("the list to reload", () -> works.getAdapter() != before);
        click(row(works, 0));
        work = next(Show_Vacation_Work.class);
        // The reopened work reads as submitted and shows the remark saved above.
        assertEquals("Submitted", text(work, R.id.tvsubmitstatus));
        assertEquals("Read two books and wrote the log.", text(work, R.id.tvstd_comment));
    }

    @Test
    public void aTeachersImageOpensFullScreenAndAPdfInTheBrowserThatDownloadsIt() {
        // The first teacher file of the English essay is an image and opens Fullscreen_Image.
        click(teacherFile(openAssignment(0, 0)));
        ImageView image = next(Fullscreen_Image.class).findViewById(R.id.viewimage1);
        // getDrawable stays null until the image is set, so it is awaited rather than asserted at
        // once.
        waitFor("the image", () -> image.getDrawable() != null);

        // The first back leaves Fullscreen_Image for Show_Homework; the second returns
        // HomeWork_Detail, whose row 1 is the reading assignment.
        back();
        click(row(((HomeWork_Detail) back()).findViewById(R.id.lvassignment), 1));
        click(teacherFile(next(Show_Homework.class)));
        WebActivity browser = next(WebActivity.class);
        WebView page = browser.findViewById(R.id.web);
        // The expected address is built from server.url, so the browser must load the teacher's
        // PDF from the same server.
        String pdf = server.url + "Attachments/teacher/chapter-4.pdf";
        assertEquals(pdf, shadowOf(page).getLastLoadedUrl());
        // the page is a file: the browser downloads it once storage is allowed
        shadowOf(page).getDownloadListener().onDownloadStart(pdf, "Mozilla/5.0", "", "application/pdf", 600);
        // The download only goes ahead once storage is granted; then a Downloader_Dialog shows its
        // progress.
        answerPermission(browser, true);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Downloader_Dialog);
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // The latest queued request is the one this download made, and its id ties the completion
        // broadcast to it.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1));
        assertEquals(pdf, download.getUri().toString());
        // The file goes to the Download folder under the same name as the URL's last segment.
        assertTrue(download.getDestination().toString().endsWith("/Download/chapter-4.pdf"));
        // Setting the status and then broadcasting the completion with the request's id together
        // stand for the system finishing the download.
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        browser.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.getId()));
        // Gives the receiver time to run before the toast and the dialog are checked.
        idleFor(100);
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed once the download completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadLeftBeforeItEndsStopsListening() {
        // Assignment (0, 1)'s first teacher file is the PDF that opens WebActivity.
        click(teacherFile(openAssignment(0, 1)));
        WebActivity browser = next(WebActivity.class);
        WebView page = browser.findViewById(R.id.web);
        shadowOf(page).getDownloadListener().onDownloadStart(shadowOf(page).getLastLoadedUrl(), "Mozilla/5.0", "", "application/pdf", 600);
        answerPermission(browser, true);
        Intent completed = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // While the download runs, a receiver for ACTION_DOWNLOAD_COMPLETE is registered on the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(completed));
        // Cancelling the progress dialog must unregister that receiver.
        ShadowDialog.getLatestDialog().cancel();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(completed));
        // the download ends in the system, and the dialog's progress with it
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // No assertion follows; the late status change only has to run without error once nothing
        // listens.
        shadowOf(shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    @Test
    public void anAudioWithoutADurationIsListed() {
        // One audio row whose DURATION is null, the case this test covers.
        MatrixCursor audio = new MatrixCursor(new String[]{"_id", MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA});
        audio.addRow(new Object[]{1, "poem.mp3", "Poem", null, "/sdcard/poem.mp3"});
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A null convertView makes the adapter build a new row; it must not fail on the missing
        // duration and tags the row with the DATA path.
        View row = new MediaCursorAdapter(RuntimeEnvironment.getApplication(), R.layout.item, audio).getView(0, null, list);
        assertEquals("Poem", text(row, R.id.title));
        assertEquals("/sdcard/poem.mp3", row.getTag());
    }

    @Test
    public void aCheckedHomeworkShowsItsMarksAndKeepsItsFiles() {
        // Assignment (1, 0) is checked work, so its marks and the teacher's comment are shown.
        Show_Homework fractions = openAssignment(1, 0);
        assertEquals("Submitted", text(fractions, R.id.tvsubmitstatus));
        assertEquals("18", text(fractions, R.id.tvobtmarks));
        assertEquals("Well done, check question 7 again.", text(fractions, R.id.tvtch_comment));
        // Attaching to submitted work is refused before any prompt, so no permission request is
        // recorded.
        click(fractions.findViewById(R.id.llattach));
        assertEquals("Unsubmit the home work before add new attachment", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertNull(shadowOf(fractions).getLastRequestedPermission());

        // Checked work refuses deletion, and attachment 3 stays in the server.
        click(fileRow(fractions, 0).findViewById(R.id.itvdelete));
        assertEquals("Checked homework cannot be deleted", dialogMessage());
        assertNotNull(server.find("attachments", eq("id", 3)));
    }

    @Test
    public void savingNeedsACommentOrAFileAndAttachingNeedsStorage() {
        Show_Homework essay = openAssignment(0, 0);
        // With no comment and no file, save only shows a toast and sends nothing.
        click(essay.findViewById(R.id.btnsave));
        assertEquals("Please Add Description or Attachment", ShadowToast.getTextOfLatestToast());
        // Denying storage shows a toast, and the attachment sheet is never added.
        click(essay.findViewById(R.id.llattach));
        answerPermission(essay, false);
        assertEquals("request permission failed", ShadowToast.getTextOfLatestToast());
        assertNull(essay.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment"));
        // Gives any stray save time to reach the server before checking that no submission exists.
        idleFor(200);
        assertNull(server.find("submissions", eq("assigmentid", 1)));
    }

    @Test
    public void aRefusedFileCanBeRetriedOrSkipped() throws Exception {
        Show_Homework essay = openAssignment(0, 0);
        ((EditText) essay.findViewById(R.id.etcomment)).setText("Done.");
        // An empty file is refused on save; the message names the file and the reason on two
        // lines.
        attach(essay, "PDF", "empty.pdf", "");
        click(essay.findViewById(R.id.btnsave));
        assertEquals("empty.pdf\nThe file is empty.", dialogMessage());
        AlertDialog refused = dialog();
        // BUTTON_NEGATIVE retries the upload, so a new dialog, not the refused one, carries the
        // retry's answer.
        click(refused.getButton(AlertDialog.BUTTON_NEGATIVE));
        waitFor("the retry's answer", () -> dialog() != null && dialog() != refused);
        assertEquals("empty.pdf\nThe file is empty.", dialogMessage());
        // BUTTON_POSITIVE skips the file: the submission is saved with the remark but with no
        // attachment.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Record saved successfully", dialogMessage());
        JsonObject submission = server.find("submissions", eq("assigmentid", 1));
        assertEquals("Done.", submission.get("remarks").getAsString());
        assertNull(server.find("attachments", eq("refdocid", submission.get("id").getAsInt())));
    }

    @Test
    public void aWorkScreenOpenedWithoutItsWorkRefusesTheSave() {
        // The dashboard is opened first; the work screens are then built from a plain intent that
        // carries no work.
        dashboard();
        for (Class<? extends Activity> screen : Arrays.asList(Show_Homework.class, Show_Vacation_Work.class)) {
            ActivityController<? extends Activity> work = Robolectric.buildActivity(screen).setup();
            click(work.get().findViewById(R.id.btnsave));
            // endsWith fits both screens' wording of the missing-work message.
            assertTrue(dialogMessage().endsWith("work detail not found"));
            click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
            // Each controller is torn down before the next screen is built.
            work.pause().stop().destroy();
        }
    }

    @Test
    public void vacationHomeworkNeedsTheActiveAcademicYear() {
        // Every academic year is marked inactive, so none can be picked for vacation work.
        for (JsonElement year : server.table("academicyears")) year.getAsJsonObject().addProperty("active", false);
        click(openDiary().findViewById(R.id.tvvacation));
        assertEquals("Academic year detail not found", dialogMessage());
    }

    static Diary openDiary() {
        MainActivity main = dashboard();
        click(tile(main, "Diary").findViewById(R.id.layout));
        return next(Diary.class);
    }

    /** Diary → Homework → the subject → HomeWork_Detail → the assignment. */
    static Show_Homework openAssignment(int subject, int assignment) {
        // subject and assignment are 0-based list positions.
        click(openDiary().findViewById(R.id.tvdaily));
        click(row(next(Homework.class).findViewById(R.id.lvhomework), subject));
        return open(next(HomeWork_Detail.class).findViewById(R.id.lvassignment), assignment);
    }

    /**
     * Clicking a row of HomeWork_Detail's list must start Show_Homework.
     */
    static Show_Homework open(ListView assignments, int position) {
        click(row(assignments, position));
        return next(Show_Homework.class);
    }

    /** A list's row as the adapter makes it (its click listener included), once the list has it. */
    static View row(ListView list, int position) {
        // A row built from a null convertView is a new view, so reading it does not depend on
        // which rows the ListView has laid out.
        waitFor("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        return list.getAdapter().getView(position, null, list);
    }

    static View fileRow(Activity screen, int position) {
        return row(screen.findViewById(R.id.lvattachment), position);
    }

    static View teacherFile(Activity screen) {
        RecyclerView files = screen.findViewById(R.id.rv_attachment);
        // Teacher files sit in a RecyclerView, so the first laid-out child is used rather than an
        // adapter-built view.
        waitFor("the teacher's files", () -> files.getChildCount() > 0);
        return files.getChildAt(0);
    }

    /** The user answers the storage permission prompt. */
    static void answerPermission(Activity screen, boolean allow) {
        // Uses the activity's last permission request, so it must come after the click that asks.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting at the application level as well makes later permission checks agree with the
        // answer.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idleFor(100);
    }

    /** Adds a file: the storage prompt (allowed), the type in the sheet, the file in the system picker. */
    static void attach(Activity screen, String type, String name, String content) throws Exception {
        click(screen.findViewById(R.id.llattach));
        answerPermission(screen, true);
        // The sheet is a DialogFragment found by its tag in Show_Homework's fragment manager.
        DialogFragment sheet = (DialogFragment) ((Show_Homework) screen).getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        GridView types = sheet.getDialog().findViewById(R.id.gvattach_dialog);
        // Every type tile is built and the one whose tvname equals type is clicked; with no match
        // nothing is clicked and the picker check below fails.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View tile = types.getAdapter().getView(i, null, types);
            if (text(tile, R.id.tvname).equals(type)) click(tile.findViewById(R.id.llattach));
        }
        // The chosen type starts an ACTION_GET_CONTENT picker, answered below with a file the test
        // writes.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The file goes in the app's files folder so the returned file URI can be read.
        File file = new File(screen.getFilesDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // receiveResult delivers the picker's result to the screen as if the user had picked the
        // file.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A file the stand-in serves, as text. */
    String fetch(String path) throws Exception {
        // Reads the served file byte by byte and decodes it as UTF-8, the charset attach used to
        // write it.
        try (InputStream in = new URL(server.url + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
