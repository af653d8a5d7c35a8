/*
 * Robolectric tests of the parent app's dashboard screen (MainActivity), each run after freshStart
 * in setUp and driven through AppDriver helpers. The tests open the dashboard, read its header,
 * grid and drawer, click into them, and use next(...) to check which screen was started. Checks
 * whose result can appear only after more work go through waitFor with a condition lambda. The
 * push test plays the push service's part itself: it resolves and starts
 * MyFirebaseMessagingService, gives it a token and a data message, then checks the server's users
 * row and the posted notification.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.PushNotification.MyFirebaseMessagingService;
import com.garroto.sm_parent.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dashboard;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.tile;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Reassigned before every test by setUp; of the tests here, only the push test reads the
     * server's tables through it.
     */
    SchoolServer server;

    @Before
    public void setUp() {
        // The returned server is kept so checks can read its records directly instead of going
        // through the screens.
        server = freshStart();
    }

    @Test
    public void thePickedChildIsTheDashboardsChild() {
        // The same child must appear in three places: the static Base_Activity.stdinfo, the
        // serialized "response" extra of the intent that started MainActivity, and the header's
        // name and class fields.
        MainActivity main = dashboard();
        assertEquals("Ali Imran", Base_Activity.stdinfo.getFirstname());
        assertEquals("Ali Imran", ((SMStudentinfo_Model) main.getIntent().getSerializableExtra("response")).getFirstname());
        View header = main.findViewById(R.id.header);
        assertEquals("Ali Imran", ((TextView) header.findViewById(R.id.tvname)).getText().toString());
        assertEquals("Class 5", ((TextView) header.findViewById(R.id.tvcls)).getText().toString());
        // Looked up on the activity rather than on the header, tvname resolves to the screen
        // title, which reads differently from the header's child name.
        assertEquals("DASHBOARD", ((TextView) main.findViewById(R.id.tvname)).getText().toString());

        // Tapping the header is expected to start Profile, which next(Profile.class) checks.
        click(header);
        next(Profile.class);
    }

    @Test
    public void tilesFollowTheRoleRightsAndOpenTheirScreens() {
        MainActivity main = dashboard();
        // The tile count depends on the account: 16 here against 13 for the account opened below,
        // which lacks the fee-challan tile.
        assertEquals(16, ((GridView) main.findViewById(R.id.gvdashboard)).getAdapter().getCount());
        click(tile(main, "Diary").findViewById(R.id.layout));
        next(Diary.class);

        // A second freshStart comes before the other account's dashboard; its returned server is
        // not kept because only views are checked afterwards.
        freshStart();
        // The three-argument form takes mobile number, password and child index; index 0 picks
        // that account's first child.
        MainActivity basic = dashboard("03007654321", "parent456", 0);
        assertEquals(13, ((GridView) basic.findViewById(R.id.gvdashboard)).getAdapter().getCount());
        // tile returns null when no tile has that title, so a missing right shows as null; the
        // title includes the newline the tile displays.
        assertNull(tile(basic, "Fee\nChallans"));
        assertNotNull(tile(basic, "Diary"));
        // The same right also hides the matching drawer menu item, not only the grid tile.
        assertFalse(((NavigationView) basic.findViewById(R.id.nav__header)).getMenu().findItem(R.id.nav_feechallan).isVisible());
    }

    @Test
    public void theNotificationTileShowsTheUnreadCount() {
        MainActivity main = dashboard();
        // Visibility and text must hold together in one condition; the condition is a lambda so
        // waitFor can evaluate it again until the count is shown.
        waitFor("the unread count", () -> {
            // The tile is looked up inside the lambda on each evaluation, so a rebuilt grid still
            // yields the current badge view.
            TextView badge = tile(main, "Notification").findViewById(R.id.badge_notification_2);
            return badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2");
        });
    }

    @Test
    public void theDrawerShowsTheGuardianAndOpensItsScreens() {
        MainActivity main = dashboard();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav__header);
        // Clicking imgbasedrawer_ is expected to open the drawer at GravityCompat.START.
        click(main.findViewById(R.id.imgbasedrawer_));
        // settled runs first and always returns true, so each evaluation advances the slide before
        // isDrawerOpen is read.
        waitFor("the drawer to open", () -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.START));
        // The navigation header reuses the ids tvname and tvcls for the guardian's name and mobile
        // number, as the dashboard header does for the child.
        View navHeader = nav.getHeaderView(0);
        assertEquals("Imran Ahmed", ((TextView) navHeader.findViewById(R.id.tvname)).getText().toString());
        assertEquals("03001234567", ((TextView) navHeader.findViewById(R.id.tvcls)).getText().toString());

        // The header's close icon is one way out of the drawer; the back key, tried next, is the
        // other.
        click(navHeader.findViewById(R.id.ivclose));
        waitFor("the drawer to close", () -> settled(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
        click(main.findViewById(R.id.imgbasedrawer_));
        waitFor("the drawer to open", () -> settled(drawer) && drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back must only close it and leave the activity running, which
        // isFinishing checks.
        main.onBackPressed();
        waitFor("the drawer to close", () -> settled(drawer) && !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // Calling the listener directly with the menu item skips the drawer UI; the nav_school
        // item must start School.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_school));
        next(School.class);
    }

    /** Robolectric runs no draw passes, so the drawer's slide is moved on as a frame's draw would. */
    private static boolean settled(DrawerLayout drawer) {
        // computeScroll lets DrawerLayout continue its settling step; returning true keeps this
        // usable in front of the real check with &&.
        drawer.computeScroll();
        return true;
    }

    @Test
    public void aPushIsShownAndTheDeviceIdIsSent() {
        MainActivity main = dashboard();
        // the push service's part: it finds the app's messaging service, starts it, hands it a token, then a message
        ResolveInfo found = main.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(main.getPackageName()), 0);
        // The resolved service must be MyFirebaseMessagingService, so the app's own package
        // declares it for the messaging action.
        assertEquals(MyFirebaseMessagingService.class.getName(), found.serviceInfo.name);
        // setupService creates the service and runs onCreate, as the system would before calling
        // it.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("device-1");
        // isJsonPrimitive is false for a JsonNull, so the condition only turns true once a value
        // is stored in firebaseid for userid 1.
        waitFor("the device id", () -> server.find("users", SchoolServer.eq("userid", 1)).get("firebaseid").isJsonPrimitive());
        assertEquals("device-1", server.find("users", SchoolServer.eq("userid", 1)).get("firebaseid").getAsString());

        // title and message go in as plain bundle keys, the form a data message takes inside
        // RemoteMessage.
        Bundle push = new Bundle();
        push.putString("title", "Fee reminder");
        push.putString("message", "December fee is due");
        service.onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for this push.
        waitFor("the notification", () -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Fee reminder", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent gives the intent inside the PendingIntent, so tapping the notification is
        // checked to open MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        // Opening Diary is expected to clear the posted notification, so the count drops from 1 to
        // 0.
        Robolectric.buildActivity(Diary.class).setup();
        assertEquals(0, shadowOf(manager).size());
    }
}
