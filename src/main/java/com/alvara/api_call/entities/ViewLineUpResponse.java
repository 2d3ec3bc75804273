/*
 * Line-up reply. data carries a priceInfo object with the contest base price, a playerInfo list of
 * the package's top-level PlayerInfo records, and a contestInfo list of Match fixtures. TeamInfo
 * pairs a tournament id with a list of team uIDs. The constructor sets only status and message,
 * which leaves data null.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewLineUpResponse  implements  Serializable{
    public ViewLineUpResponse(int status, String message ) {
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

    public class Data  implements Serializable{


        @SerializedName("priceInfo")
        @Expose
        public PriceInfo priceInfo;

        /**
         * Resolves to the top-level PlayerInfo because Data declares none of its own, so that
         * class's base-price Comparator can sort this list.
         */
        @SerializedName("playerInfo")
        @Expose
        public List<PlayerInfo> playerInfo = new ArrayList<PlayerInfo>();

        @SerializedName("contestInfo")
        @Expose
        public List<Match> contestInfo = new ArrayList<Match>();
        public Data() {

        }


        public class PriceInfo  implements Serializable{

            @SerializedName("contest_base_price")
            @Expose
            public String contestBasePrice;

        }

        public class TeamInfo  implements Serializable{

            @SerializedName("tournament_id")
            @Expose
            public String tournamentId;
            @SerializedName("opta_team_uID")
            @Expose
            public List<String> optaTeamUID = new ArrayList<String>();

        }

    }

}
