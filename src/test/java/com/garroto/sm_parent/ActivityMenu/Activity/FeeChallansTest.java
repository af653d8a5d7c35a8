/*
 * Robolectric tests that start the app against a fake school server and open the fee challans
 * screen from the dashboard. They check the challan list, the per-year summary tab, the challan
 * detail and the PDF download that WebActivity handles. Each test gets its server from freshStart
 * and edits its tables before the screen is opened, so the screen loads the edited rows. In the
 * download tests, download() fires the WebView's download listener and answer() settles the
 * storage permission request, after which the test waits for the viewer intent or a failure toast.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Preference_class;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeeChallansTest {

    /**
     * Set anew in each setUp; tests edit its tables, and one test resets it to make the download
     * fail.
     */
    SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = freshStart();
        // The download test reads the saved PDF back from the external storage directory, so
        // storage must be reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it read (external storage, a new folder in each test) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so access is forced and it is read with a null
        // instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private FeeChallans feeChallans() {
        // The tile's label holds a line break, so the text must match it exactly; the click goes
        // to the tile's inner layout view.
        click(tile(dashboard(), "Fee\nChallans").findViewById(R.id.layout));
        return next(FeeChallans.class);
    }

    /** The list's row at this position, scrolled to and laid out. */
    private static View row(ListView list, int position) {
        // Rows appear only once the adapter has loaded the challans, so the list is polled before
        // scrolling.
        waitFor("the rows", () -> list.getChildCount() > 0);
        list.setSelection(position);
        waitFor("row " + position, () -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // A ListView's children are only the visible rows, so the index is shifted: with the first
        // visible row at 1, position 3 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void theChallansShowTheirStatusAndTheOutstandingBalance() {
        FeeChallans fees = feeChallans();
        ListView list = fees.findViewById(R.id.lvfeechallan);
        View unpaid = row(list, 0);
        // The count is read after row() has waited, so the adapter is already filled.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("38000", text(fees, R.id.tvdues));
        assertEquals("CH-2603", text(unpaid, R.id.tvchallanno));
        assertEquals("Unpaid", text(unpaid, R.id.tvstatus));
        assertEquals("Term 3 (Dec-Mar)", text(unpaid, R.id.tvfeecycle));
        assertEquals("Rs. 16500", text(unpaid, R.id.tvamount));
        assertEquals("20-Dec-26", text(unpaid, R.id.tvduedate));
        assertEquals(View.GONE, unpaid.findViewById(R.id.llpaid).getVisibility());

        // Only a paid or partly paid row shows its paid section and paid date.
        View paid = row(list, 2);
        assertEquals("CH-2601", text(paid, R.id.tvchallanno));
        assertEquals("Paid", text(paid, R.id.tvstatus));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.llpaid).getVisibility());
        assertEquals("07-Apr-26", text(paid, R.id.tvpaiddate));
        View partly = row(list, 3);
        assertEquals("Partially Paid", text(partly, R.id.tvstatus));
        assertEquals("10-Dec-25", text(partly, R.id.tvpaiddate));
    }

    @Test
    public void aChallanWithNoStatusShowsNoneInARecycledRow() {
        // Sets one record's status to JSON null; the checks below show it as CH-2602, the list's
        // second row.
        server.table("feechallans").get(4).getAsJsonObject().add("lov", null);
        ListView list = feeChallans().findViewById(R.id.lvfeechallan);
        // The paid row's view is passed as convertView, so the adapter must clear the status text
        // and icon that the paid challan left in it.
        View recycled = list.getAdapter().getView(1, row(list, 2), list);
        assertEquals("CH-2602", text(recycled, R.id.tvchallanno));
        assertEquals("", text(recycled, R.id.tvstatus));
        assertNull(((ImageView) recycled.findViewById(R.id.ivstatus)).getDrawable());
    }

    @Test
    public void theSummaryShowsOneYearAndMovesToTheNextAndPrevious() {
        FeeChallans fees = feeChallans();
        ((TabLayout) fees.findViewById(R.id.maintab)).getTabAt(1).select();
        ListView list = fees.findViewById(R.id.lvacadyear_detail);
        TextView year = fees.findViewById(R.id.tvdate);
        View previous = fees.findViewById(R.id.ivprevious);
        View next = fees.findViewById(R.id.ivnext);
        // The summary loads after the tab is selected, so the year label is polled; the first year
        // has no previous year.
        waitFor("the first year", () -> year.getText().toString().equals("2025-2026"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("CH-2501", text(row(list, 0), R.id.tvchallanno));
        assertFalse(previous.isEnabled());

        click(next);
        assertEquals("2026-2027", year.getText().toString());
        assertFalse(next.isEnabled());
        View unpaid = row(list, 2);
        assertEquals("CH-2603", text(unpaid, R.id.tvchallanno));
        // Unlike the challan list, the summary shows the amount without the "Rs." prefix, and an
        // unpaid row has an empty paid date.
        assertEquals("16500", text(unpaid, R.id.tvamount));
        assertEquals("20-Dec-26", text(unpaid, R.id.tvduedate));
        assertEquals("", text(unpaid, R.id.tvpaiddate));

        click(previous);
        assertEquals("2025-2026", year.getText().toString());
        View partly = row(list, 2);
        assertEquals("Partially Paid", text(partly, R.id.tvstatus));
        click(partly.findViewById(R.id.btnhistory));
        // The appended line break makes the match end where the challan number ends.
        assertTrue(texts(next(FeeChallan_History.class)).contains("CH-2503\n"));
    }

    @Test
    public void theSummaryShowsAnAmountWithHundredths() {
        // Record 0 is the first summary row of the first year; its amount must keep both decimals.
        server.table("feechallans").get(0).getAsJsonObject().addProperty("amount", 15000.05);
        FeeChallans fees = feeChallans();
        ((TabLayout) fees.findViewById(R.id.maintab)).getTabAt(1).select();
        assertEquals("15000.05", text(row(fees.findViewById(R.id.lvacadyear_detail), 0), R.id.tvamount));
    }

    @Test
    public void aChallansRowOpensItsDetail() {
        FeeChallans fees = feeChallans();
        click(row(fees.findViewById(R.id.lvfeechallan), 2));
        FeeChallan_History detail = next(FeeChallan_History.class);
        assertEquals("CH-2601", text(detail.getWindow().getDecorView(), R.id.tvchallanno));
        String shown = texts(detail);
        // The detail shows dates with a four-digit year, where the list shows two digits.
        for (String value : new String[]{"25-Mar-2026", "Paid", "Term 1 (Apr-Jul)", "2026-2027", "TR-2601", "07-Apr-2026", "16500"}) {
            assertTrue(value + " in\n" + shown, shown.contains(value + "\n"));
        }
    }

    /** The WebView finds a PDF at the URL it loaded and hands it to the download listener, as a device's does. */
    private static void download(WebActivity web) {
        WebView view = web.findViewById(R.id.web);
        // Only the URL and the PDF MIME type are given; user agent and content disposition are
        // empty and the length is zero.
        shadowOf(view).getDownloadListener().onDownloadStart(shadowOf(view).getLastLoadedUrl(), "", "", "application/pdf", 0);
    }

    /** The user answers the storage permission request that is on screen. */
    private static void answer(WebActivity web, boolean allow) {
        // Robolectric shows the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(web).getNextStartedActivityForResult(); // the same request, so that back() passes it by
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        // One result per requested permission, all granted or all denied.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Granting on the application as well makes later permission checks agree with the result
        // delivered below.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void viewOnAnUnpaidChallanDownloadsItsPdfAndOpensIt() throws Exception {
        FeeChallans fees = feeChallans();
        ListView list = fees.findViewById(R.id.lvfeechallan);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btnview).getVisibility());
        // An unpaid challan past its validity and a paid one both hide the View button.
        assertEquals("unpaid, past its validity", View.GONE, row(list, 1).findViewById(R.id.btnview).getVisibility());
        assertEquals("paid", View.GONE, row(list, 2).findViewById(R.id.btnview).getVisibility());

        click(row(list, 0).findViewById(R.id.btnview));
        WebActivity web = next(WebActivity.class);
        download(web);
        // The report URL carries the stored access token, so it is read from the same preferences.
        String token = Preference_class.getPref(web).getString("accessToken", "");
        assertEquals(server.url + "WebForms/DevExReportViewer.aspx?FeeChallan&&FeeChallanReport?challanno=CH-2603&studentid=101"
                + "&academicyearid=2&entityid=1&&1&&rptFeeChallan&&" + token + "&&[]&&1", web.getIntent().getStringExtra("url"));
        answer(web, true);

        Intent[] opened = new Intent[1];
        // The viewer starts some time after the download, so the started intent is polled; the
        // array lets the lambda hand it out.
        waitFor("the viewer", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The PDF viewer intent travels inside the EXTRA_INTENT of the activity that was started.
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().getPath().endsWith("SM Assignment/CH-2603.pdf"));
        assertTrue(web.isFinishing());
        // ISO-8859-1 maps each byte to one character, so the binary PDF survives as a string.
        String pdf = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "SM Assignment/CH-2603.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        for (String line : new String[]{"Fee Challan CH-2603", "Student: Ali Imran \\(GV-2015-101\\)", "Tuition Fee: Rs. 13200", "Amount: Rs. 16500", "Due date: 20-Dec-2026"}) {
            // PDF text strings sit in parentheses, and literal parentheses inside them are escaped
            // with a backslash, hence the escaped student line.
            assertTrue(line, pdf.contains("(" + line + ")"));
        }
    }

    @Test
    public void noPdfIsSavedOrOpenedWhenThePermissionIsRefusedOrTheSessionHasEnded() {
        ListView list = feeChallans().findViewById(R.id.lvfeechallan);
        click(row(list, 0).findViewById(R.id.btnview));
        WebActivity refused = next(WebActivity.class);
        download(refused);
        // With the permission refused, only a toast is shown and the page stays until back()
        // closes it.
        answer(refused, false);
        assertEquals("request permission failed", ShadowToast.getTextOfLatestToast());
        back();

        click(row(list, 0).findViewById(R.id.btnview));
        WebActivity web = next(WebActivity.class);
        // After the server reset the download is expected to fail: a toast, the page closing, no
        // viewer and no file.
        server.reset();
        download(web);
        answer(web, true);
        waitFor("the refusal", () -> "Download failed".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the page to close", web::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SM Assignment/CH-2603.pdf").exists());
    }
}
