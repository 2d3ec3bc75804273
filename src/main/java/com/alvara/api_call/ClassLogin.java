/*
 * Holds a signed-in user's profile as read from JSON by Gson, with one String field per key named
 * in @SerializedName, and is Serializable so it can go through Java serialization.
 */
package com.alvara.api_call;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClassLogin implements Serializable {

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("email")
    public String email;
    @SerializedName("phonenumber")
    public String phonenumber;
    @SerializedName("zipcode")
    public String zipcode;

    @SerializedName("address")
    public String address;
    @SerializedName("image")
    public String image;
    @SerializedName("location")
    public String location;
    @SerializedName("token")
    public String token;
    /**
     * Some fields are named differently from their JSON keys, as here and below; the key in the
     * annotation is what must match the payload.
     */
    @SerializedName("twittertoken")
    public String twitterToken;
    @SerializedName("fbtoken")
    public String fbToken;
    /**
     * Flag-like values such as notification_allow and search_allow are kept as Strings, not
     * booleans.
     */
    @SerializedName("notification_allow")
    public String notificationStatus;
    @SerializedName("search_allow")
    public String searchStatus;
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;
    @SerializedName("currency_name")
    public String currency_name;
    @SerializedName("currency_code")
    public String currency_code;
}
