/*
 * Gson model of the contests offered for lineup editing: status, message and a data object whose
 * contestInfo list gives each contest's title, money values, entry counts, timing, flags and
 * lineup.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Response Of Edit Lineup
public class EditMyLineUpListingResponse implements Serializable{

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public Data data;


    /**
     * Builds a reply with no data.
     */
    public EditMyLineUpListingResponse(int status,String message){
        this .status=status;
        this.message=message;
    }
    public class Data  implements Serializable{

        @SerializedName("contestInfo")
        @Expose
        public List<ContestInfo> contestInfo = new ArrayList<>();

    }

    /**
     * A separate type from the package's top-level ContestInfo; inside this class the simple name
     * resolves to this nested one.
     */
    public class ContestInfo implements Serializable{

        @SerializedName("contest_id")
        @Expose
        public String contestId;

        @SerializedName("title")
        @Expose
        public String title;

        /**
         * Money values and counts are Strings and need parsing before arithmetic.
         */
        @SerializedName("total_price")
        @Expose
        public String totalPrice;

        @SerializedName("entry_fees")
        @Expose
        public String entryFees;

        @SerializedName("number_of_entries")
        @Expose
        public String numberOfEntries;

        @SerializedName("joined_members")
        @Expose
        public String joinedMembers;

        /**
         * playerType is initialised to an empty string and isSelected to false; the JSON may set
         * either through its key.
         */
        @SerializedName("playerType")
        @Expose
        public String playerType = "";

        @SerializedName("isSelected")
        @Expose
        public boolean isSelected=false;

        @SerializedName("first_match_time")
        @Expose
        public String firstMatchTime;

        @SerializedName("first_match_timezone")
        @Expose
        public String firstMatchTimezone;

        /**
         * isGuaranteed is boxed and may be null, whereas isLocked is primitive and reads false
         * when absent.
         */
        @SerializedName("is_guaranteed")
        @Expose
        public Boolean isGuaranteed;

        @SerializedName("is_locked")
        @Expose
        public boolean isLocked;

        @SerializedName("lineup")
        @Expose
        public String lineup;

    }

}
