/*
 * Drives My contests from Home and the screens it opens: paged contest rows, the expandable and
 * flat points screens, the tournament detail and the leaderboard. Tests add joins to server.db()
 * before signing in, then read rows through texts and points. pull fires a refresh as a finger
 * would, and tap expands a row of the expandable list. settle and the minute-long idleFor calls
 * let timed reloads and replies already sent arrive, so the checks after them see the final state
 * rather than one reply midway.
 */
package com.alvara.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alvara.CustomView.PagerContainer;
import com.alvara.R;
import com.alvara.activity.Contest_Detail_Activity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.ShowPlayerWisePointActivity;
import com.alvara.activity.ShowPlayerWisePointNewActivity;
import com.alvara.activity.Tournament_View_Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyContestsTest extends ContestTestBase {

    static List<String> texts(List<View> rows, int id) {
        // Rows without the view are skipped, so headers and the loading row add nothing and the
        // count is of contest rows only.
        List<String> texts = new ArrayList<>();
        for (View row : rows)
            if (row.findViewById(id) != null)
                texts.add(text(row, id));
        return texts;
    }

    /** A pull on the list: the layout shows its spinner and tells its listener. */
    public static void pull(SwipeRefreshLayout swipe) throws Exception {
        // setRefreshing(true) shows the spinner without calling the listener, so the private
        // mListener field is read by reflection and called as a pull would call it. On a layout
        // with no listener the field is null, and the call throws NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The points screen's groups as "name position points", after the reply. */
    static List<String> points(ShowPlayerWisePointNewActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows appear only once the reply fills the adapter. Expanded lines lack tvPlayerName and
        // are left out, so each entry is one player group.
        waitFor("points", () -> screen.adapter.getGroupCount() > 0);
        List<String> groups = new ArrayList<>();
        for (View row : rows(list))
            if (row.findViewById(R.id.tvPlayerName) != null)
                groups.add(text(row, R.id.tvPlayerName) + " " + text(row, R.id.tvType) + " " + text(row, R.id.tvPrice));
        return groups;
    }

    /** One more join of Alice's, in her lineup 1 with no players. */
    static void joinAlice(JsonArray joins, String contest) {
        // An empty players array and an empty captain are enough to make a row in My contests.
        JsonObject join = new JsonObject();
        join.addProperty("contest_id", contest);
        join.addProperty("user_id", "1");
        join.addProperty("lineup", "1");
        join.add("players", new JsonArray());
        join.addProperty("captain", "");
        joins.add(join);
    }

    @Test
    public void myContestsPageOpenPointsDetailAndLeaderboard() throws Exception {
        // ten more joins of Alice's in contests not yet started: her two old ones go to page 2
        JsonArray joins = server.db().getAsJsonArray("joins");
        // With Alice's two earlier joins that makes twelve; a page holds ten, and the new,
        // not-started ones come first.
        for (String contest : new String[]{"1", "7", "8", "9", "10", "11", "12", "13", "14", "15"}) {
            joinAlice(joins, contest);
        }
        HomeActivity home = home("alice@example.com", "alice123");
        home.onMenuItemSelection(2);
        idleFor(100);
        RecyclerView list = content(home).getView().findViewById(R.id.recyclerView);
        waitFor("my contests", () -> texts(rows(list), R.id.tvTournamentTitle).size() == 10);
        assertEquals("Golden Cup Grand - Hard-1", texts(rows(list), R.id.tvTournamentTitle).get(0));
        // Laying out at 800 and then scrolling past the end is what asks for page 2. Laying out
        // again at 8000 brings every row, the footer included, into view.
        layout(list, 800);
        list.scrollBy(0, 10000);
        // while the page loads, the list ends in the loading row
        layout(list, 8000);
        View footer = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.loadMoreView);
        // A missing footer view counts as GONE, so the assert fails when the last row is not the
        // loading row.
        assertEquals(View.VISIBLE, footer == null ? View.GONE : footer.getVisibility());
        waitFor("page 2", () -> texts(rows(list), R.id.tvTournamentTitle).size() == 12);
        List<View> rows = rows(list);
        assertEquals(Arrays.asList("Golden Cup Weekend - Hard-1", "Last Round Challenge - Easy-1"),
                texts(rows, R.id.tvTournamentTitle).subList(10, 12));
        // Row 10 is the first of page 2: the Weekend contest, where Alice ranks first.
        View weekend = rows.get(10);
        assertEquals("1", text(weekend, R.id.tvRank));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tvContestHasNotStarted).getVisibility());

        // A row click opens Alice's own points, 59 in total.
        weekend.performClick();
        ShowPlayerWisePointNewActivity mine = next(home);
        assertEquals("Golden Cup Weekend - Hard-1", text(mine, R.id.tvTitle));
        points(mine);
        assertEquals("59", text(mine, R.id.textPoint));

        weekend.findViewById(R.id.tvTournamentDetail).performClick();
        Tournament_View_Activity detail = next(home);
        assertEquals("Golden Cup Weekend - Hard", text(detail, R.id.tvTitle));
        // The tournament detail for a contest she has already joined hides its join button.
        assertEquals(View.GONE, detail.findViewById(R.id.tvJoin).getVisibility());

        weekend.findViewById(R.id.tvJoinOrViewLeaderBoard).performClick();
        Contest_Detail_Activity board = next(home);
        assertEquals("Golden Cup Weekend - Hard-1", text(board, R.id.tvTitle));
        RecyclerView ranks = board.findViewById(R.id.recyclerView);
        // Three items: one header with her rank, balance and the match pager, then two
        // participants.
        waitFor("leaderboard", () -> ranks.getAdapter().getItemCount() == 3);
        View header = rows(ranks).get(0);
        assertEquals("1", text(header, R.id.tvRank));
        assertEquals("60000", text(header, R.id.tvAvailableBalance));
        ViewGroup matches = ((PagerContainer) header.findViewById(R.id.pager_container)).getViewPager();
        assertEquals("Shan Wolves", text(matches.getChildAt(0), R.id.tvTeamName1));
        assertEquals("Mandalay Eagles", text(matches.getChildAt(1), R.id.tvTeamName2));
        List<View> participants = rows(ranks).subList(1, 3);
        assertEquals(Arrays.asList("Alice Aung", "Bob Min"), texts(participants, R.id.tvName));
        assertEquals(Arrays.asList("59", "53"), texts(participants, R.id.tvPrice));
        assertEquals(Arrays.asList("1", "2"), texts(participants, R.id.tvRank));
        SwipeRefreshLayout swipe = board.findViewById(R.id.swipeRefreshLayout);
        // Offline the pull is refused and the spinner is turned off at once.
        setOnline(false);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        setOnline(true);

        // Bob's row opens the same points screen for his eleven, where the total is 53.
        participants.get(1).performClick();
        ShowPlayerWisePointNewActivity bobs = next(board);
        assertEquals("Golden Cup Weekend - Hard-1", text(bobs, R.id.tvTitle));
        points(bobs);
        assertEquals("53", text(bobs, R.id.textPoint));
    }

    @Test
    public void pagingGoesOnAfterOfflineTriesAPullWhileLoadingAndAFailedPageUpToTheLastPage() throws Exception {
        // 43 more joins of Alice's: 45 contests, five pages
        JsonArray joins = server.db().getAsJsonArray("joins");
        for (int i = 0; i < 43; i++) {
            // 1 + i % 15 cycles through contest ids 1 to 15. With the 2 existing joins, 43 more
            // make 45, or five pages of ten.
            joinAlice(joins, String.valueOf(1 + i % 15));
        }
        HomeActivity home = home("alice@example.com", "alice123");
        home.onMenuItemSelection(2);
        idleFor(100);
        RecyclerView list = content(home).getView().findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipe = content(home).getView().findViewById(R.id.swipeRefreshLayout);
        // the counts hold the loading row
        pageThrough(list, swipe, joins, () -> list.getAdapter().getItemCount(), 11, 21, 31, 41, 46);
    }

    /** A tap on a row, as the expandable list reads it from the touch events. */
    static void tap(RecyclerView list, View row) {
        // The expandable list decides on a tap from the touch stream, so a down and an up 50 ms
        // apart are sent at the row's centre. idleFor(500) gives the expansion time to run.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(500);
    }

    @Test
    public void pointsAreSortedKeeperToForwardsWithTheCaptainDoubledAndReloadOnPull() throws Exception {
        // the server lists Alice's Weekend eleven forwards first
        JsonArray players = server.db().getAsJsonArray("joins").get(0).getAsJsonObject().getAsJsonArray("players");
        // Reversing the players shows that the screen orders them by position itself.
        JsonArray reversed = new JsonArray();
        for (int i = players.size() - 1; i >= 0; i--)
            reversed.add(players.get(i));
        server.db().getAsJsonArray("joins").get(0).getAsJsonObject().add("players", reversed);
        HomeActivity home = home("alice@example.com", "alice123");
        home.onMenuItemSelection(2);
        idleFor(100);
        RecyclerView contests = content(home).getView().findViewById(R.id.recyclerView);
        waitFor("my contests", () -> texts(rows(contests), R.id.tvTournamentTitle).size() == 2);
        rows(contests).get(0).performClick();
        ShowPlayerWisePointNewActivity screen = next(home);
        // 3+5+0+0+5+8+7+0+0+26+5 = 59, the total checked next; Sai Win's 26 is his doubled captain
        // score.
        assertEquals(Arrays.asList("Myo Zin Goalkeeper 3", "Soe Aung Defender 5", "Min Myint Defender 0",
                "Kyaw Soe Defender 0", "Pyae Myint Defender 5", "Phyo Hlaing Midfielder 8", "Aung Htun Midfielder 7",
                "Lwin Naing Midfielder 0", "Zaw Tun Midfielder 0", "Sai Win Forward 26", "Naing Maung Forward 5"),
                points(screen));
        assertEquals("59", text(screen, R.id.textPoint));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Row 9 is Sai Win, the captain, whose mark shows, while Naing Maung's row hides it.
        View captain = rows(list).get(9);
        assertEquals(View.VISIBLE, captain.findViewById(R.id.tvCaptaion).getVisibility());
        assertEquals(View.GONE, rows(list).get(10).findViewById(R.id.tvCaptaion).getVisibility());
        tap(list, captain);
        // After the tap, rows 10 and 11 are Sai Win's lines: a goal worth 20 and a shot worth 6,
        // which add up to 26.
        List<View> lines = rows(list).subList(10, 12);
        assertEquals(Arrays.asList("Goal", "Shot on goal"), texts(lines, R.id.tvActivity));
        assertEquals(Arrays.asList("2", "3"), texts(lines, R.id.tvTime));
        assertEquals(Arrays.asList("20", "6"), texts(lines, R.id.tvPoint));

        // Naming Naing Maung (p135) captain halves Sai Win to 13 and doubles Naing Maung to 10, so
        // 59 − 26 + 13 − 5 + 10 = 51, still in eleven groups.
        server.db().getAsJsonArray("joins").get(0).getAsJsonObject().addProperty("captain", "p135");
        pull((SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout));
        waitFor("reload", () -> text(screen, R.id.textPoint).equals("51"));
        assertEquals(11, screen.adapter.getGroupCount());
        assertEquals(Arrays.asList("Sai Win Forward 13", "Naing Maung Forward 10"), points(screen).subList(9, 11));
    }

    /** A points screen on Alice's Weekend eleven, as My contests opens it. */
    static Intent weekend(Class<?> screen) {
        // Contest 2 with user 1 and lineup 1 is the Weekend join at index 0, the one the later
        // tests change.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("contestId", "2")
                .putExtra("contestName", "Golden Cup Weekend - Hard").putExtra("user_id", "1").putExtra("lineup", "1");
    }

    /** Lets replies already on their way arrive. */
    static void settle() throws InterruptedException {
        // Each of the 50 rounds advances idleFor by 10 ms and sleeps 10 ms of real time. Replies
        // from other threads can then arrive and be handled, over about half a second in all.
        for (int i = 0; i < 50; i++) {
            idleFor(10);
            Thread.sleep(10);
        }
    }

    @Test
    public void pointsPulledAfterAnOfflineStartKeepReloadingEveryMinuteOnce() throws Exception {
        signInAlice();
        setOnline(false);
        ActivityController<ShowPlayerWisePointNewActivity> controller =
                Robolectric.buildActivity(ShowPlayerWisePointNewActivity.class, weekend(ShowPlayerWisePointNewActivity.class)).setup();
        ShowPlayerWisePointNewActivity screen = controller.get();
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        // Starting offline shows the no-internet label; a pull once online must load the points
        // and hide it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoInternet).getVisibility());
        setOnline(true);
        pull(swipe);
        points(screen);
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoInternet).getVisibility());
        setOnline(false);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        setOnline(true);
        // a pull while the minute's reload is on its way: both replies bring the same eleven
        Field timed = ShowPlayerWisePointNewActivity.class.getDeclaredField("runnable");
        timed.setAccessible(true);
        ((Runnable) timed.get(screen)).run();
        pull(swipe);
        waitFor("the replies", () -> !swipe.isRefreshing());
        settle();
        // Eleven groups after both replies, not twenty-two, so the second reply replaces the first
        // rather than adding to it.
        assertEquals(11, screen.adapter.getGroupCount());
        assertEquals("59", text(screen, R.id.textPoint));
        // a reload that falls while paused; once back the minute's reload goes on
        controller.pause();
        idleFor(60000);
        waitFor("the reload while paused", () -> screen.adapter.getGroupCount() == 11);
        controller.resume();
        // The captain change is seen only through the next timed reload after resuming, which
        // brings the total of 51.
        server.db().getAsJsonArray("joins").get(0).getAsJsonObject().addProperty("captain", "p135");
        idleFor(60000);
        waitFor("the reload after resuming", () -> text(screen, R.id.textPoint).equals("51"));
        // offline the reload empties the list, and the list shows no stale rows
        setOnline(false);
        idleFor(60000);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void flatPointsAskForTheLineupsContestAndStopThePullOffline() throws Exception {
        signInAlice();
        setOnline(false);
        ShowPlayerWisePointActivity screen = Robolectric.buildActivity(ShowPlayerWisePointActivity.class,
                weekend(ShowPlayerWisePointActivity.class)).setup().get();
        // The flat points screen, started offline, also shows the no-internet label until a pull
        // is made online.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoInternet).getVisibility());
        setOnline(true);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeRefreshLayout);
        pull(swipe);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor("points", () -> list.getAdapter().getItemCount() > 0);
        // The first row is the keeper, Myo Zin.
        assertEquals("Myo Zin", text(rows(list).get(0), R.id.tvPlayerName));
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoInternet).getVisibility());
        setOnline(false);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        // a pull while the first load is on its way
        setOnline(true);
        // The second screen is only created, not started or resumed, so the pull lands while its
        // first load is still on its way. After settle it holds 11 rows, not 22.
        ShowPlayerWisePointActivity again = Robolectric.buildActivity(ShowPlayerWisePointActivity.class,
                weekend(ShowPlayerWisePointActivity.class)).create().get();
        pull((SwipeRefreshLayout) again.findViewById(R.id.swipeRefreshLayout));
        settle();
        assertEquals(11, ((RecyclerView) again.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
