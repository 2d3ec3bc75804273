/*
 * Logout reply holding only a status code and message; the constructor fills both for replies
 * built locally.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutResponse {

    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;

    public LogoutResponse(int status, String message) {
        this.status=status;
        this.message=message;
    }
}
