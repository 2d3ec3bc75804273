/*
 * Gson model of a team list reply: status, message and a data wrapper whose teamInfo list gives
 * each team's name, image and two identifiers.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestTeamListingResponse implements Serializable {
    /**
     * Builds a reply from status and message only; data stays null.
     */
    public ContestTeamListingResponse(int status, String message) {

        this.status = status;
        this.message = message;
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

        @SerializedName("teamInfo")
        @Expose
        public List<TeamInfo> teamInfo = new ArrayList<>();

    }

    public class TeamInfo implements Serializable {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * team_id and team_uID are separate keys, so each team carries two distinct identifiers.
         */
        @SerializedName("team_id")
        @Expose
        public String teamId;
        @SerializedName("team_uID")
        @Expose
        public String teamUID;

    }

}
