/*
 * Reply to a credit request: a status, a message, and a static nested Data that holds the
 * resulting balance as a String.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RootCreditByOkDollar {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public RootCreditByOkDollar.Data data;

    /**
     * success becomes status and s becomes message; data stays null.
     */
    public RootCreditByOkDollar(int success, String s) {
        this.status=success;
        message=s;
    }



    public static class Data {
        @SerializedName("balance")
        @Expose
        public String balance;

    }
}
