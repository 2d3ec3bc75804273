/*
 * Gson model of the reply to creating a contest: status, message and a data object with the new
 * contest and its base price. The nested ContestInfo mirrors the package's top-level ContestInfo
 * in a smaller form, and inside this class the simple name ContestInfo resolves to that nested
 * copy.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateContestResponse implements  Serializable{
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
    public CreateContestResponse(int status,String message){
        this.status=status;
        this.message= message;
    }
    public class Data  implements Serializable {

        @SerializedName("contestInfo")
        @Expose
        public ContestInfo contestInfo;

        @SerializedName("priceInfo")
        @Expose
        public PriceInfo priceInfo;

    }

    public class ContestInfo  implements Serializable {

        @SerializedName("Contest")
        @Expose
        public Contest Contest;

        /**
         * Match is the package's Match type, while ContestPrize resolves to
         * CreateContestResponse.ContestPrize below.
         */
        @SerializedName("Match")
        @Expose
        public List<Match> Match = new ArrayList<>();

        @SerializedName("ContestPrize")
        @Expose
        public List<ContestPrize> ContestPrize = new ArrayList<>();


        /**
         * A reduced contest record, without the type, position, lock or lineup fields of the
         * top-level ContestInfo.Contest.
         */
        public class Contest implements Serializable {

            @SerializedName("contest_id")
            @Expose
            public String contestId;

            @SerializedName("title")
            @Expose
            public String title;

            /**
             * Counts and amounts arrive as Strings and must be parsed before use in arithmetic.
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



            @SerializedName("joined_members")
            @Expose
            public String joinedMembers;

            @SerializedName("first_match_time")
            @Expose
            public String firstMatchTime;

            /**
             * These flags are boxed Booleans, so an absent key leaves null rather than false, and
             * unboxing such a value throws a NullPointerException.
             */
            @SerializedName("is_join")
            @Expose
            public Boolean isJoin;



            @SerializedName("is_admin")
            @Expose
            public Boolean isAdmin;

            @SerializedName("is_guaranteed")
            @Expose
            public Boolean isGuaranteed;


        }

    }

    public class ContestPrize implements Serializable{

        @SerializedName("range")
        @Expose
        public String range;
        @SerializedName("price")
        @Expose
        public String price;
    }
    public class PriceInfo implements Serializable{

        /**
         * The base price is kept as a String, parsed by whoever uses it.
         */
        @SerializedName("contest_base_price")
        @Expose
        public String contestBasePrice;

    }
}
