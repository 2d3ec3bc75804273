/*
 * Signs Alice in against the test server's data and checks her current lineups. It covers the
 * pitch drawn from the server's joins, the edit path through the pitch, formation and captain
 * screens, the rules for locked matches, and two older screens. Each test changes server.db()
 * before home() builds the Home screen, so the first load already sees the change; the joins array
 * is the state every step reads. line reads one row of the pitch, and lineups opens Home's lineup
 * page on a chosen spinner item; both are used again after each screen change.
 */
package com.alvara.contest;

import static com.alvara.contest.JoinContestTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.alvara.R;
import com.alvara.activity.ChooseCaptaionActivity;
import com.alvara.activity.ChooseFormationActivity;
import com.alvara.activity.EditLineupActivity;
import com.alvara.activity.HomeActivity;
import com.alvara.activity.Tournamnet_Detail_Activity;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.fragment.Contest_Detail_Fragment;
import com.alvara.fragment.CurrentLineUpFragmentNotUsed;
import com.alvara.fragment.CurrentLineUpPagerFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LineupsTest extends ContestTestBase {

    /** The names on one line of the pitch, left to right. */
    static List<String> line(Activity screen, int line) {
        // One entry per child of the line's ViewGroup. slot gives the text at sub-index 1, so an
        // empty place on the pitch yields "", as the third forward of a fresh 4-3-3 does below.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) screen.findViewById(line)).getChildCount(); i++)
            names.add(slot(screen, line, i, 1).getText().toString());
        return names;
    }

    /** Home's current lineups with the spinner on the given item and its pitch drawn. */
    static Spinner lineups(HomeActivity home, int item, String keeper) {
        // Menu item 1 opens the lineups page, and idleFor lets the fragment transaction run before
        // content is read.
        home.onMenuItemSelection(1);
        idleFor(100);
        CurrentLineUpPagerFragment page = (CurrentLineUpPagerFragment) content(home);
        Spinner spinner = page.getView().findViewById(R.id.spinnerContest);
        // The spinner fills from a server reply, so selecting before it holds item + 1 entries
        // could miss the wanted lineup.
        waitFor("lineups", () -> spinner.getCount() > item);
        spinner.setSelection(item);
        // Laying the page out at 1600 on every round lets the pitch views be measured. Matching
        // the keeper's name ends the wait only once the chosen lineup is drawn, not the one shown
        // before.
        waitFor("pitch", () -> {
            layout(page.getView(), 1600);
            return text(home, R.id.tvGoalKeeperText).equals(keeper);
        });
        return spinner;
    }

    /** A copy of Bob's eleven in the Grand, held by Alice. */
    static JsonObject aliceHoldsBobsGrand() {
        // Reparsing the text of the join at index 4 gives a separate JsonObject, so setting
        // user_id to "1" leaves Bob's entry as it was. The copy is returned so a test can remove
        // and re-add that same object.
        JsonObject grand = new JsonParser().parse(server.db().getAsJsonArray("joins").get(4).toString()).getAsJsonObject();
        grand.addProperty("user_id", "1");
        server.db().getAsJsonArray("joins").add(grand);
        return grand;
    }

    @Test
    public void lineupsAreDrawnFromTheServerAndEditedThroughTheBuilder() {
        // Alice also holds Bob's eleven in the Grand, whose matches have not started
        JsonObject grand = aliceHoldsBobsGrand();
        HomeActivity home = home("alice@example.com", "alice123");
        Spinner spinner = lineups(home, 0, "Myo Zin");
        assertEquals(Arrays.asList("Golden Cup Weekend-1", "Golden Cup Grand-1"),
                Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1)));
        // Item 0 is the Weekend lineup, with Myo Zin in goal and Sai Win as captain.
        assertEquals(Arrays.asList("Naing Maung", "Sai Win (C)"), line(home, R.id.llForward));
        // a lineup the server no longer finds is not edited with the one shown before
        server.db().getAsJsonArray("joins").remove(grand);
        spinner.setSelection(1);
        waitFor("the refusal", () -> {
            layout(content(home).getView(), 1600);
            return ShadowDialog.getLatestDialog() != null && dialogMessage().equals("This lineup does not exist.");
        });
        // The edit button then starts nothing, so the lineup shown before is not carried into the
        // missing one.
        home.findViewById(R.id.ivEditLineUp).performClick();
        assertNull(started(home));
        server.db().getAsJsonArray("joins").add(grand);
        // Putting the copy back and reloading shows the Grand with Thura Oo in goal and four
        // midfielders, a 4-4-2.
        lineups(home, 1, "Thura Oo");
        assertEquals(Arrays.asList("Win Maung (C)", "Thura Maung"), line(home, R.id.llForward));
        assertEquals(4, line(home, R.id.llMidfeilder).size());

        home.findViewById(R.id.ivEditLineUp).performClick();
        // The builder must show the saved eleven and the remaining balance before any edit.
        Tournamnet_Detail_Activity pitch = next(home);
        waitFor("the lineup on the pitch", () -> line(pitch, R.id.llForward).contains("Win Maung (C)"));
        assertEquals("$3000", text(pitch, R.id.tvUserCurrentBalance));
        // The Grand's matches have not started, so a change of formation is offered; the locked
        // Weekend in the third test has no such item.
        assertNotNull(((Toolbar) pitch.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_Change_Formation));
        shadowOf(pitch).clickMenuItem(R.id.action_Change_Formation);
        ChooseFormationActivity formations = next(pitch);
        // The formation screen preselects the lineup's current 4-4-2.
        assertEquals(true, ((RadioButton) formations.findViewById(R.id.rbFormation442)).isChecked());
        formations.findViewById(R.id.rbFormation433).performClick();
        formations.findViewById(R.id.tvNext).performClick();
        Tournamnet_Detail_Activity pitch433 = next(formations);
        waitFor("the kept players", () -> line(pitch433, R.id.llForward).contains("Win Maung (C)"));
        // the cheapest midfielder made room; the captain stays
        assertEquals(Arrays.asList("Zaw Tun", "Aung Tun", "Nay Hlaing"), line(pitch433, R.id.llMidfeilder));
        assertEquals(Arrays.asList("Win Maung (C)", "Thura Maung", ""), line(pitch433, R.id.llForward));
        // Dropping one midfielder raises the balance from $3000 to $12000, so his $9000 price is
        // returned.
        assertEquals("$12000", text(pitch433, R.id.tvUserCurrentBalance));
        // Sub-index 0 of the slot is the place to tap. Wai Win costs $11500, which takes $12000
        // down to $500.
        JoinContestTest.pick(pitch433, slot(pitch433, R.id.llForward, 2, 0), "Forward", "Wai Win");
        assertEquals("$500", text(pitch433, R.id.tvUserCurrentBalance));

        pitch433.findViewById(R.id.tvDone).performClick();
        ChooseCaptaionActivity captain = next(pitch433);
        assertEquals(Arrays.asList("Win Maung (C)", "Thura Maung", "Wai Win"), line(captain, R.id.llForward));
        captain.findViewById(R.id.tvDone).performClick();
        // Saving is a server call, so the wait covers the reply before the dialog text is read; Ok
        // then returns to Home.
        waitFor("saved", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Your lineup has been saved.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();

        HomeActivity back = next(captain);
        lineups(back, 1, "Thura Oo");
        // The reloaded lineup comes back in the server's order, with Wai Win second rather than
        // third. Three midfielders confirm that the 4-3-3 was stored.
        assertEquals(Arrays.asList("Win Maung (C)", "Wai Win", "Thura Maung"), line(back, R.id.llForward));
        assertEquals(3, line(back, R.id.llMidfeilder).size());
    }

    @Test
    public void theOlderLineupScreenDrawsTheChosenLineupOnItsPitch() {
        // Alice also holds Bob's eleven in the Grand, the one lineup not locked
        aliceHoldsBobsGrand();
        HomeActivity home = home("alice@example.com", "alice123");
        // The older fragment goes straight into Home's content. It draws the positions into
        // coloured text views, with tvBlueText1 holding the keeper.
        home.changeFragment(new CurrentLineUpFragmentNotUsed(), "", false);
        idleFor(100);
        waitFor("pitch", () -> {
            layout(content(home).getView(), 1600);
            return text(home, R.id.tvBlueText1).equals("Thura Oo");
        });
        // Aung Tun and Thura Maung are Grand players, so the unlocked lineup is the one drawn.
        assertEquals(Arrays.asList("Aung Tun", "Thura Maung"), Arrays.asList(text(home, R.id.tvRedText1), text(home, R.id.tvYellowText2)));
    }

    @Test
    public void startedPlayersOfALockedContestStayWhileTheOthersAreReplaced() {
        HomeActivity home = home("alice@example.com", "alice123");
        // Item 0 is the Weekend, a contest where some players' matches have started.
        lineups(home, 0, "Myo Zin");
        home.findViewById(R.id.ivEditLineUp).performClick();
        Tournamnet_Detail_Activity pitch = next(home);
        waitFor("the lineup on the pitch", () -> text(pitch, R.id.tvGoalKeeperText).equals("Myo Zin"));
        assertEquals("$7500", text(pitch, R.id.tvUserCurrentBalance));
        // A locked contest offers no formation item, so the line counts cannot change.
        assertNull(((Toolbar) pitch.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_Change_Formation));
        // The keeper has started, so tapping his ball only shows a toast.
        pitch.findViewById(R.id.tvGoalKeeperBall).performClick();
        assertEquals("This player cannot be replaced.", lastToast());
        assertEquals(Arrays.asList("Kyaw Soe", "Min Myint", "Soe Aung", "Pyae Myint"), line(pitch, R.id.llDefender));
        // Soe Aung, the third defender, has also started, so tapping his place adds no player list
        // fragment.
        slot(pitch, R.id.llDefender, 2, 0).performClick();
        assertFalse(pitch.playerListFragment.isAdded());
        // Kyaw Soe can be swapped. The balance goes from $7500 to $8000, so Hein Aung is $500
        // cheaper.
        JoinContestTest.pick(pitch, slot(pitch, R.id.llDefender, 0, 0), "Defender", "Hein Aung");
        assertEquals("$8000", text(pitch, R.id.tvUserCurrentBalance));

        pitch.findViewById(R.id.tvDone).performClick();
        ChooseCaptaionActivity captain = next(pitch);
        assertEquals(Arrays.asList("Naing Maung", "Sai Win (C)"), line(captain, R.id.llForward));
        captain.findViewById(R.id.tvDone).performClick();
        waitFor("saved", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Join 0 is Alice's Weekend entry as stored after the save. Sorting the ids keeps the
        // check independent of their order.
        JsonObject join = server.db().getAsJsonArray("joins").get(0).getAsJsonObject();
        List<String> players = new ArrayList<>();
        for (JsonElement id : join.getAsJsonArray("players"))
            players.add(id.getAsString());
        Collections.sort(players);
        // Kyaw Soe (p103) gave way to Hein Aung (p110); the started ones stay
        assertEquals(Arrays.asList("p106", "p109", "p110", "p113", "p135", "p136", "p137", "p138", "p139", "p140", "p142"), players);
        // The captain was never touched, so p142 stays.
        assertEquals("p142", join.get("captain").getAsString());
    }

    @Test
    public void theOldEditScreenKeepsItsTwoListsWhenRecreated() {
        signInAlice();
        PlayerInfo keeper = new PlayerInfo();
        keeper.playerId = "101";
        keeper.playerUID = "p101";
        // The old edit screen is built from an intent alone: team ids and tournament as JSON text,
        // one chosen keeper, a balance, no captain ("-1") and no matches.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLineupActivity.class)
                .putExtra("jsonData", "{\"opta_team_uID\":[\"t11\",\"t12\"],\"tournament_id\":\"1\"}")
                .putExtra("arrContestPlayerList", new ArrayList<>(Collections.singletonList(keeper)))
                .putExtra("userVirtualCurrentBalance", "100000").putExtra("captainId", "-1")
                .putExtra("arrMatch", new ArrayList<Match>());
        ActivityController<EditLineupActivity> controller = Robolectric.buildActivity(EditLineupActivity.class, intent).setup();
        idleFor(100);
        // The full list comes from a server reply, so it must be non-empty before recreating.
        waitFor("players", () -> controller.get().allPlayerInfoArrayList.size() > 0);
        // turned, as on rotation: the pager gets its pages back from the saved state
        controller.recreate();
        EditLineupActivity edit = controller.get();
        idleFor(100);
        waitFor("players again", () -> edit.allPlayerInfoArrayList.size() > 0);
        // Each restored Contest_Detail_Fragment reports its adapter count. Sorted, the counts must
        // be the one chosen keeper and the full list, so neither page lost its list or took the
        // other's.
        List<Integer> shown = new ArrayList<>();
        for (Fragment page : edit.getSupportFragmentManager().getFragments())
            if (page instanceof Contest_Detail_Fragment)
                shown.add(((Contest_Detail_Fragment) page).adapter.getItemCount());
        Collections.sort(shown);
        assertEquals(Arrays.asList(1, edit.allPlayerInfoArrayList.size()), shown);
        ((ViewPager) edit.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moving to page 1 must leave the chosen list at the single keeper passed in.
        assertEquals(1, edit.newSelectedPlayerInfoArrayList.size());
    }
}
