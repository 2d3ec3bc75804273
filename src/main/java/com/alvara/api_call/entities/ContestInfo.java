/*
 * Gson model of one contest with its matches and prize table: Contest holds the contest's settings
 * and state, Match holds its fixtures and ContestPrize pairs ranges with prices.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestInfo implements Serializable {
    @SerializedName("Contest")
    @Expose
    public Contest Contest;

    @SerializedName("Match")
    @Expose
    public List<Match> Match = new ArrayList<>();

    @SerializedName("ContestPrize")
    @Expose
    public List<ContestPrize> ContestPrize = new ArrayList<>();

    public class Contest implements Serializable {

        @SerializedName("contest_id")
        @Expose
        public String contestId;

        @SerializedName("title")
        @Expose
        public String title;

        /**
         * Counts and money values arrive as Strings; callers must parse them before any
         * arithmetic.
         */
        @SerializedName("number_of_entries")
        @Expose
        public String numberOfEntries;

        @SerializedName("entry_fees")
        @Expose
        public String entryFees;

        @SerializedName("total_price")
        @Expose
        public String totalPrice;

        @SerializedName("user_id")
        @Expose
        public String userId;

        @SerializedName("type")
        @Expose
        public String type;

        /**
         * position is boxed, so it is null when the key is absent.
         */
        @SerializedName("position")
        @Expose
        public Integer position;

        @SerializedName("joined_members")
        @Expose
        public String joinedMembers;

        @SerializedName("first_match_time")
        @Expose
        public String firstMatchTime;

        @SerializedName("first_match_timezone")
        @Expose
        public String firstMatchTimezone;

        /**
         * Primitive flags read false when their key is absent.
         */
        @SerializedName("is_join")
        @Expose
        public boolean isJoin;

        @SerializedName("is_locked")
        @Expose
        public boolean isLocked;

        @SerializedName("is_admin")
        @Expose
        public boolean isAdmin;

        @SerializedName("is_active")
        @Expose
        public boolean isActive;

        @SerializedName("lineup")
        @Expose
        public String lineup;
        public String contestType;

        /**
         * Unlike the other flags, isGuaranteed is boxed and is null when the key is absent.
         */
        @SerializedName("is_guaranteed")
        @Expose
        public Boolean isGuaranteed;

        @SerializedName("is_pass_code")
        @Expose
        public boolean is_pass_code;

        @SerializedName("is_play_with_celebrity")
        @Expose
        public boolean is_play_with_celebrity;

        @SerializedName("pass_code")
        @Expose
        public String pass_code;


    }

    public class ContestPrize implements Serializable {

        /**
         * Each entry pairs a range string with a price string, both left unparsed.
         */
        @SerializedName("range")
        @Expose
        public String range;

        @SerializedName("price")
        @Expose
        public String price;

    }

}
