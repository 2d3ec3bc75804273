/*
 * Drives the home screen in Robolectric after a real sign-in through the form, against a local
 * server whose JSON data the tests edit directly between steps. One test checks the drawer's user
 * details, their refresh from the server when the drawer opens, the screen and title behind each
 * menu item, and that back must be pressed twice to leave. Another empties the banners and checks
 * the banner area stays hidden. The third ends the session on the server and checks the alert
 * leads back to sign-in.
 */
package com.alvara.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.ChangePasswordActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.loginActivity;
import com.alvara.api_call.network.ParsingManager;
import com.alvara.fragment.AccountInformationFragment;
import com.alvara.fragment.CurrentLineUpPagerFragment;
import com.alvara.fragment.EditProfileFragment;
import com.alvara.fragment.EventsFragment;
import com.alvara.fragment.InfoListFragment;
import com.alvara.fragment.MyContestFragment;
import com.alvara.fragment.NewsPager;
import com.alvara.fragment.RefereToFriendFragment;
import com.alvara.fragment.SettingFragment;
import com.alvara.fragment.Top5PlayerPager;
import com.alvara.fragment.TournamentPager;
import com.alvara.utils.Prefs;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class HomeTest extends AppTestBase {

    /**
     * A missing view throws here, and waitFor counts that as the condition not holding yet.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void openDrawer(HomeActivity home) {
        ((DrawerLayout) home.findViewById(R.id.DrawerLayout)).openDrawer(home.findViewById(R.id.rlDrawer), false);
        idleFor(100);
    }

    @Test
    public void drawerBannerMenuAndDoubleBack() {
        signInAlice();
        // A fresh Home is built directly; the Home that signIn started is only checked as an
        // intent, never built.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("banner", () -> home.findViewById(R.id.view_banner).getVisibility() == View.VISIBLE);
        assertEquals("Alice Aung", text(home, R.id.tvUserName));
        assertEquals("60000", text(home, R.id.tvCredit));

        // Editing the server's data in place changes what the next user details reply returns,
        // while the app's stored values stay as they were.
        server.db().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", 61500);
        server.db().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("lastname", "Thant");
        openDrawer(home);
        waitFor("balance from /userDetails.json", () -> text(home, R.id.tvCredit).equals("61500"));
        // The reply is written into Prefs as well as the drawer text, so both must show the edited
        // values.
        assertEquals("1", Prefs.getUserID(home));
        assertEquals("Thant", Prefs.getUserLName(home));

        // the top players' pages, once loaded, retitle their screen
        String[] titles = {"TOURNAMENTS", "CURRENT LINEUPS", "MY CONTESTS", "TOP PLAYERS", "Events",
                "Refer a Friend", "Top up / Redeem", "Account information", "NEWS", "Info", "SETTINGS"};
        // Runs parallel to titles: screens[i] is the fragment class expected in R.id.content after
        // tapping menu item i.
        Class<?>[] screens = {TournamentPager.class, CurrentLineUpPagerFragment.class, MyContestFragment.class,
                Top5PlayerPager.class, EventsFragment.class, RefereToFriendFragment.class,
                AccountInformationFragment.class, EditProfileFragment.class, NewsPager.class,
                InfoListFragment.class, SettingFragment.class};
        RecyclerView menu = home.findViewById(R.id.RecyclerView);
        // Each row is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        for (int item = titles.length - 1; item >= 0; item--) {
            openDrawer(home);
            menu.scrollToPosition(item);
            idleFor(100);
            menu.findViewHolderForAdapterPosition(item).itemView.findViewById(R.id.llRow).performClick();
            String title = titles[item];
            waitFor(title, () -> title.equals(text(home, R.id.tvTitle)));
            // Checked only after the title wait, so it sees the fragment that replaced the
            // previous one in R.id.content.
            assertEquals(screens[item], home.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }

        // The first back press only warns with a toast and keeps Home open; the second one
        // finishes it.
        home.onBackPressed();
        assertEquals(home.getString(R.string.click_back_to_exit), lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerHidesWhenTheServerHasNone() {
        // The iterator's own remove is used because removing from the array inside a for-each
        // would throw ConcurrentModificationException.
        for (Iterator<JsonElement> it = server.db().getAsJsonArray("banners").iterator(); it.hasNext(); )
            if (it.next().getAsJsonObject().get("screen").getAsString().equals("4"))
                it.remove();
        signInAlice();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long until = System.currentTimeMillis() + 1500; // the banner reply shows nothing to wait for
        // Used as a timed idle: the main looper keeps running for 1.5 s, so the banner reply can
        // arrive and be handled before visibility is read.
        waitFor("banner reply", () -> System.currentTimeMillis() > until);
        assertEquals(View.GONE, home.findViewById(R.id.view_banner).getVisibility());
    }

    @Test
    public void endedSessionShowsTheAlertAndReturnsToSignIn() throws Exception {
        signInAlice();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the session ends elsewhere
        HttpURLConnection logout = (HttpURLConnection) new URL(server.root() + "/logout.json").openConnection();
        // A direct POST with Home's stored id and token ends the session on the server without the
        // app knowing.
        logout.setRequestMethod("POST");
        logout.setRequestProperty("user_id", Prefs.getUserID(home));
        logout.setRequestProperty("user_token", Prefs.getUserToken(home));
        // Confirms the server took the logout before the app is driven further.
        assertEquals(200, logout.getResponseCode());

        // another screen takes the network manager while the drawer's request is out
        ChangePasswordActivity other = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((DrawerLayout) home.findViewById(R.id.DrawerLayout)).openDrawer(home.findViewById(R.id.rlDrawer), false);
        // Asking ParsingManager for an instance bound to the other activity while Home's drawer
        // request is pending. The later asserts require the alert and the sign-out to act on Home,
        // and the other activity to stay open.
        ParsingManager.getInstance(other);
        // A latest dialog without an OK button does not count, so the wait goes on until the alert
        // itself is shown.
        waitFor("logout alert", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Your session has ended. Please sign in again.",
                ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        // Tapping OK is what clears the login flag, starts sign-in and finishes Home.
        alert.findViewById(R.id.tvOk).performClick();
        assertFalse(Prefs.getIsLogin(home));
        assertStarted(loginActivity.class, home);
        // Masking the flags checks that CLEAR_TASK is set, whatever other flags the intent
        // carries.
        assertTrue((started(home).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        assertFalse(other.isFinishing());
    }
}
