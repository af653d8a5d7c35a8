/*
 * Opens the Attendance tile and checks the child's month of days with the present and absent
 * totals. Its row helper, which ComplaintTest also uses, reads a list row's two standard text
 * views.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttandanceTest {

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void theChildsDaysAndTotals() {
        click(tile(dashboard(), "Attendance").findViewById(R.id.layout));
        Attandance screen = next(Attandance.class);
        ListView list = screen.findViewById(R.id.lvattendance);
        waitFor("the days", () -> list.getChildCount() > 0);
        // The 21 days split into 18 present and 3 absent.
        assertEquals("Days: 21   Present: 18   Absent: 3", ((TextView) screen.findViewById(R.id.tvtotal)).getText().toString());
        assertEquals(21, list.getCount());
        // Rows run in date order: row 0 is the first day and row 20 the last of the 21.
        assertEquals("Mon, 02 Nov 2026 Present", row(list, 0));
        assertEquals("Tue, 10 Nov 2026 Absent", row(list, 6));
        assertEquals("Mon, 30 Nov 2026 Present", row(list, 20));
    }

    static String row(ListView list, int i) {
        // Builds the row's view straight from the adapter with no view to reuse, so it works for
        // rows that are not on screen.
        android.view.View row = list.getAdapter().getView(i, null, list);
        // Joins the two text views with one space, for example "Mon, 02 Nov 2026" and "Present".
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " " + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }
}
