/*
 * Drives the signed-in home screen's three contest tabs against the test server: listing by tab,
 * loading the next page on scroll, switching tournament from the toolbar picker, searching, and
 * the detail, share and delete flows. Call tournamentTab before reading a tab's rows or arrlst,
 * because it waits for the pager and for that tab's first load. Tests that need more data edit
 * server.db() before home() is called, so the first request already sees the change.
 */
package com.alvara.contest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvara.CustomView.PagerContainer;
import com.alvara.R;
import com.alvara.activity.Tournament_View_Activity;
import com.alvara.api_call.entities.ContestInfo;
import com.alvara.activity.HomeActivity;
import com.alvara.fragment.TournamentFragment;
import com.alvara.fragment.TournamentPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TournamentsTest extends ContestTestBase {

    /**
     * Collects the title text of each row from rows(), in list order. Rows without a
     * tvTournamentTitle are skipped, so a tab with no contests gives an empty list rather than an
     * error.
     */
    static List<String> titles(TournamentFragment tab) {
        List<String> titles = new ArrayList<>();
        for (View row : rows((RecyclerView) tab.getView().findViewById(R.id.recyclerView)))
            if (row.findViewById(R.id.tvTournamentTitle) != null)
                titles.add(text(row, R.id.tvTournamentTitle));
        return titles;
    }

    /** Home's tab (0 Hard, 1 Medium, 2 Easy) once its contests have loaded. */
    static TournamentFragment tournamentTab(HomeActivity home, int index) {
        // First waits for the pager to hold three child views, then takes the child fragment at
        // the same index. This assumes the child fragment manager lists the tab fragments in tab
        // order. The second wait needs a non-empty arrlst, so it is never met for a tab whose
        // first load returns nothing.
        TournamentPager pager = (TournamentPager) content(home);
        waitFor("three tabs", () -> ((ViewGroup) pager.getView().findViewById(R.id.view_pager)).getChildCount() == 3);
        TournamentFragment tab = (TournamentFragment) pager.getChildFragmentManager().getFragments().get(index);
        waitFor("contests", () -> tab.arrlst.size() > 0);
        return tab;
    }

    /**
     * Matches the title exactly and returns the first such row. The AssertionError carries the
     * title that was not found.
     */
    static View row(TournamentFragment tab, String title) {
        for (View row : rows((RecyclerView) tab.getView().findViewById(R.id.recyclerView)))
            if (row.findViewById(R.id.tvTournamentTitle) != null && text(row, R.id.tvTournamentTitle).equals(title))
                return row;
        throw new AssertionError("no row " + title);
    }

    @Test
    public void tabsListTheTournamentsContestsByTypeAndFollowPickerSearchPagesAndAdd() {
        HomeActivity home = home("alice@example.com", "alice123");
        // All three tabs are fetched up front, so each has finished its first load before the
        // tournament name and tab labels are checked.
        TournamentFragment hard = tournamentTab(home, 0), medium = tournamentTab(home, 1), easy = tournamentTab(home, 2);
        TextView tournament = home.toolbar.findViewById(R.id.tvTournamentName);
        assertEquals("Golden Cup", tournament.getText().toString());
        TabLayout tabs = content(home).getView().findViewById(R.id.tab_layout);
        assertEquals("Hard", tabs.getTabAt(0).getText().toString());
        // type 6, then 5 (with users' duels), then 4 (with users' fifty-fifties), a page of ten at most
        assertEquals(Arrays.asList("Golden Cup Weekend", "Golden Cup Grand", "High Roller", "Daily Sprint 1",
                "Daily Sprint 2", "Daily Sprint 3", "Daily Sprint 4", "Daily Sprint 5", "Daily Sprint 6",
                "Daily Sprint 7"), titles(hard));
        View grand = row(hard, "Golden Cup Grand");
        assertEquals("500", text(grand, R.id.tvTournamentParticipateMoney));
        assertEquals("1/100", text(grand, R.id.tvTournamentSize));
        assertEquals(View.VISIBLE, grand.findViewById(R.id.tvGauranted).getVisibility());
        assertEquals(View.GONE, grand.findViewById(R.id.imgOneVsAll).getVisibility());
        // Index 1 of arrlst is Golden Cup Grand, the second title above. The expected time parses
        // firstMatchTime in its own zone and converts it to the default zone, so the check holds
        // in whatever zone the test runs.
        ContestInfo.Contest first = hard.arrlst.get(1).Contest;
        assertEquals(LocalDateTime.parse(first.firstMatchTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                        .atZone(ZoneId.of(first.firstMatchTimezone)).withZoneSameInstant(ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("dd MMM HH:mm", Locale.getDefault())),
                text(grand, R.id.tvTournamentTime));
        View highRoller = row(hard, "High Roller");
        assertEquals("5,000", text(highRoller, R.id.tvTournamentParticipateMoney));
        assertEquals(View.VISIBLE, highRoller.findViewById(R.id.imgOneVsAll).getVisibility());
        assertEquals(Arrays.asList("Friends Only", "Head to Head: Alice"), titles(medium));
        assertEquals(Arrays.asList("Last Round Challenge", "Golden Cup Starter", "Fifty-Fifty: Bob"), titles(easy));

        // the end of the list loads the next page
        RecyclerView hardList = hard.getView().findViewById(R.id.recyclerView);
        // The layout call gives the list a height to scroll in before scrollBy. Reaching the end
        // starts the second page, which adds one contest: 10 becomes 11.
        layout(hardList, 800);
        hardList.scrollBy(0, 10000);
        waitFor("page 2", () -> hard.arrlst.size() == 11);
        assertEquals("Daily Sprint 8", titles(hard).get(10));

        // another tournament from the picker
        tournament.performClick();
        // The picker opens as a dialog, so its ListView is found on the latest dialog. Clicking
        // position 1 with a null view selects the second tournament.
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.lstLeagueType);
        picker.performItemClick(null, 1, 1);
        // Only the Easy tab is waited on; the Hard and Medium checks that follow assume those tabs
        // have refreshed by the time Easy has.
        waitFor("River League contests", () -> titles(easy).equals(Arrays.asList("River League Fifty")));
        assertEquals("River League", tournament.getText().toString());
        assertEquals(Arrays.asList("River League Classic"), titles(hard));
        assertEquals(Arrays.asList("River League Duel"), titles(medium));

        // search narrows by title; a tab left with none shows the empty view
        idleFor(100);
        SearchView search = (SearchView) home.toolbar.getMenu().findItem(R.id.action_Search).getActionView();
        // Without submitting, the query narrows the loaded rows. "duel" matches "River League
        // Duel" whatever its case and matches nothing in Hard, so Hard shows its no-data view and
        // Medium keeps one row.
        search.setQuery("duel", false);
        waitFor("search", () -> titles(hard).isEmpty() && titles(medium).size() == 1);
        assertEquals(View.VISIBLE, hard.getView().findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.GONE, medium.getView().findViewById(R.id.tvNoDataFound).getVisibility());
        // a submitted query keeps them narrowed
        search.setQuery("duel", true);
        // Titles are read only after both tabs' progress icons are hidden again, so the checks see
        // the outcome of the submitted search and not the rows from before it.
        waitFor("submitted search", () -> hard.getView().findViewById(R.id.progressicon).getVisibility() == View.GONE
                && medium.getView().findViewById(R.id.progressicon).getVisibility() == View.GONE);
        assertEquals(Arrays.asList(), titles(hard));
        assertEquals(Arrays.asList("River League Duel"), titles(medium));

        shadowOf(home).clickMenuItem(R.id.action_Add);
        assertEquals("Coming soon.", dialogMessage());
    }

    @Test
    public void pagingGoesOnAfterOfflineTriesAPullWhileLoadingAndAFailedPageUpToTheLastPage() throws Exception {
        // 30 more Hard contests: 41, five pages
        JsonArray contests = server.db().getAsJsonArray("contests");
        // Each copy is made by re-parsing the entry's JSON, so changing a copy leaves entry 14 as
        // it was. The copies get contest ids 109 to 138 and titles Daily Sprint 9 to 38.
        JsonObject sprint = contests.get(14).getAsJsonObject();
        for (int i = 9; i <= 38; i++) {
            JsonObject copy = new JsonParser().parse(sprint.toString()).getAsJsonObject();
            copy.addProperty("contest_id", String.valueOf(100 + i));
            copy.addProperty("title", "Daily Sprint " + i);
            contests.add(copy);
        }
        HomeActivity home = home("alice@example.com", "alice123");
        TournamentFragment hard = tournamentTab(home, 0);
        RecyclerView list = hard.getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = hard.getView().findViewById(R.id.swipeRefreshLayout);
        // The trailing numbers are what arrlst should hold after each page: ten per page for four
        // pages, then one more on the fifth.
        pageThrough(list, swipe, contests, () -> hard.arrlst.size(), 10, 20, 30, 40, 41);
        // The last row is the last copy added, so the new contests arrived in server order.
        assertEquals("Daily Sprint 38", titles(hard).get(titles(hard).size() - 1));
    }

    @Test
    public void contestDetailShowsPrizesAndTheMatchesWithTheirTeams() {
        HomeActivity home = home("alice@example.com", "alice123");
        // Tapping the row's detail view, not the row itself, opens the contest detail screen that
        // next(home) returns.
        row(tournamentTab(home, 0), "Golden Cup Grand").findViewById(R.id.tvTournamentDetail).performClick();
        Tournament_View_Activity detail = next(home);
        assertEquals("Golden Cup Grand", text(detail, R.id.tvTitle));
        // 41000 is the prize table's total: 20000 for rank 1, four ranks at 4000 and five at 1000,
        // which gives 20000 + 16000 + 5000.
        assertEquals("41000", text(detail, R.id.tvTournamentWinPrice));
        ListView prizes = detail.findViewById(R.id.lst);
        List<String> table = new ArrayList<>();
        for (int i = 0; i < prizes.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter with no view to reuse, so every prize row
            // is read even if the ListView never laid it out. The first row is the column header.
            View row = prizes.getAdapter().getView(i, null, prizes);
            table.add(text(row, R.id.tvTitle) + ":" + text(row, R.id.tvDetail));
        }
        assertEquals(Arrays.asList("Rank:Credit", "1:20000", "2-5:4000", "6-10:1000"), table);

        ViewPager carousel = ((PagerContainer) detail.findViewById(R.id.pager_container)).getViewPager();
        // Layout runs again on each poll, because the carousel's pages become children only once
        // laid out and the team names are filled in later. Both must be true together.
        waitFor("team names", () -> {
            layout(carousel, 300);
            return carousel.getChildCount() == 2 && !text(carousel.getChildAt(0), R.id.tvTeamName1).isEmpty();
        });
        List<String> matches = new ArrayList<>();
        for (int i = 0; i < carousel.getChildCount(); i++)
            matches.add(text(carousel.getChildAt(i), R.id.tvTeamName1) + " v " + text(carousel.getChildAt(i), R.id.tvTeamName2));
        assertEquals(Arrays.asList("Yangon Tigers v Mandalay Eagles", "Bago Lions v Delta Sharks"), matches);
        assertEquals("Join", text(detail, R.id.tvJoin));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvJoin).getVisibility());
    }

    @Test
    public void ownContestIsSharedThroughTheChooserAndDeleted() {
        HomeActivity home = home("alice@example.com", "alice123");
        TournamentFragment medium = tournamentTab(home, 1);
        View own = row(medium, "Head to Head: Alice");
        // Alice's own contest hides Join, while another player's contest shows it.
        assertEquals(View.GONE, own.findViewById(R.id.tvJoin).getVisibility());
        assertEquals(View.VISIBLE, row(medium, "Friends Only").findViewById(R.id.tvJoin).getVisibility());

        own.findViewById(R.id.ivShareOption).performClick();
        // The share menu is a PopupWindow, so it is found through the application's latest popup
        // and not as a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvShare).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("visit contest Head to Head: Alice", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The menu is opened again and its popup looked up anew before delete is chosen.
        own.findViewById(R.id.ivShareOption).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tvDelete).performClick();
        // Waiting for arrlst to drop from two to one means the delete has finished before its
        // message and the remaining titles are checked.
        waitFor("deleted", () -> medium.arrlst.size() == 1);
        assertEquals("The contest has been deleted.", dialogMessage());
        assertEquals(Arrays.asList("Friends Only"), titles(medium));
    }
}
