package com.alvara.contest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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
