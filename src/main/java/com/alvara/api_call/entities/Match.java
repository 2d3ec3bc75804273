/*
 * Gson-mapped description of one fixture: ids for the match, season, competition, tournament and
 * both teams, plus its date, timezone and match day, the played and locked flags, and each side's
 * name and image. ViewLineUpResponse.Data lists these under contestInfo. No constructor is
 * declared, so the default no-argument one applies.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Match implements Serializable {

    @SerializedName("match_id")
    @Expose
    public String matchId;
    @SerializedName("match_uID")
    @Expose
    public String matchUID;
    @SerializedName("season_id")
    @Expose
    public String seasonId;
    @SerializedName("competition_id")
    @Expose
    public String competitionId;
    @SerializedName("tournament_id")
    @Expose
    public String tournamentId;
    @SerializedName("home_team_id")
    @Expose
    public String homeTeamId;
    @SerializedName("away_team_id")
    @Expose
    public String awayTeamId;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("timezone")
    @Expose
    public String timezone;
    @SerializedName("match_day")
    @Expose
    public String matchDay;
    /**
     * Boxed Booleans: a missing key leaves null rather than false, so check for null before
     * unboxing.
     */
    @SerializedName("is_played")
    @Expose
    public Boolean isPlayed;
    @SerializedName("is_locked")
    @Expose
    public Boolean isLocked;
    //team info
    @SerializedName("home_image")
    @Expose
    public String team_1_flag_image;

    /**
     * The home_* keys fill the team_1 fields and the away_* keys fill the team_2 fields, for both
     * name and image.
     */
    @SerializedName("home_name")
    @Expose
    public String team_1_name;

    @SerializedName("away_image")
    @Expose
    public String team_2_flag_image;

    @SerializedName("away_name")
    @Expose
    public String team_2_name;
    @SerializedName("home_team_uID")
    @Expose
    public String homeTeamUID;
    @SerializedName("away_team_uID")
    @Expose
    public String awayTeamUID;
}
