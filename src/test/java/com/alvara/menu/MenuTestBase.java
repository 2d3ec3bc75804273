/*
 * Gives menu tests a home screen signed in as Alice, two ways to open a menu entry (directly or
 * through the drawer), and helpers that settle the main looper and read what screens show. open
 * and fromDrawer create home on first use, so a test can call either one first and later calls
 * reuse the same activity.
 */
package com.alvara.menu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.AppTestBase;
import com.alvara.R;
import com.alvara.activity.HomeActivity;
import com.alvara.utils.Prefs;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Home after Alice's sign-in, a menu item opened, and lookups over what the screens show. */
public abstract class MenuTestBase extends AppTestBase {
    /**
     * Null until openHome runs; once set, every helper within a test shares it.
     */
    protected HomeActivity home;

    protected HomeActivity openHome() {
        signInAlice();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    protected Fragment open(int menuItem) {
        if (home == null)
            openHome();
        // onMenuItemSelection takes the menu position directly and bypasses the drawer. The
        // fragment returned is whatever R.id.content holds after the looper idles.
        home.onMenuItemSelection(menuItem);
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Opens the drawer (which refreshes the header from the server) and taps the row. */
    protected Fragment fromDrawer(int menuItem) {
        if (home == null)
            openHome();
        ((DrawerLayout) home.findViewById(R.id.DrawerLayout)).openDrawer(Gravity.START, false);
        // Waiting for the saved name means the header refresh has finished before the row is
        // tapped.
        idleFor(1000);
        waitFor("user details", () -> !Prefs.getUserDobName(home).isEmpty());
        RecyclerView menu = home.findViewById(R.id.RecyclerView);
        // Scrolling first and then laying out through rows() binds a holder for that position. A
        // row below the visible area would otherwise have no holder, and the lookup would return
        // null.
        menu.scrollToPosition(menuItem);
        rows(menu).findViewHolderForAdapterPosition(menuItem).itemView.findViewById(R.id.llRow).performClick();
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out at a phone's size, so its rows are bound. */
    static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        // A hidden view adds nothing and neither do its children, so text in gone or invisible
        // sections is left out.
        if (v.getVisibility() != View.VISIBLE)
            return all;
        if (v instanceof TextView)
            all.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return all;
    }
}
