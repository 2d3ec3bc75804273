/*
 * Gson model of the version check reply: a status, a message and data with one AppInfo, which
 * holds an update flag and the app URL. status is a boxed Integer, while is_update is a primitive
 * int that stays 0 when the key is missing.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RootCheckVersion {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public RootCheckVersion.Data data;

    /**
     * Sets only status and message. data stays null.
     */
    public RootCheckVersion(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("appInfo")
        @Expose
        public AppInfo appInfo;

        public AppInfo getAppInfo() {
            return appInfo;
        }
    }

    public static class AppInfo {

        // 1 when a newer version must be installed from app_url
        @SerializedName("is_update")
        @Expose
        public int is_update;
        @SerializedName("app_url")
        @Expose
        public String app_url;

        /**
         * Returns 0 when the reply had no is_update key.
         */
        public int getIsUpdate() {
            return is_update;
        }

        public String getAppUrl() {
            return app_url;
        }
    }
}
