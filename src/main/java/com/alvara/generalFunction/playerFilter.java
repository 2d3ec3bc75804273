/*
 * Normalises football player positions into four canonical groups and narrows player lists for
 * display. The three update methods walk a list in place. Each matches a player's realPosition
 * case-insensitively against localized and "_en" label resources, replaces it with the canonical
 * localized label, and sets playerType ("4" forward, "3" midfielder, "2" defender, "1"
 * goalkeeper). The two filter overloads match against those canonical labels, so a list should
 * pass through an update method before it is filtered by position. Every label is resolved through
 * the supplied Context, so results follow the app's current resource locale.
 */
package com.alvara.generalFunction;

import android.content.Context;

import com.alvara.R;
import com.alvara.api_call.entities.Match;
import com.alvara.api_call.entities.MyContestDetailResponse;
import com.alvara.api_call.entities.PlayerInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stateless holder of static helpers with no fields, so calls share nothing except the lists the
 * caller passes in.
 */
public class playerFilter {


    /**
     * Normalises contest-detail players in place and also sets playerPriority, from 22 for
     * forwards to 25 for goalkeepers. The list order is left unchanged, unlike the PlayerInfo
     * variants, which sort afterwards. A position that matches no group keeps its original text,
     * playerType and playerPriority. Every element needs a non-null realPosition, because
     * equalsIgnoreCase is called on it.
     */
    public static void updateFilterPositionForMyContestInfo(ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrPlayers
            , Context context) {
        for (int i = 0; i < arrPlayers.size(); i++) {
            MyContestDetailResponse.Data.PlayerInfo model = arrPlayers.get(i);

            // The branches are tested in order and the first match wins, so each raw label belongs
            // to exactly one group. The "_en" resources let English position names in the data map
            // to the same group when the app runs in another language.
            if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Forward))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.forward_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker_en))) {
                // Example: a player whose realPosition equals the R.string.Striker_en text, in any
                // letter case, ends with the R.string.Forward text, playerType "4" and
                // playerPriority 22. The canonical label is itself in the match list, so running
                // the method twice gives the same result.
                model.playerPriority = 22;
                model.realPosition = context.getString(R.string.Forward);
                model.playerType = "4";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger_en))) {
                // Five midfield role labels, in both language sets, collapse to the single
                // Midfielder label with priority 23.
                model.playerPriority = 23;
                model.realPosition = context.getString(R.string.Midfielder);
                model.playerType = "3";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back_en))) {
                // Four defensive role labels, in both language sets, become the Defender label
                // with priority 24.
                model.playerPriority = 24;
                model.realPosition = context.getString(R.string.Defender);
                model.playerType = "2";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper_en))) {
                // Goalkeeper has only two source labels and gets the highest priority, 25.
                model.playerPriority = 25;
                model.realPosition = context.getString(R.string.Goalkeeper);
                model.playerType = "1";
            }
        }
    }


    /**
     * Same in-place normalisation for PlayerInfo lists, but without playerPriority. Once every
     * element has its canonical realPosition and playerType, the whole list is sorted. Unmatched
     * positions stay as they were and still take part in the sort.
     */
    public static void updateFilterPosition(ArrayList<PlayerInfo> arrPlayers, Context context) {
        for (int i = 0; i < arrPlayers.size(); i++) {
            PlayerInfo model = arrPlayers.get(i);

            if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Forward))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.forward_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker_en))) {
                model.realPosition = context.getString(R.string.Forward);
                model.playerType = "4";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger_en))) {
                model.realPosition = context.getString(R.string.Midfielder);
                model.playerType = "3";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back_en))) {
                model.realPosition = context.getString(R.string.Defender);
                model.playerType = "2";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper_en))) {
                model.realPosition = context.getString(R.string.Goalkeeper);
                model.playerType = "1";
            }
        }

        // PlayerInfo acts as its own Comparator here, so a throwaway instance supplies the order.
        // Sorting after the loop means the comparison sees the updated playerType and realPosition
        // values. Collections.sort is stable, so players that compare equal keep their incoming
        // order.
        Collections.sort(arrPlayers, new PlayerInfo());
    }

    /**
     * Does the work of updateFilterPosition and also sets isLocked on every player from the match
     * list. A player is locked when their team is either side of any locked match. Both the flag
     * and the position are written into the passed objects, and the list is then sorted the same
     * way.
     */
    public static void updateFilterPositionAndAddLockOnPlayer(ArrayList<PlayerInfo> arrPlayers, ArrayList<Match> arrMatch,
                                                              Context context) {
        // Both team IDs of each locked match are collected, so m locked matches give 2m entries.
        // Duplicates are allowed, and contains() is unaffected by them.
        ArrayList<String> arrLockedTeamID = new ArrayList<String>();
        for (Match match : arrMatch) {
            if (match.isLocked) {
                arrLockedTeamID.add(match.awayTeamId);
                arrLockedTeamID.add(match.homeTeamId);
            }
        }
        for (int i = 0; i < arrPlayers.size(); i++) {
            PlayerInfo model = arrPlayers.get(i);
            // The flag is written in both directions, so a player locked by an earlier call
            // becomes unlocked when their match no longer is. contains() compares with equals, so
            // teamUID must match the match's team ID string exactly. Example: a locked match with
            // homeTeamId "7" and awayTeamId "9" locks players whose teamUID is "7" or "9" and
            // clears the flag for a player on "12".
            if (arrLockedTeamID.contains(model.teamUID)) {
                model.isLocked = true;
            } else {
                model.isLocked = false;
            }
            // Position normalisation identical to updateFilterPosition, done on the same pass as
            // the lock step; the two steps don't depend on each other.
            if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Forward))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.forward_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Striker_en))) {
                model.realPosition = context.getString(R.string.Forward);
                model.playerType = "4";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Winger_en))) {
                model.realPosition = context.getString(R.string.Midfielder);
                model.playerType = "3";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Defender_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender_en))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back_en))) {
                model.realPosition = context.getString(R.string.Defender);
                model.playerType = "2";
            } else if (model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))
                    || model.realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper_en))) {
                model.realPosition = context.getString(R.string.Goalkeeper);
                model.playerType = "1";
            }
        }

        // Sorting happens once, after both the lock flags and the positions are final for every
        // player.
        Collections.sort(arrPlayers, new PlayerInfo());
    }



    /**
     * Returns a new list narrowed in three stages: text, then position, then team. Each stage
     * reads only the previous stage's output, so the criteria combine with AND. The input list is
     * not modified, and the result holds the same PlayerInfo objects, not copies. An empty string
     * turns its stage off. Position matching uses only the localized labels, so players should
     * already be normalised by one of the update methods.
     */
    public static ArrayList<PlayerInfo> filter(ArrayList<PlayerInfo> arrPlayers,
                                               String charText, String FILTER_BY_PLAYER_NAME,
                                               String FILTER_BY_PLAYER_POSITION,
                                               String FILTER_BY_TEAM_TEAMID_1,String FILTER_BY_TEAM_TEAMID_2,Context context) {

        // One buffer per stage. When a stage is off it copies its input whole, so the next stage
        // can always read from the one before it.
        ArrayList<PlayerInfo> FilteredArrayPlayer1 = new ArrayList<PlayerInfo>();
        ArrayList<PlayerInfo> FilteredArrayPlayer2 = new ArrayList<PlayerInfo>();
        ArrayList<PlayerInfo> FilteredArrayPlayer3 = new ArrayList<PlayerInfo>();

        // FILTER BY PLAYER NAME

        if (!FILTER_BY_PLAYER_NAME.equals("")) {
            // The search text is lowercased and tested as a substring of first name, last name and
            // realPosition, so typing part of a position label also finds every player in that
            // position. Example: "an" keeps a player with firstName "Dan", since both sides are
            // lowercased first. Each of these fields must be non-null whenever the short-circuit
            // chain reaches it.
            for (int i = 0; i < arrPlayers.size(); i++) {
                if (arrPlayers.get(i).firstName.toLowerCase().contains(FILTER_BY_PLAYER_NAME.toString().toLowerCase())
                || arrPlayers.get(i).lastName.toLowerCase().contains(FILTER_BY_PLAYER_NAME.toString().toLowerCase())
                || arrPlayers.get(i).realPosition.toLowerCase().contains(FILTER_BY_PLAYER_NAME.toString().toLowerCase())) {
                    FilteredArrayPlayer1.add(arrPlayers.get(i));

                }

            }
        } else {
            // No search text, so every player passes to the position stage.
            FilteredArrayPlayer1.addAll(arrPlayers);
        }

        // FILTER BY PLAYER POSITION

        if (!FILTER_BY_PLAYER_POSITION.equals(context.getString(R.string.All)) && !FILTER_BY_PLAYER_POSITION.equals("")) {
            // This stage runs only for a value other than the All label or the empty string. Each
            // branch accepts the canonical group label plus the role labels it replaced, but not
            // the "_en" variants. A position string matching none of the four group labels leaves
            // FilteredArrayPlayer2 empty, so the result is empty. Example: the Defender label
            // keeps players whose realPosition is the Defender, Wing_Back, Central_Defender or
            // Full_Back text.
            if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Forward))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Forward))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Striker))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            } else if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Midfielder))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Winger))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            } else if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Defender))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Defender))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            } else if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Goalkeeper))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            }
        } else {
            FilteredArrayPlayer2.addAll(FilteredArrayPlayer1);
        }

        // FILTER BY TEAM TEAMUID
        if (!FILTER_BY_TEAM_TEAMID_1.equals("")) {
            // Only the first ID controls whether this stage runs. When it is non-empty, a player
            // is kept if their teamUID equals either ID. The second ID is read only for players
            // the first doesn't match, and it must be non-null then. Passing the same value twice
            // limits the result to one team. Example: IDs "7" and "9" keep players on "7" or "9"
            // and drop one on "12".
            for (int i = 0; i < FilteredArrayPlayer2.size(); i++) {
                if (FILTER_BY_TEAM_TEAMID_1.equals(FilteredArrayPlayer2.get(i).teamUID) || FILTER_BY_TEAM_TEAMID_2.equals(FilteredArrayPlayer2.get(i).teamUID)) {
                    FilteredArrayPlayer3.add(FilteredArrayPlayer2.get(i));
                }

            }
        }else{
            // No team given, so the position stage's output is returned as is.
            FilteredArrayPlayer3.addAll(FilteredArrayPlayer2);
        }

        return FilteredArrayPlayer3;
    }



    /**
     * Two-stage variant without the team stage: text match, then position match, by the same rules
     * as the longer overload. It differs in how the position stage is turned off. Only the All
     * label turns it off, so an empty position string matches no group and gives an empty list.
     */
    public static ArrayList<PlayerInfo> filter(ArrayList<PlayerInfo> arrPlayers,
                                               String charText, String FILTER_BY_PLAYER_NAME,
                                               String FILTER_BY_PLAYER_POSITION,Context context) {

        ArrayList<PlayerInfo> FilteredArrayPlayer1 = new ArrayList<PlayerInfo>();
        ArrayList<PlayerInfo> FilteredArrayPlayer2 = new ArrayList<PlayerInfo>();

        // FILTER BY PLAYER NAME

        if (!FILTER_BY_PLAYER_NAME.equals("")) {
            // Same case-insensitive substring test over first name, last name and realPosition as
            // the longer overload. Empty search text lets every player through.
            for (int i = 0; i < arrPlayers.size(); i++) {
                if (arrPlayers.get(i).firstName.toLowerCase().contains(FILTER_BY_PLAYER_NAME.toString().toLowerCase())
                        || arrPlayers.get(i).lastName.toLowerCase().contains(FILTER_BY_PLAYER_NAME.toString().toLowerCase())
                        ||arrPlayers.get(i).realPosition.toLowerCase().contains(FILTER_BY_PLAYER_NAME.toString().toLowerCase())) {
                    FilteredArrayPlayer1.add(arrPlayers.get(i));

                }

            }
        } else {
            FilteredArrayPlayer1.addAll(arrPlayers);
        }

        // FILTER BY PLAYER POSITION

        if (!FILTER_BY_PLAYER_POSITION.equals(context.getString(R.string.All))) {
            // Group membership mirrors the longer overload. A player still carrying an
            // unnormalised "_en" label falls into no group, though they still appear under the All
            // label.
            if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Forward))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Forward))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Second_Striker))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Striker))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            } else if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Midfielder))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Attacking_Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Central_Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Defensive_Midfielder))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Winger))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            } else if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Defender))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Defender))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Wing_Back))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Central_Defender))
                            || FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Full_Back))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            } else if (FILTER_BY_PLAYER_POSITION.toString().equalsIgnoreCase(context.getString(R.string.Goalkeeper))) {
                for (int i = 0; i < FilteredArrayPlayer1.size(); i++) {
                    if (FilteredArrayPlayer1.get(i).realPosition.equalsIgnoreCase(context.getString(R.string.Goalkeeper))) {
                        FilteredArrayPlayer2.add(FilteredArrayPlayer1.get(i));
                    }
                }
            }
        } else {
            FilteredArrayPlayer2.addAll(FilteredArrayPlayer1);
        }


        // The returned list is new, so callers may reorder or clear it without touching
        // arrPlayers. Changes to its elements are shared with the input, though.
        return FilteredArrayPlayer2;
    }
}
