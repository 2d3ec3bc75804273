/*
 * Gson model of a contest leaderboard reply. Its data object gives the user's own position and
 * balance at the root, the matches involved as teamInfo and the ranked users as participantInfo.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaderBoardResponse implements Serializable {
    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * Builds a reply with no data.
     */
    public LeaderBoardResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public class Data implements Serializable{
        // direct at root
        @SerializedName("position")
        @Expose
        public String position;

        /**
         * balance is initialised to "0" rather than left null, and like position it is text that
         * callers parse.
         */
        @SerializedName("balance")
        @Expose
        public String balance = "0";

        @SerializedName("teamInfo")
        @Expose
        public List<TeamInfo> teamInfo = new ArrayList<>();

        @SerializedName("participantInfo")
        @Expose
        public List<ParticipantInfo> participantInfo = new ArrayList<>();

        /**
         * One entry per match: the match id plus each side's team name and image.
         */
        public class TeamInfo implements Serializable{

            @SerializedName("match_id")
            @Expose
            public String matchId;

            @SerializedName("away_team")
            @Expose
            public String awayTeam;

            @SerializedName("away_image")
            @Expose
            public String awayImage;

            @SerializedName("home_team")
            @Expose
            public String homeTeam;

            @SerializedName("home_image")
            @Expose
            public String homeImage;

        }

        /**
         * One entry per ranked user; total_points, position and lineup are all Strings, so
         * ordering or summing needs parsing first.
         */
        public class ParticipantInfo implements Serializable {

            @SerializedName("firstname")
            @Expose
            public String firstname;

            @SerializedName("lastname")
            @Expose
            public String lastname;

            @SerializedName("user_id")
            @Expose
            public String userId;

            @SerializedName("image")
            @Expose
            public String image;

            @SerializedName("total_points")
            @Expose
            public String totalPoints;

            @SerializedName("lineup")
            @Expose
            public String lineup;

            @SerializedName("position")
            @Expose
            public String position;

        }

    }

}
