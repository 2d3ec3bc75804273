/*
 * Gson model of a contest list reply: status, message and a data wrapper holding brief contest
 * entries.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContestListingResponse implements Serializable {
    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public Example data;

    /**
     * Builds a reply with no data.
     */
    public ContestListingResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public class Example implements Serializable{
        @SerializedName("contestInfo")
        @Expose
        public List<ContestInfo> contestInfo = new ArrayList<>();

    }

    public class ContestInfo implements Serializable {

        @SerializedName("contest_id")
        @Expose
        public String contestId;

        @SerializedName("title")
        @Expose
        public String title;

    }
}
