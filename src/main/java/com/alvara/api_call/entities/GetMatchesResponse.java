/*
 * Gson model of a reply that carries only status and message. Other JSON keys are skipped when
 * parsing because no field maps them.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMatchesResponse {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Builds a reply from a status and message without any JSON.
     */
    public GetMatchesResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }
}
