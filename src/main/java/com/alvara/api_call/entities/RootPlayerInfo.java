/*
 * Gson model of the top players reply: a status, a message and data with a list of TopPlayerInfo.
 * Each entry gives a contest id and title, the user's id, names and image, total points, position
 * and lineup, all as strings exactly as sent. The getters return the fields unchanged.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootPlayerInfo {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public RootPlayerInfo.Data data;

    /**
     * Sets only status and message. data stays null.
     */
    public RootPlayerInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("topPlayerInfo")
        @Expose
        public List<TopPlayerInfo> topPlayerInfo;

        public List<TopPlayerInfo> getTopPlayerInfo() {
            return topPlayerInfo;
        }
    }

    public static class TopPlayerInfo {

        @SerializedName("contest_id")
        @Expose
        public String contest_id;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("user_id")
        @Expose
        public String user_id;
        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("image")
        @Expose
        public String image;
        /**
         * Both values are strings, so comparing them as text puts "10" before "9". They must be
         * parsed before any sorting or arithmetic.
         */
        @SerializedName("total_points")
        @Expose
        public String total_points;
        @SerializedName("position")
        @Expose
        public String position;
        /**
         * The lineup is kept as the raw string from the reply.
         */
        @SerializedName("lineup")
        @Expose
        public String lineup;

        public String getContestId() {
            return contest_id;
        }

        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return user_id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getImage() {
            return image;
        }

        public String getTotalPoints() {
            return total_points;
        }

        public String getPosition() {
            return position;
        }

        public String getLineup() {
            return lineup;
        }
    }
}
