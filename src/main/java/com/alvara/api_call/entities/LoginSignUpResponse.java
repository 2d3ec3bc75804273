/*
 * Reply for login and sign-up calls: a status code and message at the top level, and under data a
 * Data wrapper whose userInfo holds the user's profile. Callers reach the profile through
 * getData().getUserInfo(). Either level can be null when the JSON omits it or when the object came
 * from the two-argument constructor. UserInfo and Data are inner (non-static) classes, so each
 * instance is tied to an enclosing LoginSignUpResponse.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginSignUpResponse implements Serializable {
    /**
     * Builds a reply locally with only status and message, so getData() returns null on such an
     * instance.
     */
    public LoginSignUpResponse(int status, String message) {
        this.status=status;
        this.message=message;
    }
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
     * 
     * @return
     *     The data
     */
    public Data getData() {
        return data;
    }

    /**
     * 
     * @param data
     *     The data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Profile of the user. Every value is a String except the boolean flags, so balance and
     * emailVerified must be parsed before they are used as numbers or flags.
     */
    public class UserInfo implements Serializable{

        @SerializedName("my_referrer_code")
        @Expose
        public String my_referrer_code;

        /**
         * Primitive boolean, so it reads false, not null, when the value is unset.
         */
        @SerializedName("is_first_time_login")
        @Expose
        public boolean is_first_time_login;

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("user_id")
        @Expose
        public String userId;
        @SerializedName("unique_identity")
        @Expose
        public String unique_identity;
        @SerializedName("firstname")
        @Expose
        public String firstname;
        @SerializedName("lastname")
        @Expose
        public String lastname;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("role_id")
        @Expose
        public String roleId;
        /**
         * Boxed Boolean: null means the key was absent, which is distinct from false, and unboxing
         * a null throws NullPointerException.
         */
        @SerializedName("is_active")
        @Expose
        public Boolean isActive;
        @SerializedName("password")
        @Expose
        public String password;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("township")
        @Expose
        public String township;
        @SerializedName("language")
        @Expose
        public String language;
        @SerializedName("image")
        @Expose
        public String image;

        @SerializedName("is_notification")
        @Expose
        public Boolean isNotification;

        @SerializedName("user_token")
        @Expose
        public String userToken;
        @SerializedName("email_verified")
        @Expose
        public String emailVerified;
        @SerializedName("balance")
        @Expose
        public String balance;

    }

    public class Data implements Serializable{

        @SerializedName("userInfo")
        @Expose
        public UserInfo userInfo;


        /**
         * @return
         *     The userInfo
         */
        public UserInfo getUserInfo() {
            return userInfo;
        }

        /**
         * @param userInfo
         *     The userInfo
         */
        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

    }

}
