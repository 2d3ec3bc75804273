/*
 * Gson model of the prize redeem reply: a status, a message and data with the balance as text.
 * status is a boxed Integer, so it is null when the key is missing.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReedemPrizeResponse {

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
     * The int status is autoboxed into the Integer field. data stays null.
     */
    public ReedemPrizeResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public class Data {

        // balance left after the prize's price
        @SerializedName("balance")
        @Expose
        public String balance;
    }
}
