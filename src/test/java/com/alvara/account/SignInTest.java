/*
 * Drives the sign-in screen of loginActivity under Robolectric against the server fixture from
 * AppTestBase: e-mail and password sign-in, a first Facebook sign-in that creates the account and
 * then asks for a referrer code, and the forgotten-password dialog. The static helpers build the
 * form and read or fill TextInputLayout fields; SignUpTest reuses error and type. Each test checks
 * field errors first, then waits on toasts or started activities, and finally on stored Prefs or
 * rows in the server's users table.
 */
package com.alvara.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.loginActivity;
import com.alvara.utils.Prefs;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SignInTest extends AppTestBase {

    static loginActivity form() {
        // setup() takes the activity through create, start and resume, so its views exist and take
        // clicks when it is returned.
        return Robolectric.buildActivity(loginActivity.class, new Intent().putExtra("isOnboarding", true)).setup().get();
    }

    static String error(View root, int layout) {
        // Returns null when the layout shows no error, so assertions can tell no error from an
        // empty message.
        CharSequence error = ((TextInputLayout) root.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    static void type(View root, int field, String text) {
        ((EditText) root.findViewById(field)).setText(text);
    }

    @After
    public void noFacebookAccount() {
        // Removes the Facebook account a test put in this system property, so it does not carry
        // into the next test.
        System.clearProperty(AccessToken.ACCOUNT_PROPERTY);
    }

    @Test
    public void signInByEmail() {
        loginActivity login = form();
        View root = login.getWindow().getDecorView();
        // The address has no top-level domain, so the e-mail check fails and the error lands on
        // the e-mail layout.
        type(root, R.id.edEmail, "alice@example");
        type(root, R.id.edPassword, "alice123");
        login.findViewById(R.id.tvSignIn).performClick();
        assertEquals(login.getString(R.string.valid_email), error(root, R.id.input_layout_email));
        type(root, R.id.edEmail, "alice@example.com");
        type(root, R.id.edPassword, "");
        login.findViewById(R.id.tvSignIn).performClick();
        // Once the e-mail is valid, an empty password is reported on the password layout.
        assertEquals(login.getString(R.string.valid_password), error(root, R.id.input_layout_pwd));
        // neither sent a request
        assertTrue(login.findViewById(R.id.tvSignIn).isEnabled());
        assertEquals(View.GONE, login.findViewById(R.id.progressbar).getVisibility());

        // A password one character short of alice's reaches the server, which answers with the
        // wrong-credentials toast, and no screen is started.
        type(root, R.id.edPassword, "alice12");
        login.findViewById(R.id.tvSignIn).performClick();
        waitFor("wrong password message", () -> "Wrong email or password.".equals(lastToast()));
        assertEquals(null, started(login));

        type(root, R.id.edPassword, "alice123");
        login.findViewById(R.id.tvSignIn).performClick();
        // Success is awaited as a started activity rather than a toast; the Prefs checked below
        // come from the server's record for alice.
        waitFor("Home", () -> started(login) != null);
        assertStarted(HomeActivity.class, login);
        assertTrue(Prefs.getIsLogin(login));
        assertEquals("1", Prefs.getUserID(login));
        assertEquals("Alice", Prefs.getUserFName(login));
        assertEquals("60000", Prefs.getUserBalance(login));
        assertEquals("ALICE1", Prefs.getUserReferrerCode(login));
        // Only checks that some token was stored, since its value comes from the server.
        assertFalse(Prefs.getUserToken(login).isEmpty());
    }

    @Test
    public void firstFacebookSignInAsksForAReferrerCode() {
        // The comma-separated account gives id, e-mail, first and last name, birth date as
        // month/day/year, gender and township; the assertions below show the date stored as
        // year-month-day and female as F.
        System.setProperty(AccessToken.ACCOUNT_PROPERTY, "fb-77,carol@example.com,Carol,Lee,03/21/1995,female,Bago");
        loginActivity login = form();
        login.findViewById(R.id.tvFacebookLogin).performClick();
        // Runs the queued main-thread work and then 500 ms of posted delays before polling for the
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor("referrer dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ed_ReferrerCode) != null);
        Dialog referrer = ShadowDialog.getLatestDialog();
        JsonObject carol = null;
        // The Facebook id finds carol's new row in the server's users table; the row already
        // exists while the referrer dialog is still open.
        for (com.google.gson.JsonElement u : server.db().getAsJsonArray("users"))
            if ("fb-77".equals(u.getAsJsonObject().get("fb_id").getAsString()))
                carol = u.getAsJsonObject();
        assertEquals("carol@example.com", carol.get("email").getAsString());
        assertEquals("1995-03-21", carol.get("dob").getAsString());
        assertEquals("F", carol.get("gender").getAsString());
        assertEquals("Bago", carol.get("township").getAsString());
        assertTrue(Prefs.getIsLoginWithFacebook(login));

        type(referrer.getWindow().getDecorView(), R.id.ed_ReferrerCode, "NOPE9");
        referrer.findViewById(R.id.tvSend_ReferrerCode).performClick();
        waitFor("unknown code message", () -> "This referrer code is unknown.".equals(lastToast()));
        // An unknown code keeps the dialog open and starts nothing, so the user can try again.
        assertTrue(referrer.isShowing());
        assertEquals(null, started(login));

        type(referrer.getWindow().getDecorView(), R.id.ed_ReferrerCode, "ALICE1");
        referrer.findViewById(R.id.tvSend_ReferrerCode).performClick();
        waitFor("Home", () -> started(login) != null);
        assertStarted(HomeActivity.class, login);
        assertFalse(referrer.isShowing());
        // ALICE1 is alice's referrer code, so carol's row records alice's id 1 as referred_by.
        assertEquals("1", carol.get("referred_by").getAsString());
    }

    @Test
    public void forgotPassword() {
        loginActivity login = form();
        login.findViewById(R.id.tvForgotPwd).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        View root = forgot.getWindow().getDecorView();
        // The address is checked in the dialog itself and the error set on its own layout.
        type(root, R.id.edEmail, "bob@");
        forgot.findViewById(R.id.tvSubmit).performClick();
        assertEquals(login.getString(R.string.valid_email), error(root, R.id.input_layout_email));

        type(root, R.id.edEmail, "bob@example.com");
        forgot.findViewById(R.id.tvSubmit).performClick();
        waitFor("reset message", () -> lastToast() != null);
        assertEquals("We have sent a link to reset your password to bob@example.com.", lastToast());
        // After a successful request the dialog closes and the toast names the address the link
        // went to.
        assertFalse(forgot.isShowing());
    }
}
