/*
 * Gson model of the banner reply: a status, a message and data with a single BannerInfo.
 * BannerInfo holds lists of image URLs under the five keys none, top, left, right and bottom. Any
 * key missing from the JSON leaves its list null, so each getter can return null.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBannerInfo {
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
     * Sets only status and message. data stays null.
     */
    public GetBannerInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * A single object, not a list. The lists sit inside it, one per place.
         */
        @SerializedName("bannerInfo")
        @Expose
        public BannerInfo bannerInfo;

        public BannerInfo getBannerInfo() {
            return bannerInfo;
        }
    }

    // image urls per place on the screen
    public static class BannerInfo {

        @SerializedName("none")
        @Expose
        public List<String> none;
        @SerializedName("top")
        @Expose
        public List<String> top;
        @SerializedName("left")
        @Expose
        public List<String> left;
        @SerializedName("right")
        @Expose
        public List<String> right;
        @SerializedName("bottom")
        @Expose
        public List<String> bottom;

        public List<String> getNone() {
            return none;
        }

        public List<String> getTop() {
            return top;
        }

        public List<String> getLeft() {
            return left;
        }

        public List<String> getRight() {
            return right;
        }

        public List<String> getBottom() {
            return bottom;
        }
    }
}
