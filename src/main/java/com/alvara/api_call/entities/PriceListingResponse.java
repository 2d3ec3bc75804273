/*
 * Prize list reply. data is an Example wrapper with a totalRecords count and a prizeInfo list.
 * Each PrizeInfo gives an id, name, amount, description, image, banner and created and modified
 * times, all as Strings. The constructor sets only status and message, which leaves data null.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceListingResponse implements Serializable {

    public PriceListingResponse(int status, String message) {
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
    public Example data;

    public class Example implements Serializable{

        /**
         * Boxed Integer, so a missing count is null rather than 0; unbox it only after checking.
         */
        @SerializedName("totalRecords")
        @Expose
        public Integer totalRecords;
        @SerializedName("prizeInfo")
        @Expose
        public List<PrizeInfo> prizeInfo = new ArrayList<PrizeInfo>();
    }

    public class PrizeInfo {

        @SerializedName("prize_id")
        @Expose
        public String prizeId;
        @SerializedName("name")
        @Expose
        public String name;
        /**
         * The amount stays text, so parse it before doing arithmetic with it.
         */
        @SerializedName("amount")
        @Expose
        public String amount;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("banner")
        @Expose
        public String banner;
        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("modified")
        @Expose
        public String modified;

    }
}
