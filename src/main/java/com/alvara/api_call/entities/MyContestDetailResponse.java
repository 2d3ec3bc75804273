/*
 * Detail of one of the user's contests. data.playerInfo lists the chosen players, and each player
 * has its own statsInfo list of scored activities and their point values. PlayerInfo also carries
 * local fields: playerPriority drives its natural ordering, while isExpanded and playerType start
 * at false and empty. Points, counts and ids all arrive as Strings.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyContestDetailResponse implements Serializable {
    /**
     * Leaves status, message and data all null.
     */
    public MyContestDetailResponse() {
        //Default constructor
    }

    /**
     * Fills status and message only; data stays null.
     */
    public MyContestDetailResponse(int status, String message ) {
        this.status=status;
        this.message=message;
    }

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data implements Serializable {

        @SerializedName("playerInfo")
        @Expose
        public List<PlayerInfo> playerInfo = new ArrayList<PlayerInfo>();

        /**
         * Natural order runs by playerPriority from high to low, so Collections.sort on a
         * playerInfo list places higher priorities first.
         */
        public class PlayerInfo implements Comparable, Serializable {

            @SerializedName("player_id")
            @Expose
            public String playerId;
            @SerializedName("first_name")
            @Expose
            public String firstName;
            @SerializedName("last_name")
            @Expose
            public String lastName;
            @SerializedName("real_position")
            @Expose
            public String realPosition;
            @SerializedName("is_sub")
            @Expose
            public Boolean isSub;
            @SerializedName("is_captain")
            @Expose
            public Boolean isCaptain;
            @SerializedName("image")
            @Expose
            public String image;
            @SerializedName("points")
            @Expose
            public String points;
            @SerializedName("player_uID")
            @Expose
            public String playerUID;

            public int playerPriority=0;
            /**
             * The argument must be a PlayerInfo, or the cast throws ClassCastException. Example:
             * this priority 5 against 2 returns -1, so this player sorts first; 2 against 5
             * returns 1; equal priorities return 0.
             */
            public int compareTo(Object another) {
                int tPriority = ((PlayerInfo)another).playerPriority;
                return playerPriority ==tPriority? 0:(playerPriority >tPriority?-1:1);
            }

            @SerializedName("statsInfo")
            @Expose
            public List<StatsInfo> statsInfo = new ArrayList<StatsInfo>();
            @SerializedName("isExpanded")
            @Expose
            public boolean isExpanded=false;

            @SerializedName("playerType")
            @Expose
            public String playerType="";

        }

        public class StatsInfo implements Serializable {

            @SerializedName("id")
            @Expose
            public String id;
            @SerializedName("contest_player_id")
            @Expose
            public String contestPlayerId;
            @SerializedName("activity")
            @Expose
            public String activity;
            @SerializedName("total_times")
            @Expose
            public String totalTimes;
            @SerializedName("points")
            @Expose
            public String points;

        }

    }
}
