package com.alvara.contest;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

/** Helpers for following the contest jobs from screen to screen, as the app starts them. */
public abstract class ContestTestBase extends AppTestBase {

    /** Signs in through the form and builds the Home it starts, from its intent. */
    static HomeActivity home(String email, String password) {
        signIn(email, password);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** Scrolls back a little and then to the end of the list, as a user asks for the next page. */
    static void toEnd(RecyclerView list) {
        layout(list, 800);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    /**
     * Pages through a list of five pages as a user does: a pull and a scroll offline, a pull while
     * a page loads and a page the server fails (a broken row in its data) stop nothing, and each
     * page comes with the count given for it.
     */
    public static void pageThrough(RecyclerView list, SwipeRefreshLayout swipe, JsonArray data, IntSupplier count,
                                   int... pages) throws Exception {
        waitFor("page 1", () -> count.getAsInt() == pages[0]);
        setOnline(false);
        MyContestsTest.pull(swipe);
        assertFalse(swipe.isRefreshing());
        toEnd(list);
        setOnline(true);
        toEnd(list);
        waitFor("page 2", () -> count.getAsInt() == pages[1]);
        toEnd(list);
        MyContestsTest.pull(swipe);
        waitFor("page 3", () -> count.getAsInt() == pages[2]);
        assertFalse(swipe.isRefreshing());
        JsonPrimitive broken = new JsonPrimitive("broken");
        data.add(broken);
        toEnd(list);
        waitFor("the server's failure", () -> lastToast() != null && lastToast().startsWith("Stand-in server error"));
        data.remove(broken);
        toEnd(list);
        waitFor("page 4", () -> count.getAsInt() == pages[3]);
        toEnd(list);
        waitFor("page 5", () -> count.getAsInt() == pages[4]);
    }

    /** The rows a RecyclerView shows, laid out tall enough for all. */
    static List<View> rows(RecyclerView list) {
        idleFor(50);
        layout(list, 8000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the custom alert shown last. */
    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }
}
