/*
 * Gson model of the reply to joining a contest: status, message and the user's remaining balance,
 * reached as data.userInfo.remainingBalance.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinContestResponse {

    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("data")
    @Expose
    public Data data;

    public JoinContestResponse(int status, String  message) {
        this.status = status;
        this.message = message;
    }


    public class Data {

        @SerializedName("userInfo")
        @Expose
        public UserInfo userInfo;

        public class UserInfo {

            /**
             * Kept as a String; callers parse it if they need a number.
             */
            @SerializedName("remaining_balance")
            @Expose
            public String remainingBalance;

        }
    }

}
