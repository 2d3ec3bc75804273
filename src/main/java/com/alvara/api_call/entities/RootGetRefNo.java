/*
 * Reply that carries a reference key under data.reference_key, alongside status and message.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RootGetRefNo {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public RootGetRefNo.Data data;

    /**
     * success becomes status and s becomes message. data stays null, so reference_key cannot be
     * reached on a locally built reply.
     */
    public RootGetRefNo(int success, String s) {
        this.status=success;
        message=s;
    }


    public static class Data {

        @SerializedName("reference_key")
        @Expose
        public String reference_key;

    }
}
