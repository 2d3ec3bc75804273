/*
 * Follows joining a contest from Home's tournament tabs through the formation screen, the pitch
 * where eleven players are bought within a budget, and the captain screen, then checks the join on
 * the server and back on Home. The static helpers chain: pitch opens the pitch for a chosen
 * formation and waits for player data, slot reaches a slot view by its place in a line, open taps
 * a slot and waits until the list holds only that position, and choose taps a named row; pick
 * combines the last two and checks the slot's tag. The other tests cover refusals before the
 * pitch, and the player list's order, filters, budget and refunds.
 */
package com.alvara.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvara.CustomView.PagerContainer;
import com.alvara.R;
import com.alvara.activity.ChooseCaptaionActivity;
import com.alvara.activity.ChooseFormationActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.adapter.TournamentBuyAdapterNew;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.fragment.TournamentFragment;
import com.alvara.utils.Prefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinContestTest extends ContestTestBase {

    /** From Home's Hard tab, Join on the contest, then the formation screen with the given one checked. */
    static Tournamnet_Detail_Activity pitch(HomeActivity home, String contest, int formation) {
        // Tab 0 is the Hard tab; the Join tap starts the formation screen, and next builds each
        // activity the previous one started.
        TournamentFragment hard = TournamentsTest.tournamentTab(home, 0);
        TournamentsTest.row(hard, contest).findViewById(R.id.tvJoin).performClick();
        ChooseFormationActivity formations = next(home);
        formations.findViewById(formation).performClick();
        formations.findViewById(R.id.tvNext).performClick();
        Tournamnet_Detail_Activity pitch = next(formations);
        // The pitch loads its players from the server, so slots are not tapped until the list
        // model has data.
        waitFor("players", () -> pitch.playerListModel.data != null);
        return pitch;
    }

    /** Of the n-th slot of a line on the pitch: its ball (0), name (1) or price (2); the code renumbers their ids. */
    static TextView slot(Activity pitch, int line, int n, int part) {
        // Goes from the line's layout to its n-th child group, then to that group's part-th child.
        return (TextView) ((ViewGroup) ((ViewGroup) pitch.findViewById(line)).getChildAt(n)).getChildAt(part);
    }

    /** Taps the slot and waits for the list of that position's players. */
    static TournamentBuyAdapterNew open(Tournamnet_Detail_Activity pitch, TextView ball, String position) {
        ball.performClick();
        waitFor(position + " list", () -> {
            TournamentBuyAdapterNew list = pitch.playerListFragment.adapterPlayer;
            // The wait ends only when the list fragment is resumed, non-empty and every row has
            // the asked position, so a list left from the previous slot is not taken for the new
            // one.
            if (list == null || list.getCount() == 0 || !pitch.playerListFragment.isResumed())
                return false;
            for (int i = 0; i < list.getCount(); i++)
                if (!((PlayerInfo) list.getItem(i)).realPosition.equals(position))
                    return false;
            return true;
        });
        return pitch.playerListFragment.adapterPlayer;
    }

    /** Taps the row of the player with this first and last name. */
    static void choose(Tournamnet_Detail_Activity pitch, TournamentBuyAdapterNew list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            PlayerInfo player = (PlayerInfo) list.getItem(i);
            if ((player.firstName + " " + player.lastName).equals(name)) {
                // A row view is built for the item and clicked, as a tap on the list would; a
                // short idle lets the choice reach the pitch.
                list.getView(i, null, pitch.playerListFragment.lst).performClick();
                idleFor(100);
                return;
            }
        }
        // Fails by naming the missing player rather than leaving the slot empty without notice.
        throw new AssertionError("no " + name);
    }

    static void pick(Tournamnet_Detail_Activity pitch, TextView ball, String position, String name) {
        choose(pitch, open(pitch, ball, position), name);
        // The slot's tag holds the chosen PlayerInfo, so this proves the pick reached that slot.
        assertEquals(name, ((PlayerInfo) ball.getTag()).firstName + " " + ((PlayerInfo) ball.getTag()).lastName);
    }

    @Test
    public void joinGoesFromFormationThroughElevenPlayersAndCaptainBackHome() {
        HomeActivity home = home("alice@example.com", "alice123");
        Tournamnet_Detail_Activity pitch = pitch(home, "Golden Cup Grand", R.id.rbFormation433);
        // The pitch shows a budget of 100000, separate from alice's stored balance.
        assertEquals("$100000", text(pitch, R.id.tvUserCurrentBalance));
        // The 4-3-3 formation builds four defender, three midfielder and three forward slots.
        assertEquals(4, ((ViewGroup) pitch.findViewById(R.id.llDefender)).getChildCount());
        assertEquals(3, ((ViewGroup) pitch.findViewById(R.id.llMidfeilder)).getChildCount());
        assertEquals(3, ((ViewGroup) pitch.findViewById(R.id.llForward)).getChildCount());

        pick(pitch, pitch.findViewById(R.id.tvGoalKeeperBall), "Goalkeeper", "Thura Oo");
        String[] defenders = {"Hein Aung", "Pyae Soe", "Kyaw Soe", "Min Myint"};
        for (int i = 0; i < 4; i++)
            pick(pitch, slot(pitch, R.id.llDefender, i, 0), "Defender", defenders[i]);
        String[] midfielders = {"Nay Thu", "Ye Lin", "Zaw Htun"};
        for (int i = 0; i < 3; i++)
            pick(pitch, slot(pitch, R.id.llMidfeilder, i, 0), "Midfielder", midfielders[i]);
        String[] forwards = {"Tun Win", "Thura Maung", "Wai Win"};
        for (int i = 0; i < 3; i++)
            pick(pitch, slot(pitch, R.id.llForward, i, 0), "Forward", forwards[i]);
        // The eleven players together cost 100000 - 11000 = 89000.
        assertEquals("$11000", text(pitch, R.id.tvUserCurrentBalance));
        assertEquals("Wai Win", slot(pitch, R.id.llForward, 2, 1).getText().toString());
        // The price under a slot is shortened with a k suffix.
        assertEquals("$11.5k", slot(pitch, R.id.llForward, 2, 2).getText().toString());

        pitch.findViewById(R.id.tvDone).performClick();
        ChooseCaptaionActivity captain = next(pitch);
        assertEquals("Select Captain", text(captain, R.id.tvTitle));
        captain.findViewById(R.id.tvDone).performClick();
        // Done without a captain gives this toast and starts nothing.
        assertEquals("Choose a captain by tapping on a player's circle.", lastToast());
        assertNull(started(captain));
        // Tapping a ball on the captain screen marks that player, and the name gains a (C) suffix.
        slot(captain, R.id.llForward, 2, 0).performClick();
        assertEquals("Wai Win (C)", slot(captain, R.id.llForward, 2, 1).getText().toString());
        captain.findViewById(R.id.tvDone).performClick();
        waitFor("joined", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("You have joined Golden Cup Grand.", dialogMessage());
        // alice's stored balance of 60000 falls by 500 to 59500 once the server accepts the join.
        assertEquals("59500", Prefs.getUserBalance(captain));
        // Reads the join at index 5 of the server's joins and checks it holds alice's id, the
        // eleven players and the forward chosen as captain.
        JsonObject join = server.db().getAsJsonArray("joins").get(5).getAsJsonObject();
        assertEquals("1", join.get("user_id").getAsString());
        assertEquals(11, join.getAsJsonArray("players").size());
        assertEquals("p114", join.get("captain").getAsString());

        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        HomeActivity back = next(captain);
        assertEquals("59500", text(back, R.id.tvCredit));
        // Home is rebuilt from the dialog's OK, and the contest's row now reads Joined.
        assertEquals("Joined", text(TournamentsTest.row(TournamentsTest.tournamentTab(back, 0), "Golden Cup Grand"), R.id.tvJoin));
    }

    @Test
    public void joinIsRefusedForLockedJoinedPassCodeAndBalance() {
        HomeActivity home = home("bob@example.com", "bob12345");
        TournamentFragment hard = TournamentsTest.tournamentTab(home, 0);
        // bob's Hard tab has a locked contest, one he already joined and one dearer than his
        // balance; each refusal has its own toast and starts nothing.
        View locked = TournamentsTest.row(hard, "Golden Cup Weekend");
        assertEquals("Locked", text(locked, R.id.tvJoin));
        locked.findViewById(R.id.tvJoin).performClick();
        assertEquals("This contest is locked.", lastToast());
        View joined = TournamentsTest.row(hard, "Golden Cup Grand");
        assertEquals("Joined", text(joined, R.id.tvJoin));
        joined.findViewById(R.id.tvJoin).performClick();
        assertEquals("You have already joined this contest.", lastToast());
        TournamentsTest.row(hard, "High Roller").findViewById(R.id.tvJoin).performClick();
        assertEquals("You do not have enough money.", lastToast());
        assertNull(started(home));
        // the detail screen's own Join checks the balance too
        TournamentsTest.row(hard, "High Roller").findViewById(R.id.tvTournamentDetail).performClick();
        // The detail screen refuses the same contest with a message of its own.
        next(home).findViewById(R.id.tvJoin).performClick();
        assertEquals("You do not have enough balance to join this contest.", lastToast());

        // Tab 1 holds the pass-code contest; its row is taken from this Home before another Home
        // is built.
        View friends = TournamentsTest.row(TournamentsTest.tournamentTab(home, 1), "Friends Only");
        // a later Home's lists leave this one's pass code dialog to this screen
        TournamentsTest.tournamentTab(Robolectric.buildActivity(HomeActivity.class).setup().get(), 1);
        friends.findViewById(R.id.tvJoin).performClick();
        Dialog passCode = ShadowDialog.getLatestDialog();
        // The dialog's context wraps the Home this row belongs to, not the Home built last.
        assertSame(home, ((ContextWrapper) passCode.getContext()).getBaseContext());
        ((EditText) passCode.findViewById(R.id.edtPassword)).setText("4321");
        passCode.findViewById(R.id.tvSubmit).performClick();
        // A wrong code gives a toast and keeps the user on Home.
        assertEquals("Password is incorrect", lastToast());
        assertNull(started(home));
        ((EditText) passCode.findViewById(R.id.edtPassword)).setText("1234");
        passCode.findViewById(R.id.tvSubmit).performClick();
        ChooseFormationActivity formations = next(home);
        assertEquals("Friends Only", text(formations, R.id.tvTitle));
        // The right code starts the formation screen with the contest's title and the is_pass_code
        // extra set.
        assertTrue(formations.getIntent().getBooleanExtra("is_pass_code", false));
    }

    @Test
    public void playerListFiltersKeepsTheBudgetRefundsTheSlotAndRefusesLockedOrDearPlayers() {
        // A base price of 15000 makes the pitch budget small enough to run out.
        server.db().addProperty("contest_base_price", "15000");
        HomeActivity home = home("alice@example.com", "alice123");
        Tournamnet_Detail_Activity pitch = pitch(home, "Golden Cup Grand", R.id.rbFormation442);
        TextView keeper = pitch.findViewById(R.id.tvGoalKeeperBall);
        TournamentBuyAdapterNew keepers = open(pitch, keeper, "Goalkeeper");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < keepers.getCount(); i++) {
            View row = keepers.getView(i, null, pitch.playerListFragment.lst);
            // Each row is rendered as name/team/price so the whole order is compared in one
            // assertion.
            rows.add(text(row, R.id.tvPlayerName) + "/" + text(row, R.id.tvTeamName) + "/" + text(row, R.id.tvPrice));
        }
        // dearest first
        assertEquals(Arrays.asList("Tun Zin/Mandalay Eagles/$ 8000", "Naing Oo/Bago Lions/$ 8000",
                "Sai Zin/Delta Sharks/$ 8000", "Thura Oo/Yangon Tigers/$ 7000"), rows);
        // Tun Zin costs 8000, so buying him leaves 15000 - 8000 = 7000.
        choose(pitch, keepers, "Tun Zin");
        assertEquals("$7000", text(pitch, R.id.tvUserCurrentBalance));

        // the slot's player is refunded while another is chosen, and the new one charged
        open(pitch, keeper, "Goalkeeper");
        // While the list is open the slot's 8000 is refunded, so the list shows the full 15000,
        // written without a dollar sign.
        assertEquals("15000", text(pitch.playerListFragment.getView(), R.id.tvUserCurrentBalance));
        choose(pitch, pitch.playerListFragment.adapterPlayer, "Thura Oo");
        // Thura Oo at 7000 replaces Tun Zin: 15000 - 7000 = 8000, and the slot still counts as one
        // selected player.
        assertEquals("$8000", text(pitch, R.id.tvUserCurrentBalance));
        assertEquals(1, pitch.selectedPlayerInfoArrayList.size());
        // leaving the list without a choice charges the slot's player again
        open(pitch, keeper, "Goalkeeper");
        // The refund is undone on the way back: the budget returns to 8000 and the slot keeps
        // Thura Oo.
        pitch.onBackPressed();
        idleFor(100);
        assertEquals("$8000", text(pitch, R.id.tvUserCurrentBalance));
        assertEquals("Thura Oo", text(pitch, R.id.tvGoalKeeperText));

        TournamentBuyAdapterNew forwards = open(pitch, slot(pitch, R.id.llForward, 0, 0), "Forward");
        choose(pitch, forwards, "Win Maung");
        // Win Maung costs more than the 8000 left, so the choice is refused with a toast.
        assertEquals("You do not have enough money.", lastToast());
        ((PlayerInfo) forwards.getItem(forwards.getCount() - 1)).isLocked = true;
        // The last row, Tun Win, is locked by hand; choosing him gives the time-over toast, and
        // still only the keeper is selected.
        choose(pitch, forwards, "Tun Win");
        assertEquals("The time for picking this player is over.", lastToast());
        assertEquals(1, pitch.selectedPlayerInfoArrayList.size());
        // search by name, then one match's two teams
        SearchView search = (SearchView) ((Toolbar) pitch.findViewById(R.id.tool_bar)).getMenu()
                .findItem(R.id.action_Search).getActionView();
        // Typing without submitting already narrows the forwards to the three whose names contain
        // "win".
        search.setQuery("win", false);
        waitFor("by name", () -> forwards.getCount() == 3);
        ((PagerContainer) pitch.playerListFragment.getView().findViewById(R.id.pager_container)).getViewPager().setCurrentItem(1);
        // Pager item 1 limits the list to one match's two teams, leaving two forwards with Wai Win
        // second.
        waitFor("by match", () -> forwards.getCount() == 2);
        assertEquals("Wai Win", ((PlayerInfo) forwards.getItem(1)).firstName + " " + ((PlayerInfo) forwards.getItem(1)).lastName);
        // a submitted name goes on filtering: the other match has one
        search.setQuery("win", true);
        ((PagerContainer) pitch.playerListFragment.getView().findViewById(R.id.pager_container)).getViewPager().setCurrentItem(2);
        // Pager item 2 with the submitted query leaves one forward.
        waitFor("by name and match", () -> forwards.getCount() == 1);

        pitch.onBackPressed();
        idleFor(100);
        pitch.findViewById(R.id.tvDone).performClick();
        // With slots still empty, Done shows an alert asking for a player instead of moving on.
        assertEquals("Please select a player.", dialogMessage());
    }
}
