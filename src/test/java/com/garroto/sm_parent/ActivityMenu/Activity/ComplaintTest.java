/*
 * Tests the Complaint screen against a fresh server. It checks the listed complaints with their
 * statuses, a newly lodged complaint that then shows as pending, and the refusal of an empty or
 * blank complaint. List rows are read with AttandanceTest's row helper, and the server's
 * complaints table is checked for what was stored.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.garroto.sm_parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.ActivityMenu.Activity.AttandanceTest.row;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialog;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    private Complaint complaints() {
        click(tile(dashboard(), "Complaint").findViewById(R.id.layout));
        Complaint screen = next(Complaint.class);
        ListView list = screen.findViewById(R.id.lvcomplaint);
        // The list fills after the server answers, so the screen is returned only once a row is
        // laid out.
        waitFor("the complaints", () -> list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void theComplaintsWithTheirStatusAndALodgedOneIsPending() {
        Complaint screen = complaints();
        ListView list = screen.findViewById(R.id.lvcomplaint);
        assertEquals(2, list.getCount());
        // Each row shows the complaint's text followed by its status.
        assertEquals("The school van comes late in the mornings. Inprocess", row(list, 0));
        assertEquals("The water cooler on the second floor does not work. Complete", row(list, 1));

        EditText text = screen.findViewById(R.id.etcomplaint);
        // The spaces around this text are trimmed before saving, as the listed and stored text
        // shows.
        text.setText(" The canteen sells cold food. ");
        click(screen.findViewById(R.id.btnsave));
        // A saved complaint is confirmed in a dialog, and the list then reloads with the new row.
        assertEquals("Record successfully saved", dialogMessage());
        waitFor("the new list", () -> list.getCount() == 3);
        assertEquals("The canteen sells cold food. Pending", row(list, 2));
        // The input is cleared after a save.
        assertEquals("", text.getText().toString());
        // The whole stored record is compared as Gson prints it, so its keys must appear in this
        // order; the new row gets id 3 after the two seeded ones.
        assertEquals("{\"guardianid\":11,\"complainttypeid\":170,\"statusid\":77,\"stxt\":\"The canteen sells cold food.\",\"id\":3}",
                server.table("complaints").get(2).toString());
    }

    @Test
    public void anEmptyComplaintIsRefused() {
        Complaint screen = complaints();
        click(screen.findViewById(R.id.btnsave));
        assertEquals("Enter Complaint", dialogMessage());
        // Dismisses the first refusal's dialog so that the next message read belongs to the second
        // attempt.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        ((EditText) screen.findViewById(R.id.etcomplaint)).setText("   ");
        // Text made only of spaces is refused as well.
        click(screen.findViewById(R.id.btnsave));
        assertEquals("Enter Complaint", dialogMessage());
        // Neither refused attempt reached the server, which still holds the two seeded complaints.
        assertEquals(2, server.table("complaints").size());
    }
}
