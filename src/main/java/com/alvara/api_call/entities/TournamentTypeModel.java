/*
 * List of tournament types. data.tournamentInfo holds one TournamentInfo per entry, each giving
 * the tournament, season and competition ids and the competition name as Strings. The constructor
 * sets only message and status, which leaves data null.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TournamentTypeModel implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public TournamentTypeModel(int status, String message) {
        this.message=message;
        this.status=status;
    }


    public class Data  implements Serializable{

        @SerializedName("tournamentInfo")
        @Expose
        public List<TournamentInfo> tournamentInfo = new ArrayList<TournamentInfo>();

    }


    public class TournamentInfo {

        @SerializedName("tournament_id")
        @Expose
        public String tournamentId;
        /**
         * The annotation must match the JSON key seasion_id exactly, letter for letter, or the
         * value is not read.
         */
        @SerializedName("seasion_id")
        @Expose
        public String seasionId;
        @SerializedName("competition_id")
        @Expose
        public String competitionId;
        @SerializedName("competition_name")
        @Expose
        public String competitionName;

    }
}
