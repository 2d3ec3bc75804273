/*
 * Runs unit checks, under Robolectric for resources and dialogs, of the static helpers
 * playerFilter, playerformationValidation and ImageLoaderUtil on PlayerInfo lists built by hand.
 * squad gives five players with distinct prices, the teams t1 to t3 and assorted position labels.
 * player sets only the name, label, price and team, so the other fields keep their defaults until
 * a helper under test sets them.
 */
package com.alvara.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvara.R;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.dialog.AlertDialogTeamFormation;
import com.alvara.generalFunction.playerFilter;
import com.alvara.generalFunction.playerformationValidation;
import com.alvara.utils.ImageLoaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The rules the team builder rests on: positions, order, filters, locks and the formation check. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    /**
     * The application context, with the default English resources; the Myanmar check builds its
     * own context from it.
     */
    private final Context en = RuntimeEnvironment.getApplication();

    static PlayerInfo player(String first, String last, String position, String price, String team) {
        PlayerInfo p = new PlayerInfo();
        p.firstName = first;
        p.lastName = last;
        p.realPosition = position;
        p.basePrice = price;
        p.teamUID = team;
        return p;
    }

    static ArrayList<PlayerInfo> squad() {
        return new ArrayList<>(Arrays.asList(
                player("Ann", "Lee", "Striker", "9000", "t1"),
                player("Bo", "Dan", "full back", "6000", "t2"),
                player("Cy", "Moe", "Winger", "10500", "t3"),
                player("Di", "Kan", "Goalkeeper", "7000", "t1"),
                player("Ed", "Nu", "Sweeper", "8000", "t2")));
    }

    static List<String> names(List<PlayerInfo> players) {
        List<String> names = new ArrayList<>();
        for (PlayerInfo p : players)
            names.add(p.firstName + ":" + p.realPosition + ":" + p.playerType);
        return names;
    }

    @Test
    public void positionsMapToFourGroupsInTheAppsLanguageAndSortDearestFirst() {
        ArrayList<PlayerInfo> players = squad();
        // Striker becomes Forward 4, full back Defender 2, Winger Midfielder 3 and Goalkeeper 1.
        // The list is then sorted by price, highest first: 10500, 9000, 8000, 7000, 6000.
        playerFilter.updateFilterPosition(players, en);
        // an unknown label keeps its text and type
        assertEquals(Arrays.asList("Cy:Midfielder:3", "Ann:Forward:4", "Ed:Sweeper:", "Di:Goalkeeper:1",
                "Bo:Defender:2"), names(players));

        // in Myanmar the server's English labels still map, to the Myanmar group names
        Configuration my = new Configuration(en.getResources().getConfiguration());
        my.setLocale(new Locale("my"));
        Context myanmar = en.createConfigurationContext(my);
        ArrayList<PlayerInfo> local = squad();
        playerFilter.updateFilterPosition(local, myanmar);
        // After the sort, index 1 is Ann, the forward, and index 3 is Di, the keeper.
        assertEquals("တိုက်စစ်", local.get(1).realPosition);
        assertEquals("ဂိုးသမား", local.get(3).realPosition);
    }

    @Test
    public void playersOfEitherSideOfALockedMatchAreLockedAndTheOthersFreed() {
        ArrayList<PlayerInfo> players = squad();
        // Cy, of t3, starts locked to show that a player whose only match is unlocked gets
        // unlocked again.
        players.get(2).isLocked = true;
        Match started = new Match(), later = new Match();
        started.homeTeamId = "t2";
        started.awayTeamId = "t1";
        started.isLocked = true;
        later.homeTeamId = "t3";
        later.awayTeamId = "t4";
        later.isLocked = false;
        // started pairs t2 with t1 and is locked, so every player of t1 or t2 is locked. The same
        // call also relabels and sorts the list, as the order and Ann's Forward show.
        playerFilter.updateFilterPositionAndAddLockOnPlayer(players, new ArrayList<>(Arrays.asList(started, later)), en);
        List<String> locks = new ArrayList<>();
        for (PlayerInfo p : players)
            locks.add(p.firstName + ":" + p.isLocked);
        assertEquals(Arrays.asList("Cy:false", "Ann:true", "Ed:true", "Di:true", "Bo:true"), locks);
        assertEquals("Forward", players.get(1).realPosition);
    }

    @Test
    public void filterNarrowsByNameThenPositionThenTeam() {
        ArrayList<PlayerInfo> players = squad();
        playerFilter.updateFilterPosition(players, en);
        // name: a part of first name, last name or position, any case
        assertEquals(Arrays.asList("Ann", "Di", "Bo"), first(playerFilter.filter(players, "", "AN", "", "", "", en)));
        // "forw" matches Ann through her mapped label Forward, not her original Striker.
        assertEquals(Arrays.asList("Ann"), first(playerFilter.filter(players, "", "forw", "", "", "", en)));
        assertEquals(Arrays.asList("Bo"), first(playerFilter.filter(players, "", "", "Defender", "", "", en)));
        assertEquals(5, playerFilter.filter(players, "", "", "All", "", "", en).size());
        // Ed still carries the label Sweeper, yet no player is returned for it.
        assertEquals(0, playerFilter.filter(players, "", "", "Sweeper", "", "", en).size());
        // team: either of the match's two sides, only when the first is given
        assertEquals(Arrays.asList("Cy", "Ann", "Di"), first(playerFilter.filter(players, "", "", "", "t3", "t1", en)));
        // With the first team empty the team stage is skipped even though t1 is given, so all five
        // pass.
        assertEquals(5, playerFilter.filter(players, "", "", "", "", "t1", en).size());
        // All three stages at once: "k" matches Kan, Goalkeeper narrows to Di, and t1 is Di's
        // team.
        assertEquals(Arrays.asList("Di"), first(playerFilter.filter(players, "", "k", "Goalkeeper", "t1", "t9", en)));
        // the shorter form has no team stage, and only All turns the position stage off
        assertEquals(0, playerFilter.filter(players, "", "", "", en).size());
        assertEquals(Arrays.asList("Ann", "Di", "Bo"), first(playerFilter.filter(players, "", "an", "All", en)));
        // Filtering leaves the input list with all five players.
        assertEquals(squad().size(), players.size());
    }

    static List<String> first(List<PlayerInfo> players) {
        List<String> names = new ArrayList<>();
        for (PlayerInfo p : players)
            names.add(p.firstName);
        return names;
    }

    // a player known by one name still gets his initials drawn
    @Test
    public void aPlayerWithOneNameGetsInitials() {
        ImageView photo = new ImageView(en);
        // An empty last name with a first name still yields a drawable.
        ImageLoaderUtil.loadPlayerImageWithInitiateCharacter(en, photo, player("Pele", "", "Forward", "9000", "t1"));
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void formationCheckCountsSelectedPlayersPerLineAgainstOneFourThreeThree() {
        // An activity context lets the check show its dialog.
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String[] positions = {"Goalkeeper", "Central Defender", "Full Back", "Wing Back", "Defender",
                "Midfielder", "Attacking Midfielder", "Winger", "Striker", "Second Striker", "Forward", "Striker"};
        ArrayList<PlayerInfo> eleven = new ArrayList<>();
        for (String position : positions)
            eleven.add(player("P", "Q", position, "1000", "t1"));
        // Only the first eleven are selected: 1 keeper, 4 defenders, 3 midfielders and 3 forwards,
        // the 1-4-3-3 the check accepts.
        for (int i = 0; i < 11; i++)
            eleven.get(i).isSelected = true;
        assertTrue(playerformationValidation.checkValidFormation(eleven, context));
        assertNull(ShadowDialog.getLatestDialog());
        // Only selected players get a type during the check: the Second Striker gets 4, while the
        // unselected Striker at index 11 stays "".
        assertEquals("4", eleven.get(9).playerType);
        assertEquals("", eleven.get(11).playerType);

        // a forward swapped for a midfielder: still eleven, but the lines are wrong
        eleven.get(10).isSelected = false;
        // The Forward is dropped and a selected Central Midfielder added: 4 midfielders, 2
        // forwards and 11 in all.
        eleven.add(player("R", "S", "Central Midfielder", "1000", "t1"));
        eleven.get(12).isSelected = true;
        assertFalse(playerformationValidation.checkValidFormation(eleven, context));
        AlertDialogTeamFormation dialog = (AlertDialogTeamFormation) ShadowDialog.getLatestDialog();
        // The dialog shows each line's count beside the expected one, such as 4 midfielders
        // against 3.
        assertEquals("4", ((TextView) dialog.findViewById(R.id.tvNoOfMidfeilder)).getText().toString());
        assertEquals("3", ((TextView) dialog.findViewById(R.id.tvDefaultMidefeilder)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.tvNoOfForward)).getText().toString());
        assertEquals("11", ((TextView) dialog.findViewById(R.id.tvNoOfTotal)).getText().toString());

        // setPlayerType also types the unselected Striker, giving it 4.
        playerformationValidation.setPlayerType(eleven, context);
        assertEquals("4", eleven.get(11).playerType);
    }
}
