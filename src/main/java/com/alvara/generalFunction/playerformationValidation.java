/*
 * Classifies players by their position text into numeric player types and checks that the selected
 * squad has exactly the number of goalkeepers, defenders, midfielders and forwards set in integer
 * resources. Both static methods compare realPosition case-insensitively against localized string
 * resources, so position text must match those strings in the current device language.
 * checkValidFormation counts and retypes selected players only, and on a mismatch passes the
 * counts to AlertDialogTeamFormation. setPlayerType retypes every player without counting.
 */
package com.alvara.generalFunction;

import android.content.Context;

import com.alvara.R;
import com.alvara.api_call.entities.PlayerInfo;
import com.alvara.dialog.AlertDialogTeamFormation;

import java.util.ArrayList;

public class playerformationValidation {

    /**
     * This method use for validate no of all position and check valid or invalid
     *
     * @param newSelectedPlayerInfoArrayList
     * @param context
     * @return boolean
     */
    public static boolean checkValidFormation(ArrayList<PlayerInfo> newSelectedPlayerInfoArrayList, final Context context) {
        int noGoalKeeper = 0, noMidfeilder = 0, noDefender = 0, noForward = 0;
        boolean isValidFormation = false;
        for (int i = 0; i < newSelectedPlayerInfoArrayList.size(); i++) {
            PlayerInfo model = newSelectedPlayerInfoArrayList.get(i);
            // Unselected players are skipped entirely, so their playerType keeps whatever value it
            // had before.
            if (model.isSelected) {
                // realPosition must be non-null because equalsIgnoreCase is called on it; a
                // position matching none of the groups leaves playerType unchanged and is not
                // counted in any group.
                if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Forward)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker))) {
                    // Types are strings: 4 forward, 3 midfielder, 2 defender, 1 goalkeeper;
                    // setPlayerType uses the same mapping and must stay in step with it. The type
                    // is written even when the formation later proves invalid.
                    model.playerType = "4";
                    noForward++;
                } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger))) {
                    model.playerType = "3";
                    noMidfeilder++;
                } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender)) ||
                        model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))) {
                    model.playerType = "2";
                    noDefender++;
                } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))) {
                    model.playerType = "1";
                    noGoalKeeper++;
                }
            }
        }

        // Required counts come from integer resources, so changing the formation means editing
        // those values, not this code.
        int Valid_Forward = context.getResources().getInteger(R.integer.team_formation_forward);
        int Valid_Defender = context.getResources().getInteger(R.integer.team_formation_defender);
        int Valid_GoalKeeper = context.getResources().getInteger(R.integer.team_formation_goal_keeper);
        int Valid_Midfeilder = context.getResources().getInteger(R.integer.team_formation_midfeilder);
        // Every group must match exactly, not just the total: e.g. if the resources ask for 1, 4,
        // 3 and 3, a squad of 1 goalkeeper, 4 defenders, 4 midfielders and 2 forwards still has 11
        // players but fails on midfield and forward.
        if (noForward == Valid_Forward && noMidfeilder == Valid_Midfeilder && noDefender == Valid_Defender && noGoalKeeper == Valid_GoalKeeper) {
            isValidFormation = true;
        } else {
            isValidFormation = false;
            // On failure the dialog is constructed with the counts in goalkeeper, midfielder,
            // defender, forward order, and the method still returns false.
            AlertDialogTeamFormation formation = new AlertDialogTeamFormation(context, noGoalKeeper, noMidfeilder, noDefender, noForward);
        }

        return isValidFormation;

    }

    /**
     * Applies the same position-to-type mapping to every player in the list, selected or not, and
     * does no counting or validation.
     */
    public static void setPlayerType(ArrayList<PlayerInfo> newSelectedPlayerInfoArrayList, final Context context) {
        for (int i = 0; i < newSelectedPlayerInfoArrayList.size(); i++) {
            PlayerInfo model = newSelectedPlayerInfoArrayList.get(i);
            if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Forward)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker))) {
                model.playerType = "4";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger))) {
                model.playerType = "3";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender)) ||
                    model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))) {
                model.playerType = "2";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))) {
                model.playerType = "1";
            }
        }
    }

}
