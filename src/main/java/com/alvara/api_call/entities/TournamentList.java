/*
 * Contest list for a tournament. data holds a totalRecords count, a priceInfo object with the
 * contest base price as a String, and a contestInfo list of ContestInfo entries. getData and
 * setData wrap the data field. The constructor sets only status and message, which leaves data
 * null.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TournamentList implements Serializable {

    public TournamentList(int status, String message) {
        this.status=status;
        this.message=message;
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
    /**
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable{

        @SerializedName("totalRecords")
        @Expose
        public Integer totalRecords;
        @SerializedName("priceInfo")
        @Expose
        public PriceInfo priceInfo;
        @SerializedName("contestInfo")
        @Expose
        public List<ContestInfo> contestInfo = new ArrayList<ContestInfo>();

    }

    /**
     * The base price stays text, so parse it before comparing or adding.
     */
    public class PriceInfo  implements Serializable{

        @SerializedName("contest_base_price")
        @Expose
        public String contestBasePrice;

    }
}
