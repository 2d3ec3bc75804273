/*
 * Drives the GCM listener and registration services under Robolectric and checks what a pushed
 * message does: the credit in the Home drawer, the notifications posted and the screens they open,
 * and the device token that sign-in sends to the server. A message reaches MyGcmListenerService as
 * intent extras: from, message and a params JSON string. It is delivered either through push,
 * which uses a fresh service each time, or through one ServiceController kept across commands.
 * Home is opened before any message, since the credit view and the notification manager are both
 * read from home.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alvara.R;
import com.alvara.activity.Contest_Detail_Activity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.loginActivity;
import com.alvara.gcmutils.MyGcmListenerService;
import com.alvara.gcmutils.RegistrationIntentService;
import com.alvara.utils.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

public class PushTest extends MenuTestBase {
    @Test
    public void newBalanceInTheDrawerAndNotificationsOpenTheirContestOrHome() throws Exception {
        openHome();
        push("You won!", "{\"new_balance\":\"70000\",\"contest_id\":\"2\",\"title\":\"Golden Cup Weekend\"}");
        push("Round over", "{\"new_balance\":\"70500\",\"contest_id\":\"5\",\"title\":\"Last Round Challenge\"}");
        // These params carry only new_balance and no contest_id, so this notification is expected
        // to open Home with an empty contestId.
        push("Welcome back", "{\"new_balance\":\"71000\"}");
        // The drawer shows the balance from the last push, 71000, not 70000 or 70500 from the
        // earlier ones.
        assertEquals("71000", text(home.findViewById(R.id.tvCredit)));

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One notification per push: three pushes give three posted notifications.
        assertEquals(3, posted.size());
        for (Notification n : posted) {
            Intent opens = shadowOf(n.contentIntent).getSavedIntent();
            String text = shadowOf(n).getContentText().toString();
            assertEquals(home.getString(R.string.app_name), shadowOf(n).getContentTitle());
            // The expected target is picked by content text: "Welcome back" opens HomeActivity,
            // and both contest messages open Contest_Detail_Activity.
            assertEquals(text.equals("Welcome back") ? HomeActivity.class.getName() : Contest_Detail_Activity.class.getName(),
                    opens.getComponent().getClassName());
            // The contestId extra is the params' contest_id as a string: "2" for "You won!", "5"
            // for "Round over", and an empty string, not null, for the plain message.
            assertEquals(text.equals("You won!") ? "2" : text.equals("Round over") ? "5" : "", opens.getStringExtra("contestId"));
            if (text.equals("You won!")) {
                // The saved intent is replayed into a real detail screen, proving it carries
                // enough to load contest 2's leaderboard with at least two rows.
                Contest_Detail_Activity board = Robolectric.buildActivity(Contest_Detail_Activity.class, opens).setup().get();
                RecyclerView players = board.findViewById(R.id.recyclerView);
                waitFor("leaderboard", () -> players.getAdapter() != null && players.getAdapter().getItemCount() >= 2);
            }
        }
    }

    // one service alive for both: the plain message after a contest's opens Home
    @Test
    public void aPlainMessageAfterAContestsOpensHome() throws Exception {
        openHome();
        // A single controller is kept so the second command reaches the same service instance that
        // handled the contest message.
        ServiceController<MyGcmListenerService> service = Robolectric.buildService(MyGcmListenerService.class,
                new Intent().putExtra("from", "1").putExtra("message", "You won!")
                        .putExtra("params", "{\"new_balance\":\"70000\",\"contest_id\":\"2\",\"title\":\"Golden Cup Weekend\"}")).create();
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        Thread.sleep(5);
        // withIntent swaps in a message without a params extra and a new startId of 2 on the same
        // instance.
        service.withIntent(new Intent().putExtra("from", "1").putExtra("message", "Welcome back")).startCommand(0, 2);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the plain message's notification is checked: it must open Home even though the
        // previous message on this service carried contest 2.
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (shadowOf(n).getContentText().toString().equals("Welcome back"))
                assertEquals(HomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void registrationStoresTheTokenThatSignInSends() {
        // With isOnboarding set, the sign-in screen is expected to start RegistrationIntentService
        // as its next service.
        loginActivity login = Robolectric.buildActivity(loginActivity.class, new Intent().putExtra("isOnboarding", true)).setup().get();
        Intent register = shadowOf(login).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), register.getComponent().getClassName());
        // Robolectric only records a started service, so it is built and run here from the
        // recorded intent.
        Robolectric.buildService(RegistrationIntentService.class, register).create().startCommand(0, 0);
        // The test treats "0" as no token yet; any other stored value means registration has
        // finished.
        waitFor("token", () -> !Prefs.getGcmKey(login).equals("0"));
        ((EditText) login.findViewById(R.id.edEmail)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.edPassword)).setText("alice123");
        login.findViewById(R.id.tvSignIn).performClick();
        // started(login) becoming non-null marks that sign-in succeeded and moved on to Home.
        waitFor("Home", () -> started(login) != null);
        // The token from Prefs must equal device_token on the first user in the server's db, which
        // shows sign-in sent it.
        assertEquals(Prefs.getGcmKey(login),
                server.db().getAsJsonArray("users").get(0).getAsJsonObject().get("device_token").getAsString());
    }

    // as the GCM stand-in delivers a message: the data as extras, the sender as "from"
    private static void push(String message, String params) throws InterruptedException {
        Intent data = new Intent().putExtra("from", "1234567890").putExtra("message", message).putExtra("params", params);
        // Each push builds and creates a new service and starts it with startId 1, unlike the
        // shared controller in the second test.
        Robolectric.buildService(MyGcmListenerService.class, data).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5)); // each notification its own time
        Thread.sleep(5);
    }
}
