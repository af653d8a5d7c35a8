/*
 * Drives the notification flow under Robolectric against the SchoolServer that freshStart returns
 * before each test. Each test opens the Notification tile from the dashboard and opens a row into
 * MessageType_Detail. It then checks two things: the statusid the server stored, and what the list
 * and the dashboard badge show after going back. Tests change the server's messages table before
 * acting to set up a case, either pre-marking a message or removing one so the mark-read call
 * fails.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.back;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.idleFor;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.texts;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Replaced in setUp before every test, so one test's edits to the tables never reach another.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
    }

    @Test
    public void openingAnUnreadNotificationMarksItReadAndLowersTheCount() {
        MainActivity main = dashboard();
        // The dashboard loads its count asynchronously, so the badge is polled; with three
        // notifications listed, the seeded data has two unread.
        waitFor("the unread count", () -> badge(main).equals("2"));
        click(tile(main, "Notification").findViewById(R.id.layout));
        Notification_Screen screen = next(Notification_Screen.class);
        ListView list = screen.findViewById(R.id.lvmessage);
        // Rows exist as children only once laid out; before that getChildAt(0) would return null.
        waitFor("the notifications", () -> list.getChildCount() == 3);
        assertEquals("School closed on Friday for the sports gala", title(list, 0));
        assertEquals("Thu, 10 Dec 2026", ((TextView) list.getChildAt(0).findViewById(R.id.tvdate)).getText().toString());
        assertEquals(2, unread(list));

        click(list.getChildAt(0));
        MessageType_Detail detail = next(MessageType_Detail.class);
        assertTrue(texts(detail).contains("Notification\n"));
        assertTrue(texts(detail).contains("The school stays closed on Friday 18 December"));
        // Opening the detail is checked on the server: message 1's statusid must reach 392, the
        // same value the next test writes to pre-mark a message.
        waitFor("the message marked read", () -> status(1) == 392);

        back();
        // Going back reloads the same ListView in place; its first row keeps its title, so reading
        // does not reorder the list.
        waitFor("the list reloaded", () -> unread(list) == 1);
        assertEquals("School closed on Friday for the sports gala", title(list, 0));
        back();
        waitFor("the lower count", () -> badge(main).equals("1"));
    }

    @Test
    public void readingTheLastUnreadOneClearsTheBadge() {
        // With message 1 already at 392, only one unread remains, so the badge starts at 1 and
        // reading the second row, which the wait ties to message 2, empties it.
        server.find("messages", SchoolServer.eq("id", 1)).addProperty("statusid", 392);
        MainActivity main = dashboard();
        waitFor("the unread count", () -> badge(main).equals("1"));
        click(tile(main, "Notification").findViewById(R.id.layout));
        ListView list = next(Notification_Screen.class).findViewById(R.id.lvmessage);
        waitFor("the notifications", () -> list.getChildCount() == 3);
        click(list.getChildAt(1));
        next(MessageType_Detail.class);
        waitFor("the message marked read", () -> status(2) == 392);
        back();
        waitFor("the list reloaded", () -> unread(list) == 0);
        back();
        // badge() returns "" when the badge view is not VISIBLE, so this waits for it to be hidden
        // or blank.
        waitFor("no count", () -> badge(main).equals(""));
    }

    @Test
    public void aRefusedMarkReadShowsTheErrorAndLeavesTheList() {
        MainActivity main = dashboard();
        click(tile(main, "Notification").findViewById(R.id.layout));
        ListView list = next(Notification_Screen.class).findViewById(R.id.lvmessage);
        waitFor("the notifications", () -> list.getChildCount() == 3);
        // Kept so the list can later be shown to still hold the same adapter, meaning no reload
        // followed the failure.
        ListAdapter shown = list.getAdapter();
        // Drops the table's first entry so the mark-read request for the tapped row finds no
        // message and the detail screen shows the server's error.
        server.table("messages").remove(0);
        click(list.getChildAt(0));
        next(MessageType_Detail.class);
        assertEquals("Message not found.", dialogMessage());
        back();
        // There is no state change to poll for, so the test idles a fixed 500 ms before checking
        // that nothing was rebuilt.
        idleFor(500);
        assertSame(shown, list.getAdapter());
    }

    private int status(int id) {
        return server.find("messages", SchoolServer.eq("id", id)).get("statusid").getAsInt();
    }

    private static String badge(MainActivity main) {
        TextView badge = tile(main, "Notification").findViewById(R.id.badge_notification_2);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvtitle)).getText().toString();
    }

    /** Rows showing the unread icon. */
    private static int unread(ListView list) {
        int unread = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View icon = list.getChildAt(i).findViewById(R.id.ivstatus);
            // The drawable is matched by the resource id Robolectric records it was created from;
            // only rows currently laid out are counted, so rows off screen are ignored.
            if (shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.icon_unread) unread++;
        }
        return unread;
    }
}
