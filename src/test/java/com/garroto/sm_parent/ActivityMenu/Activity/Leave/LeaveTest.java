/*
 * Robolectric tests for the leave screens: the child's leave requests listed in a RecyclerView and
 * the form that posts a new request to the fake school server. Helpers read a row as one
 * "reason|status|from|till" string, fill the From and Till fields through the picker dialog, and
 * save through the confirmation dialog back to the list. The form's unit and reason spinners load
 * after it opens, so form() waits for them before a test selects anything. setUp sets a
 * Robolectric system property and tearDown clears it, so later test classes run with the default
 * spinner behaviour.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Leave;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garroto.sm_parent.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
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

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * Set anew in each setUp; tests add or remove rows in its tables and read back what the form
     * posted.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
        // the spinner selects as on a device: onItemSelected comes with the selected row's view
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // System properties outlive the test, so this one is cleared to keep it from reaching
        // other tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private Leave_Application leaves() {
        click(tile(dashboard(), "Leave\nApplication").findViewById(R.id.layout));
        return next(Leave_Application.class);
    }

    /** The new-request form, its units and reasons loaded. */
    private New_LeaveRequest form(Leave_Application list) {
        click(list.findViewById(R.id.btnnewleave));
        New_LeaveRequest form = next(New_LeaveRequest.class);
        Spinner reasons = form.findViewById(R.id.spreasontype);
        // Two units and three reasons are what the tests select by index, so both counts are
        // awaited.
        waitFor("the units and reasons", () -> ((Spinner) form.findViewById(R.id.spleaveunit)).getCount() == 2 && reasons.getCount() == 3);
        return form;
    }

    /** Row i of the list, scrolled to and laid out. */
    private static View rowView(Leave_Application screen, int i) {
        RecyclerView list = screen.findViewById(R.id.rvleave);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        waitFor("row " + i, () -> {
            // A RecyclerView binds holders only for laid-out rows, so the adapter must exist and
            // hold more than i items before scrolling to row i.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= i) return false;
            list.scrollToPosition(i);
            // The holder is null until the scroll has been laid out, so the wait repeats; the
            // array carries it out of the lambda.
            return (row[0] = list.findViewHolderForAdapterPosition(i)) != null;
        });
        return row[0].itemView;
    }

    /** Row i as "reason|status|capfrom from|capto till". */
    private static String row(Leave_Application screen, int i) {
        View row = rowView(screen, i);
        // For example "Sickness|Approved|From Date 02-Nov-26|Till Date 03-Nov-26".
        return text(row, R.id.tvleavetype) + "|" + text(row, R.id.tvstatus) + "|" + text(row, R.id.capfrom) + " "
                + text(row, R.id.tvfrom) + "|" + text(row, R.id.capto) + " " + text(row, R.id.tvto);
    }

    private static String day(int days, String pattern) {
        // Days count from today; Locale.US keeps month names in English, so day(3, "dd-MMM-yy")
        // gives a day like 05-Nov-26 on any device locale.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    /** Taps the field and waits for the picker it opens. */
    private static View picker(New_LeaveRequest form, int field) {
        click(form.findViewById(field));
        DialogFragment[] picker = new DialogFragment[1];
        // The picker shows as a dialog fragment under this tag; its view is used only once the
        // dialog is showing.
        waitFor("the picker", () -> (picker[0] = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER")) != null
                && picker[0].getDialog() != null && picker[0].getDialog().isShowing());
        return picker[0].getView();
    }

    /** Picks the day (days from today) in the field's picker and confirms. */
    private static void pickDate(New_LeaveRequest form, int field, int days) {
        View picker = picker(form, field);
        // For a date the picker hides its time widget.
        assertEquals(View.GONE, picker.findViewById(R.id.tptime).getVisibility());
        LocalDate date = LocalDate.now().plusDays(days);
        ((DatePicker) picker.findViewById(R.id.dpdate)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.findViewById(R.id.btnok));
    }

    private static void pickTime(New_LeaveRequest form, int field, int hour, int minute) {
        View picker = picker(form, field);
        // For a time the picker hides its date widget.
        assertEquals(View.GONE, picker.findViewById(R.id.dpdate).getVisibility());
        ((TimePicker) picker.findViewById(R.id.tptime)).setCurrentHour(hour);
        ((TimePicker) picker.findViewById(R.id.tptime)).setCurrentMinute(minute);
        click(picker.findViewById(R.id.btnok));
    }

    /** Saves, sees the saved dialog, taps OK and returns to the list. */
    private static Leave_Application save(New_LeaveRequest form) {
        click(form.findViewById(R.id.btnsave));
        // Saving ends in the "saved" dialog; OK closes the form, and back() returns the list
        // screen beneath it.
        assertEquals("Record successfully saved", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(form.isFinishing());
        return (Leave_Application) back();
    }

    @Test
    public void theChildsRequestsWithTheirStatuses() {
        Leave_Application screen = leaves();
        assertEquals("Sickness|Approved|From Date 02-Nov-26|Till Date 03-Nov-26", row(screen, 0));
        assertEquals("Doctor's appointment|Rejected|From Time 10:00 AM|Till Time 12:30 PM", row(screen, 1));
        assertEquals("Family event|Pending|From Date 21-Dec-26|Till Date 24-Dec-26", row(screen, 2));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rvleave)).getAdapter().getItemCount());
        // Approved rows are coloured green and rejected ones red.
        int[] colours = {R.color.green, R.color.red};
        for (int i = 0; i < 2; i++) {
            assertEquals(screen.getResources().getColor(colours[i]),
                    ((TextView) rowView(screen, i).findViewById(R.id.tvstatus)).getCurrentTextColor());
        }
    }

    @Test
    public void aPendingRequestInAReusedRowHasThePlainColour() {
        // nine more approved requests, then a pending one: its row is one an approved request left
        JsonArray rows = server.table("leaves");
        // Copies of the approved record, then one of the pending record, push the pending request
        // to list position 12.
        for (int i = 0; i < 9; i++) rows.add(rows.get(0));
        rows.add(rows.get(2));
        Leave_Application screen = leaves();
        // Scrolling through rows 0 to 11 makes the RecyclerView rebind an approved row's holder
        // for row 12.
        for (int i = 0; i < 12; i++) rowView(screen, i);
        assertEquals("Pending", text(rowView(screen, 12), R.id.tvstatus));
        // The pending row must show the plain text colour, not the green left in the reused
        // holder.
        assertEquals(0xFF212121, ((TextView) rowView(screen, 12).findViewById(R.id.tvstatus)).getCurrentTextColor());
    }

    @Test
    public void aRequestForDaysShowsInTheList() {
        New_LeaveRequest form = form(leaves());
        ((Spinner) form.findViewById(R.id.spreasontype)).setSelection(1);
        pickDate(form, R.id.etfrom, 3);
        pickDate(form, R.id.etto, 4);
        assertEquals(day(3, "dd-MMM-yyyy"), text(form, R.id.etfrom));
        assertEquals(day(4, "dd-MMM-yyyy"), text(form, R.id.etto));
        ((EditText) form.findViewById(R.id.etRemarks)).setText("Uncle's wedding");

        Leave_Application list = save(form);
        // The three existing requests take positions 0 to 2, so the new one is row 3; the list
        // shortens the year to two digits.
        assertEquals("Family event|Pending|From Date " + day(3, "dd-MMM-yy") + "|Till Date " + day(4, "dd-MMM-yy"), row(list, 3));
        // The four records already in the table make the new one id 5; the JSON string's toString
        // keeps its quotes.
        assertEquals("\"Uncle's wedding\"", server.find("leaves", SchoolServer.eq("id", 5)).get("stxt").toString());
    }

    @Test
    public void aRequestForHoursRefusesATillTimeBeforeTheFromTime() {
        New_LeaveRequest form = form(leaves());
        ((Spinner) form.findViewById(R.id.spleaveunit)).setSelection(1);
        waitFor("the time labels", () -> text(form, R.id.tvfrom).equals("From Time"));
        assertEquals("Till Time", text(form, R.id.tvto));
        pickTime(form, R.id.etfrom, 9, 0);
        pickTime(form, R.id.etto, 8, 30);
        // A Till earlier than From is refused with a toast and the Till field is left empty.
        assertEquals("Till time must be greater or equal to From time ", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.etto));
        pickTime(form, R.id.etto, 11, 15);
        assertEquals("09:00 AM", text(form, R.id.etfrom));
        assertEquals("11:15 AM", text(form, R.id.etto));
        // A From later than the chosen Till clears the Till.
        pickTime(form, R.id.etfrom, 11, 30);
        assertEquals("", text(form, R.id.etto));
        pickTime(form, R.id.etfrom, 9, 0);
        pickTime(form, R.id.etto, 11, 15);

        Leave_Application list = save(form);
        assertEquals("Sickness|Pending|From Time 09:00 AM|Till Time 11:15 AM", row(list, 3));
        // A request in hours is stored as today's date with the picked time.
        assertEquals("\"" + day(0, "yyyy-MM-dd") + "T09:00:00\"", server.find("leaves", SchoolServer.eq("id", 5)).get("fromdate").toString());
    }

    @Test
    public void theFormChecksTheOrderOfTheDaysAndClearsThemWithTheUnit() {
        New_LeaveRequest form = form(leaves());
        // A Till picked before any From is refused and cleared.
        pickDate(form, R.id.etto, 1);
        assertEquals("Select From date before Till date", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.etto));
        // A From before today is refused.
        pickDate(form, R.id.etfrom, -1);
        assertEquals("From date must be greater or equal to current date ", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.etfrom));
        pickDate(form, R.id.etfrom, 0);
        pickDate(form, R.id.etto, -1);
        assertEquals("Till date must be greater or equal to From date ", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.etto));
        pickDate(form, R.id.etto, 0);
        assertEquals(day(0, "dd-MMM-yyyy"), text(form, R.id.etfrom));
        assertEquals(day(0, "dd-MMM-yyyy"), text(form, R.id.etto));
        // a later From checks the Till again
        pickDate(form, R.id.etfrom, 1);
        assertEquals("", text(form, R.id.etto));

        // another unit clears both; a cancelled picker leaves the field as it was
        ((Spinner) form.findViewById(R.id.spleaveunit)).setSelection(1);
        waitFor("the time labels", () -> text(form, R.id.tvfrom).equals("From Time"));
        assertEquals("", text(form, R.id.etfrom));
        assertEquals("", text(form, R.id.etto));
        // Cancel closes the picker without writing to the field.
        click(picker(form, R.id.etfrom).findViewById(R.id.btncancel));
        assertEquals("", text(form, R.id.etfrom));
        waitFor("the picker to close", () -> form.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER") == null);
    }

    @Test
    public void nothingIsPostedWithoutTheDaysAndTheServersRefusalIsShown() {
        New_LeaveRequest form = form(leaves());
        click(form.findViewById(R.id.btnsave));
        // Both missing fields are listed in one dialog and nothing is posted, so the table keeps
        // its four records.
        assertEquals("Select From Date\nSelect Till Date", dialogMessage());
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(4, server.table("leaves").size());

        // the reason is withdrawn meanwhile: the server's answer is shown and the form stays
        server.table("reasons").remove(0);
        pickDate(form, R.id.etfrom, 1);
        pickDate(form, R.id.etto, 1);
        click(form.findViewById(R.id.btnsave));
        // The server's refusal is shown in the dialog, the form stays open and no record is added.
        assertEquals("Reason not found.", dialogMessage());
        assertFalse(form.isFinishing());
        assertEquals(4, server.table("leaves").size());
    }
}
