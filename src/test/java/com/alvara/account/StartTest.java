/*
 * Checks what loginActivity does at start-up, depending on the stored Prefs and the server's app
 * version. A first run shows the logo, then starts the onboarding tour and finishes; the tour's
 * end clears the onboarding flag and starts the form. A signed-in user is sent straight to Home,
 * and a server version of 2.0 brings one update dialog that opens the store. A version reply with
 * a null status is fed in directly and must not close the screen.
 */
package com.alvara.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.OnBoardingActivity;
import com.alvara.activity.loginActivity;
import com.alvara.api_call.entities.RootCheckVersion;
import com.alvara.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsLogoThenTourWhoseEndBringsTheSignInForm() {
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // The form stays invisible while the logo shows; 1300 ms of idle time lets the start-up
        // delay run out.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.rlLogin).getVisibility());
        idleFor(1300);
        assertStarted(OnBoardingActivity.class, login);
        assertTrue(login.isFinishing());

        Intent toTour = shadowOf(login).getNextStartedActivity();
        OnBoardingActivity tour = Robolectric.buildActivity(OnBoardingActivity.class, toTour).setup().get();
        TextView next = tour.findViewById(R.id.txtNext);
        // Eight Next taps go through the tour; Next must be visible on every page, and the last
        // tap ends the tour.
        for (int page = 0; page < 8; page++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            idleFor(500);
        }
        assertStarted(loginActivity.class, tour);
        // The cleared onboarding flag is what makes the next start skip the tour.
        assertFalse(Prefs.getOnboarding(tour));
        Intent toForm = shadowOf(tour).getNextStartedActivity();
        loginActivity form = Robolectric.buildActivity(loginActivity.class, toForm).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.rlLogin).getVisibility());

        // the next start: logo, then the form, no tour
        login = Robolectric.buildActivity(loginActivity.class).setup().get();
        idleFor(1300);
        // The second start shows the form after the logo and starts no activity.
        assertEquals(null, started(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlLogin).getVisibility());
    }

    @Test
    public void signedInUserGoesStraightHome() {
        // Only the login flag is stored; no server reply is needed to go Home.
        Prefs.setIsLogin(RuntimeEnvironment.getApplication(), true);
        // finish() in onCreate: the activity goes no further than create
        loginActivity login = Robolectric.buildActivity(loginActivity.class).create().get();
        assertStarted(HomeActivity.class, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void olderVersionGetsTheUpdateOffer() {
        // With the server reporting version 2.0, this build is treated as out of date.
        server.db().getAsJsonObject("app").addProperty("current_version", "2.0");
        // Onboarding is marked done so this start goes to the form and the version check rather
        // than the tour.
        Prefs.setOnBoarding(RuntimeEnvironment.getApplication(), false);
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        waitFor("update offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Update the App.", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = started(login);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.alvara", store.getDataString());
        // Exactly one AlertDialog was shown during the test, so the version check offers the
        // update only once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
    }

    @Test
    public void versionReplyWithoutStatusIsIgnored() {
        Prefs.setOnBoarding(RuntimeEnvironment.getApplication(), false);
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // The reply is built by hand and passed straight to the callback, skipping the server, to
        // reach the null-status case.
        RootCheckVersion reply = new RootCheckVersion(0, "");
        reply.status = null;
        login.NetworkResponse("/checkAppVersion.json", reply);
        assertFalse(login.isFinishing());
    }
}
