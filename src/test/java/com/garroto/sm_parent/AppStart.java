package com.garroto.sm_parent;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (README: mvn test -Dtest=AppStart): the school-server stand-in, then Splash under
 * Robolectric; for each screen that opens it prints the activity's name and visible texts and saves a
 * picture under target/screens/. Not a test of the normal run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        AppDriver.freshStart();
        Activity screen = AppDriver.launch();
        // Runs until a screen starts no other within its 5 s.
        for (int n = 1; screen != null; n++) {
            String name = screen.getClass().getSimpleName();
            System.out.println("== " + name + " (target/screens/" + n + "-" + name + ".png)");
            System.out.print(AppDriver.texts(screen));
            AppDriver.screenshot(screen, n + "-" + name);
            // 5 s of looper time covers Splash's 4 s delay.
            AppDriver.idleFor(5000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Unlike AppDriver.next, the screen left behind is not paused or stopped.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
