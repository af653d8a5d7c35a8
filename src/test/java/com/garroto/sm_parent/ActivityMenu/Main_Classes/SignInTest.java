/*
 * Robolectric tests for first sign-in: the account setup that sends a mobile number, OTP
 * verification, password login and starting from a remembered sign-in. setUp gives a fresh server
 * and app and sets isFirsttime, so a launch lands on AccountSetup after Splash's 4 s instead of on
 * the intro. accountSetup and requestOtp build on that start. Results are checked in the app's
 * shared preferences, the server's users table, dialogs, toasts and which activity starts next.
 */
package com.garroto.sm_parent.ActivityMenu.Main_Classes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garroto.sm_parent.ActivityMenu.Activity.ChildList;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.Preference_class;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import static com.garroto.sm_parent.AppDriver.MOBILE;
import static com.garroto.sm_parent.AppDriver.PASSWORD;
import static com.garroto.sm_parent.AppDriver.click;
import static com.garroto.sm_parent.AppDriver.dialog;
import static com.garroto.sm_parent.AppDriver.dialogMessage;
import static com.garroto.sm_parent.AppDriver.freshStart;
import static com.garroto.sm_parent.AppDriver.idleFor;
import static com.garroto.sm_parent.AppDriver.launch;
import static com.garroto.sm_parent.AppDriver.next;
import static com.garroto.sm_parent.AppDriver.remember;
import static com.garroto.sm_parent.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    SchoolServer server;

    @Before
    public void setUp() {
        server = freshStart();
        // commit writes the flag at once, before any screen reads it.
        Preference_class.setPref(RuntimeEnvironment.getApplication()).putBoolean("isFirsttime", true).commit();
    }

    private AccountSetup accountSetup() {
        launch();
        // Lets Splash's 4000 ms delay pass before the next screen is taken.
        idleFor(4000);
        return next(AccountSetup.class);
    }

    private Verification requestOtp(String mobile) {
        AccountSetup setup = accountSetup();
        ((EditText) setup.findViewById(R.id.etcellno)).setText(mobile);
        click(setup.findViewById(R.id.btnsubmit));
        return next(Verification.class);
    }

    private SharedPreferences prefs() {
        return Preference_class.getPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void accountSetupRegistersTheNumberAndRequestsTheOtp() {
        AccountSetup setup = accountSetup();
        click(setup.findViewById(R.id.btnsubmit));
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        // peek leaves Robolectric's list of started activities untouched; null means no screen was
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) setup.findViewById(R.id.etcellno)).setText("03331234567");
        click(setup.findViewById(R.id.btnsubmit));
        next(Verification.class);
        // The number is saved under mobileNo, and the server's user record gains an otp field.
        assertEquals("03331234567", prefs().getString("mobileNo", ""));
        assertTrue(server.find("users", SchoolServer.eq("username", "03331234567")).has("otp"));
    }

    @Test
    public void accountSetupShowsTheServersRefusal() {
        AccountSetup setup = accountSetup();
        // registered with another client: the sign-up passes, the OTP request is refused
        ((EditText) setup.findViewById(R.id.etcellno)).setText("03211112222");
        click(setup.findViewById(R.id.btnsubmit));
        // The OTP refusal comes as a numbered list: here a single line starting with 1) and ending
        // in a newline.
        assertEquals("1) No user is registered with this number.\n", dialogMessage());
        // Dismissing lets the next dialogMessage wait for a new dialog, since dialog() skips
        // dialogs no longer showing.
        dialog().dismiss();
        // a number the school does not know: the sign-up is refused
        ((EditText) setup.findViewById(R.id.etcellno)).setText("03009999999");
        click(setup.findViewById(R.id.btnsubmit));
        assertEquals("No guardian is registered with this number.", dialogMessage());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void verificationSignsInWithTheOtpFromTheSms() {
        Verification verification = requestOtp(MOBILE);
        // Reads the OTP the server stored, then sends it in a local broadcast with action otp
        // whose message wraps the code in CRLF text; the screen must pull the code out into etotp.
        String otp = server.find("users", SchoolServer.eq("username", MOBILE)).get("otp").getAsString();
        LocalBroadcastManager.getInstance(verification).sendBroadcast(
                new Intent("otp").putExtra("message", "\r\nMessage: Your one-time password is " + otp + "\r\n"));
        EditText etotp = verification.findViewById(R.id.etotp);
        waitFor("the OTP from the SMS", () -> etotp.getText().toString().equals(otp));

        click(verification.findViewById(R.id.btnverify));
        next(ChildList.class);
        // Verifying signs in: isRemember is set, the OTP is stored as the password, and an access
        // token and the role rights JSON, starting with MOB_DIARY, are saved.
        assertTrue(prefs().getBoolean("isRemember", false));
        assertEquals(otp, prefs().getString("password", ""));
        assertFalse(prefs().getString("accessToken", "").isEmpty());
        assertTrue(prefs().getString("roleright", "").startsWith("[{\"rightId\":\"MOB_DIARY\"}"));
    }

    @Test
    public void aWrongOtpShowsTheServersErrorAndStays() {
        Verification verification = requestOtp(MOBILE);
        ((EditText) verification.findViewById(R.id.etotp)).setText("99999");
        click(verification.findViewById(R.id.btnverify));
        assertEquals("Invalid user name or password.", dialogMessage());
        click(dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // After OK the screen neither finishes nor starts another.
        assertFalse(verification.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginWithPasswordIsReachedFromTheSetupAndKeepsItsRememberChoice() {
        click(accountSetup().findViewById(R.id.btnlogin));
        Login login = next(Login.class);
        click(login.findViewById(R.id.btnlogin));
        // Empty fields give a dialog before any request is made.
        assertEquals("Enter Username or password", dialogMessage());
        dialog().dismiss();

        ((EditText) login.findViewById(R.id.etusername)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.etpassword)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.chklogin)).setChecked(false);
        click(login.findViewById(R.id.btnlogin));
        next(ChildList.class);
        // The default true makes the check fail unless isRemember was actually written as false.
        assertFalse(prefs().getBoolean("isRemember", true));
        // A new launch goes to AccountSetup again because the sign-in was not remembered.
        accountSetup();
    }

    @Test
    public void aRememberedSignInStartsWithoutTheSetup() {
        // With isRemember and stored credentials, launch goes to ChildList and skips AccountSetup.
        remember(MOBILE, PASSWORD);
        launch();
        next(ChildList.class);
    }

    @Test
    public void aRefusedRememberedPasswordIsForgottenAndOpensTheSetup() {
        remember(MOBILE, "changed");
        // Splash is built directly, so it is not pushed onto AppDriver's screen stack.
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("Invalid user name or password.", dialogMessage());
        click(dialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        next(AccountSetup.class);
        // The "x" default shows both keys were written as empty strings rather than removed.
        assertEquals("", prefs().getString("password", "x"));
        assertEquals("", prefs().getString("mobileNo", "x"));
    }
}
