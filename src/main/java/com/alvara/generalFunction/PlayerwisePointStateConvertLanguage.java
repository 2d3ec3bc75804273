/*
 * Translates player statistic labels in place: each stats entry whose activity text matches one of
 * the English label resources, ignoring case, is replaced with the matching localized string
 * resource. Labels that match nothing keep their text, and the list passed in is changed directly
 * rather than copied.
 */
package com.alvara.generalFunction;

import android.content.Context;

import com.alvara.R;
import com.alvara.api_call.entities.MyContestDetailResponse;

import java.util.ArrayList;

public class PlayerwisePointStateConvertLanguage {

    /**
     * The list, each player's statsInfo and each activity must be non-null, otherwise the
     * comparisons throw a NullPointerException. The caller sees the result only through the
     * mutated objects, because nothing is returned.
     */
    public static void converter(ArrayList<MyContestDetailResponse.Data.PlayerInfo> arrayList, Context context) {

        for (int i = 0; i < arrayList.size(); i++) {
            MyContestDetailResponse.Data.PlayerInfo model = arrayList.get(i);
            for (int stats = 0; stats < model.statsInfo.size(); stats++) {
                // equalsIgnoreCase accepts any casing, so "win" and "WIN" both match Win_en. Each
                // comparison looks the resource string up again. The first matching branch wins,
                // so if two English resources had the same text, only the earlier branch would
                // apply.
                if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Win_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Win);
                }else if(model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Win_Match_en))){
                    model.statsInfo.get(stats).activity = context.getString(R.string.Win);
                }else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Goal_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Goal);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Own_goal_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Own_goal);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Assist_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Assist);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Big_chance_created_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Big_chance_created);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Big_chance_create_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Big_chance_created);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Big_chance_miss_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Big_chance_missed);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Big_chance_missed_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Big_chance_missed);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Shot_on_goal_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Shot_on_goal);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Accurate_cross_en))) {
                    // The singular English Accurate_cross_en label maps to the plural
                    // Accurate_crosses resource.
                    model.statsInfo.get(stats).activity = context.getString(R.string.Accurate_crosses);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Fouls_won_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Fouls_won);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Fouls_conceded_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Fouls_conceded);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Tackles_won_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Tackles_won);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Yellow_card_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Yellow_card);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Red_card_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Red_card);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Penalty_kick_miss_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Penalty_kick_miss);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Saves_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Saves);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Penalty_Kick_Save_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Penalty_Kick_Save);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Goal_conceded_GK_en))) {
                    // The singular and plural goalkeeper conceded labels stay separate and map to
                    // two different localized resources, unlike the merged variants above.
                    model.statsInfo.get(stats).activity = context.getString(R.string.Goal_conceded_GK);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Goals_conceded_GK_en))) {
                    model.statsInfo.get(stats).activity = context.getString(R.string.Goals_conceded_GK);
                } else if (model.statsInfo.get(stats).activity.equalsIgnoreCase(context.getString(R.string.Clean_Sheet_GK_en))) {
                    // There is no final else, so an unrecognised activity keeps its original text.
                    model.statsInfo.get(stats).activity = context.getString(R.string.Clean_Sheet_GK);
                }
            }
        }
    }
}
