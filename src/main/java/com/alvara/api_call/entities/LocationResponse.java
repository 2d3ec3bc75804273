/*
 * Model for a geolocation lookup result, filled by Gson from the JSON keys named in each
 * @SerializedName. The two-argument constructor builds an instance locally with only status and
 * message set. toString joins a subset of the fields into one line.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationResponse implements Serializable {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("region")
    @Expose
    public String region;
    @SerializedName("regionName")
    @Expose
    public String regionName;
    @SerializedName("zip")
    @Expose
    public String zip;
    @SerializedName("lat")
    @Expose
    public Float lat;
    @SerializedName("lon")
    @Expose
    public Float lon;

    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("org")
    @Expose
    public String org;
    @SerializedName("as")
    @Expose
    public String as;
    @SerializedName("isp")
    @Expose
    public String isp;
    @SerializedName("timezone")
    @Expose
    public String timezone;
    @SerializedName("query")
    @Expose
    public String query;

    /**
     * Sets only status and message, so every location field stays null and toString prints "null"
     * for each of them.
     */
    public LocationResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

         /**
          * Leaves out status, city, timezone, query, as and isp. lat and lon are boxed Floats and
          * print "null" when they are absent.
          */
         @Override
     public String toString() {
         return "message: "+message+", regionName: "+regionName+" region: "+region+", zip: "+zip+" lat: "+lat+", long: "+lon+" country: "+country+" country code: "+countryCode+", org: "+org;
     }
}
