package com.garroto.sm_parent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.ChildList;
import com.garroto.sm_parent.ActivityMenu.Activity.MainActivity;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Splash;
import com.garroto.sm_parent.Model.TM_Grid_MenuModel;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Preference_class;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would, against the school-server stand-in. */
public final class AppDriver {

    /**
     * The sign-in dashboard() uses when it is given none.
     */
    public static final String MOBILE = "03001234567";
    public static final String PASSWORD = "parent123";

    /** The screens on the back stack, the top first. */
    private static final Deque<ActivityController<?>> screens = new ArrayDeque<>();

    private AppDriver() {
    }

    /** A fresh stand-in and a fresh app: no preferences, nobody signed in, no child selected. */
    public static SchoolServer freshStart() {
        SchoolServer server = SchoolServer.start();
        // Cleared first, so a sign-in remembered by an earlier test does not carry over into this
        // one.
        Preference_class.setPref(RuntimeEnvironment.getApplication()).clear().commit();
        // These static fields can keep their values from one test to the next, so each is reset
        // here by hand.
        Base_Activity.stdinfo = null;
        BaseClass.guardiandtl = null;
        BaseClass.smurl = server.url + "api/";
        BaseClass.mainurl = BaseClass.smurl;
        // an earlier test's screens leave, so that their receivers do not hear this test's broadcasts
        while (!screens.isEmpty()) {
            ActivityController<?> screen = screens.pop();
            try {
                // Only screens not yet destroyed go through pause, stop and destroy. The catch
                // lets the rest of the stack still be emptied.
                if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
            } catch (IllegalStateException e) {
                // a layout pass the earlier test left pending, on a looper Robolectric has reset
            }
        }
        // getNextStartedActivity removes the intent it returns, so this empty loop drains the
        // queue. Otherwise next() would take a start left by an earlier test.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what an earlier test started
        }
        return server;
    }

    /** A start after the intro was seen and a sign-in was remembered. */
    public static void remember(String mobile, String password) {
        Preference_class.setPref(RuntimeEnvironment.getApplication()).putBoolean("isFirsttime", true)
                .putBoolean("isRemember", true).putString("mobileNo", mobile).putString("password", password).commit();
    }

    /** Runs the main looper (and the stand-in's replies) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // Measured in real time, because the looper's clock only moves when it is idled.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // a little clock time too, so that frames (layout, animations) run
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption ends the wait with an unchecked exception, so callers need no
                // throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets delayed work run, such as Splash's 4 s. */
    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, created and shown; it must be of the expected class. The screen
     *  it covers is paused and stopped (destroyed if it finished), as on a device. */
    public static <T extends Activity> T next(Class<T> expected) {
        // A one-slot array, because the lambda cannot assign a local variable. It carries the
        // intent out of waitFor.
        Intent[] intent = new Intent[1];
        waitFor("a screen to open", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Only the class is checked, not the intent's extras or flags.
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        ActivityController<?> covered = screens.peek();
        if (covered != null) {
            // The covered screen stops before the new one is set up. One that finished is also
            // popped and destroyed, so back() never returns to it.
            covered.pause().stop();
            if (covered.get().isFinishing()) screens.pop().destroy();
        }
        // setup() creates, starts, resumes and shows the new screen with the intent that started
        // it.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent[0]).setup();
        screens.push(controller);
        return controller.get();
    }

    /** Back on the screen on top (or, when it finished itself, its closing): its result goes to the screen
     *  under it, which shows again. */
    public static Activity back() {
        ActivityController<?> top = screens.pop();
        // A screen that already finished itself gets no back press.
        if (!top.get().isFinishing()) top.get().onBackPressed();
        // Runs the finish, and whatever the back press posted, before the screen is taken down.
        shadowOf(getMainLooper()).idle();
        Activity closed = top.get();
        top.pause().stop().destroy();
        // back() needs a screen under the top one. With only one, under is null and the loop below
        // throws.
        ActivityController<?> under = screens.peek();
        // Robolectric keeps one list of starts for a result, the latest first, for every screen: implicit ones
        // (a file picker's, a permission request) name no class and are passed by; the next one is the closed
        // screen's when it was started for a result, and older ones stay for the screens further down
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(under.get()).peekNextStartedActivityForResult()) != null && started.intent.getComponent() == null) {
            shadowOf(under.get()).getNextStartedActivityForResult();
        }
        if (started != null && started.intent.getComponent().getClassName().equals(closed.getClass().getName())) {
            shadowOf(under.get()).getNextStartedActivityForResult();
            // The result code and data that the closed screen set go to the screen under it.
            shadowOf(under.get()).receiveResult(started.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        }
        // Restart, resume, postResume: the path a stopped activity takes when it shows again.
        under.restart().resume().postResume();
        return under.get();
    }

    /** The app's start screen. */
    public static Splash launch() {
        // Splash becomes the bottom of the stack. Its delayed start of the next screen runs only
        // when the looper is idled.
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        screens.push(splash);
        return splash.get();
    }

    /** Signs in from the start with a remembered sign-in, picks the child and returns the dashboard. */
    public static MainActivity dashboard(String mobile, String password, int child) {
        remember(mobile, password);
        launch();
        // next() idles the looper 20 ms at a time, so Splash's 4 s delay takes 200 rounds, well
        // inside the 15 s limit.
        ChildList childList = next(ChildList.class);
        AdapterView<?> list = childList.findViewById(R.id.lvchild);
        // The list has no adapter until the children are shown. child is a position in that list.
        waitFor("the children", () -> list.getAdapter() != null);
        clickItem(list, child);
        return next(MainActivity.class);
    }

    public static MainActivity dashboard() {
        return dashboard(MOBILE, PASSWORD, 0);
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Runs what the click posted on the main looper before the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    public static void clickItem(AdapterView<?> list, int position) {
        // getView with no view to reuse builds a fresh row, only to pass as the clicked view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(getMainLooper()).idle();
    }

    /** The dashboard tile with this title, scrolled into view, or null when the dashboard has none; a tap on
     *  its R.id.layout opens its screen. */
    public static View tile(MainActivity dashboard, String title) {
        GridView grid = dashboard.findViewById(R.id.gvdashboard);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((TM_Grid_MenuModel) grid.getItemAtPosition(i)).getTitle().equals(title)) {
                // A GridView has child views only for rows on screen. So the item is scrolled into
                // view, and the loop waits for layout to make its row.
                grid.setSelection(i);
                View[] tile = new View[1];
                waitFor("the tile " + title, () -> (tile[0] = shown(grid, title)) != null);
                return tile[0];
            }
        }
        return null;
    }

    /**
     * Looks only at laid-out children and expects each to hold an R.id.tvmenu.
     */
    private static View shown(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tvmenu);
            if (name.getText().toString().equals(title)) return grid.getChildAt(i);
        }
        return null;
    }

    /** The dialog on screen, if any (an upload's progress is not one the user answers). */
    public static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is left out by type. A dismissed
        // dialog also gives null.
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
    }

    /** The message of the dialog on screen. */
    public static String dialogMessage() {
        waitFor("a dialog", () -> dialog() != null);
        return shadowOf(dialog()).getMessage().toString();
    }

    /** The text of the TextView with this id inside the view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id on the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Every visible text of the activity's window, one per line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Saves a picture of the activity under target/screens (needs the native graphics mode). */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // At least 1×1: createBitmap throws on a zero width or height, which a screen not yet laid
        // out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory. mkdirs creates target/screens when it is missing.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
