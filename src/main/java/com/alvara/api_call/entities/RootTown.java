/*
 * Gson model of the towns reply: a status, a message and data with a list of TownInfo. Each
 * TownInfo is a town id and name as strings, read through the getters.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootTown {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public RootTown.Data data;

    /**
     * Sets only status and message. data stays null.
     */
    public RootTown(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("townInfo")
        @Expose
        public List<TownInfo> townInfo;

        public List<TownInfo> getTownInfo() {
            return townInfo;
        }
    }

    public static class TownInfo {

        /**
         * The id is a string, not a number.
         */
        @SerializedName("town_id")
        @Expose
        public String town_id;
        @SerializedName("name")
        @Expose
        public String name;

        public String getTownId() {
            return town_id;
        }

        public String getName() {
            return name;
        }
    }
}
