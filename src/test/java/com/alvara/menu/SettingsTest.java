/*
 * Exercises the Settings screen, menu entry 10, and the screens it starts: the notification
 * toggle, the language spinner, change password, terms, general rules and logout. Each check reads
 * both what the user sees (dialog text, toasts, titles) and the stored result in Prefs or in
 * alice's entry in the server's users array. language replaces the home field with the restarted
 * HomeActivity, so later steps in the same test must use the activity it returns.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvara.R;
import com.alvara.activity.ChangePasswordActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.TermsAndGeneralRuleActivity;
import com.alvara.activity.loginActivity;
import com.alvara.fragment.SettingFragment;
import com.alvara.utils.Prefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends MenuTestBase {
    @Test
    public void notificationsSavedAndLanguageRestartsHomeInSettings() {
        View settings = open(10).getView();
        JsonObject alice = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
        // One tap turns alice's notifications off; the toggle is disabled during the request, so
        // its being enabled again marks the reply as handled.
        settings.findViewById(R.id.toggleNotification).performClick();
        waitFor("saved", () -> settings.findViewById(R.id.toggleNotification).isEnabled());
        assertEquals("Notifications are off.", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)));
        assertFalse(Prefs.getNotification(home));
        // alice is read after the reply, so it reflects the value the server saved.
        assertFalse(alice.get("is_notification").getAsBoolean());

        // Position 1 selects Myanmar, stored as the code "br", after which the title comes from
        // the Myanmar strings.
        HomeActivity myanmar = language(settings, 1);
        assertEquals("br", Prefs.getUserLanguage(myanmar));
        assertEquals("ဆက်တင်များ", text(myanmar.findViewById(R.id.tvTitle)));
        // The earlier settings view belongs to the finished Home, so the spinner is found again
        // through the restarted Home's content fragment.
        HomeActivity english = language(myanmar.getSupportFragmentManager().findFragmentById(R.id.content).getView(), 0);
        assertEquals("en", Prefs.getUserLanguage(english));
        assertEquals("SETTINGS", text(english.findViewById(R.id.tvTitle)));
    }

    @Test
    public void changePasswordChecksThenWrongOldThenSuccess() {
        open(10).getView().findViewById(R.id.tvChangePWD).performClick();
        ChangePasswordActivity change = next(home);
        // Each row holds old, new and confirm values and the name of the string resource whose
        // text the toast must show; looking the resource up by name keeps the expected text in
        // step with the app's strings.
        String[][] tries = {{"", "newpass1", "newpass1", "valid_old_password"}, {"alice123", "newpass1", "", "valid_confirm_password"},
                {"alice123", "", "newpass1", "valid_new_password"}, {"alice123", "newpass1", "newpass2", "valid_confirm_password_mismatch"}};
        for (String[] t : tries) {
            password(change, t[0], t[1], t[2]);
            // The resource name is the assertion's failure message, so a failing row is named in
            // the report.
            assertEquals(t[3], home.getString(home.getResources().getIdentifier(t[3], "string", home.getPackageName())), lastToast());
        }
        JsonObject alice = server.db().getAsJsonArray("users").get(0).getAsJsonObject();
        // "alice12" is one character short of the real password, so the server refuses it and the
        // stored password stays "alice123".
        password(change, "alice12", "newpass1", "newpass1");
        assertEquals("The old password is wrong.", lastToast());
        assertEquals("alice123", alice.get("password").getAsString());
        // Only with the correct old password does the stored password become "newpass1".
        password(change, "alice123", "newpass1", "newpass1");
        assertEquals("Your password has been changed.", lastToast());
        assertEquals("newpass1", alice.get("password").getAsString());
    }

    @Test
    public void termsAndRulesShowAndLogoutReturnsToSignIn() {
        View settings = open(10).getView();
        settings.findViewById(R.id.tvTerms).performClick();
        TermsAndGeneralRuleActivity terms = next(home);
        // Terms arrive as HTML loaded into the WebView; a recorded loadDataWithBaseURL call marks
        // that the content came.
        waitFor("terms", () -> shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertEquals(home.getString(R.string.TERMS_AND_CONDITIONS), text(terms.findViewById(R.id.tvTitle)));
        assertTrue(terms.findViewById(R.id.frmWebView).isShown());
        assertFalse(shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.isEmpty());
        settings.findViewById(R.id.tvGeneralRule).performClick();
        TermsAndGeneralRuleActivity rules = next(home);
        ListView list = rules.findViewById(R.id.lst);
        // More than one adapter row is required, since the list holds a header row besides the
        // rules.
        waitFor("rules", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(home.getString(R.string.GENERAL_RULES), text(rules.findViewById(R.id.tvTitle)));
        assertEquals(server.db().getAsJsonArray("rules").size() + 1, list.getAdapter().getCount()); // and the header

        // Logout asks first; only after OK is Home finished, sign-in started and the login flag
        // cleared in Prefs.
        settings.findViewById(R.id.tvLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.Are_You_Sure_To_Logout), text(confirm.findViewById(R.id.tvMessage)));
        confirm.findViewById(R.id.tvOk).performClick();
        waitFor("sign-in", () -> home.isFinishing());
        assertEquals(loginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Prefs.getIsLogin(home));
    }

    // picks the language as a user does; Home comes back with Settings open and highlighted
    private HomeActivity language(View settings, int position) {
        ((Spinner) settings.findViewById(R.id.spinnerTeam)).setSelection(position, false); // Robolectric's setSelection(int) calls the listener twice
        // Idling lets the spinner listener run, which must finish Home and start a new
        // HomeActivity.
        idle();
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());
        // The recorded restart intent is replayed into a fresh HomeActivity that replaces the home
        // field for the rest of the test.
        home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SettingFragment);
        // After the restart Settings must be the content fragment again, and of the drawer rows
        // only row 10 is selected.
        RecyclerView menu = rows(home.findViewById(R.id.RecyclerView));
        for (int i = 0; i < menu.getChildCount(); i++)
            assertEquals(i == 10, menu.getChildAt(i).findViewById(R.id.llRow).isSelected());
        return home;
    }

    /**
     * Fills the three password fields and taps send, then waits until the progress bar is hidden
     * so the reply's toast exists before the caller reads lastToast.
     */
    private static void password(ChangePasswordActivity change, String old, String pw, String confirm) {
        ((EditText) change.findViewById(R.id.edOldPassword)).setText(old);
        ((EditText) change.findViewById(R.id.edNewPassword)).setText(pw);
        ((EditText) change.findViewById(R.id.edConfirmNewPassword)).setText(confirm);
        change.findViewById(R.id.tvSend).performClick();
        waitFor("reply", () -> change.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE);
    }
}
