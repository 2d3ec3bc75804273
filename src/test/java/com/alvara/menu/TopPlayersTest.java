/*
 * Checks the top-players pager, menu entry 3: its three tabs by contest type for the tournament
 * named in the toolbar, a player's points screen, and switching tournaments through the list
 * dialog. loaded reports true only once the pager has exactly three tab fragments and none of them
 * shows its progress icon. shown lays out the tab's rows and then returns every text in the tab,
 * so the header cells come first, followed by rank, points and name for each player.
 */
package com.alvara.menu;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.activity.ShowPlayerWisePointNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class TopPlayersTest extends MenuTestBase {
    @Test
    public void tabsByTypeForThePickedTournamentAndAPlayersPoints() {
        Fragment pager = open(3);
        TextView tournament = home.toolbar.findViewById(R.id.tvTournamentName);
        waitFor("players", () -> tournament.isShown() && loaded(pager.getChildFragmentManager().getFragments()));
        List<Fragment> tabs = pager.getChildFragmentManager().getFragments();
        assertEquals("Golden Cup", tournament.getText().toString());
        // Hard (type 6): contest 2, Medium (5): no contest has started, Easy (4): contest 5
        assertEquals(Arrays.asList("Rank", "Name", "Points", "1", "59", "Alice Aung", "2", "53", "Bob Min"), shown(tabs.get(0)));
        assertEquals(Arrays.asList(home.getString(R.string.lbl_no_data)), shown(tabs.get(1)));
        assertEquals(Arrays.asList("Rank", "Name", "Points", "1", "67", "Alice Aung", "2", "64", "Bob Min"), shown(tabs.get(2)));

        RecyclerView hard = tabs.get(0).getView().findViewById(R.id.recyclerView);
        // Child 1 is the first-ranked player's row, so the points screen opened from it must show
        // 59 and contest 2's title followed by "-1".
        hard.getChildAt(1).findViewById(R.id.rlv_root).performClick();
        ShowPlayerWisePointNewActivity points = next(home);
        RecyclerView players = points.findViewById(R.id.recyclerView);
        waitFor("points", () -> players.getAdapter().getItemCount() > 0);
        assertEquals("59", ((TextView) points.findViewById(R.id.textPoint)).getText().toString());
        assertEquals("Golden Cup Weekend-1", ((TextView) points.findViewById(R.id.tvTitle)).getText().toString());

        tournament.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstLeagueType)).performItemClick(null, 1, 1);
        waitFor("River League", () -> loaded(tabs));
        assertEquals("River League", tournament.getText().toString());
        // For River League every tab is expected to show only the no-data label.
        for (Fragment tab : tabs)
            assertEquals(Arrays.asList(home.getString(R.string.lbl_no_data)), shown(tab));
    }

    private static boolean loaded(List<Fragment> tabs) {
        if (tabs.size() != 3)
            return false;
        for (Fragment tab : tabs)
            if (tab.getView().findViewById(R.id.progressicon).getVisibility() == View.VISIBLE)
                return false;
        return true;
    }

    private static List<String> shown(Fragment tab) {
        rows(tab.getView().findViewById(R.id.recyclerView));
        return texts(tab.getView());
    }
}
