package com.alvara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.alvara.activity.HomeActivity;
import com.alvara.activity.loginActivity;
import com.alvara.api_call.network.RestClient;
import com.alvara.server.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Jobs run against the stand-in server, started once and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("alvara.api.root", server.root());
        } else {
            server.reset();
        }
        // RestClient builds its adapter once, around the first caller's context: each test is a new app
        Field client = RestClient.class.getDeclaredField("REST_CLIENT");
        client.setAccessible(true);
        client.set(null, null);
        Field root = RestClient.class.getDeclaredField("ROOT");
        root.setAccessible(true);
        root.set(null, server.root());
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from the server; a
     * condition that throws (a view not there yet) counts as not holding.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Builds the activity that the given one started last, from that very intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("nothing was started from " + from);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Takes the device off the network, or puts it back on. */
    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs in through the sign-in form, as a user does, and waits for Home to be started. */
    public static void signIn(String email, String password) {
        Intent intent = new Intent().putExtra("isOnboarding", true);
        final loginActivity login = Robolectric.buildActivity(loginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edPassword)).setText(password);
        login.findViewById(R.id.tvSignIn).performClick();
        waitFor("Home after sign-in", () -> started(login) != null
                && HomeActivity.class.getName().equals(started(login).getComponent().getClassName()));
    }

    public static void signInAlice() {
        signIn("alice@example.com", "alice123");
    }

    public static void assertStarted(Class<?> expected, Activity from) {
        Intent next = started(from);
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
