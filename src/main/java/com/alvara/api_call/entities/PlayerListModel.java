/*
 * Gson model of the player list reply: a status, a message and data with two lists, playerInfo and
 * teamInfo. Each TeamInfo gives a team's name, image and id. Data and TeamInfo are inner,
 * Serializable classes with no getters, so callers read the public fields directly.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerListModel implements Serializable {
    public PlayerListModel(int status, String message) {
        this.status = status;
        this.message = message;
    }

    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        @SerializedName("playerInfo")
        @Expose
        public List<PlayerInfo> playerInfo;

        @SerializedName("teamInfo")
        @Expose
        public List<TeamInfo> teamInfo;
    }

    public class TeamInfo implements Serializable {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * The Java name differs from the JSON key team_uID, so this SerializedName is what links
         * the two.
         */
        @SerializedName("team_uID")
        @Expose
        public String teamUID;
    }
}
