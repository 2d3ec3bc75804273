/*
 * News list reply. data is an Example wrapper that holds a totalRecords count and the newsInfo
 * list, and each entry maps the same keys as the single-item detail reply. The constructor sets
 * only status and message, which leaves data null, so callers must check data before reading the
 * list.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsListingResponse implements Serializable {

    public NewsListingResponse(int status, String message ) {
        this.status=status;
        this.message=message;
    }
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Example data;

    public class NewsInfo implements Serializable{

        @SerializedName("news_id")
        @Expose
        public String newsId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("image")
        @Expose
        public String image;
        @SerializedName("banner")
        @Expose
        public String banner;
        @SerializedName("created")
        @Expose
        public String created;
        @SerializedName("modified")
        @Expose
        public String modified;
        @SerializedName("newspaper")
        @Expose
        public String newspaper;

    }

    /**
     * Wrapper behind the data key. totalRecords is a primitive int, so it reads 0 when unset. It
     * is a separate value read from the JSON and is not computed from the size of newsInfo.
     */
    public class Example implements Serializable{

        @SerializedName("totalRecords")
        @Expose
        public int totalRecords;
        @SerializedName("newsInfo")
        @Expose
        public List<NewsInfo> newsInfo = new ArrayList<NewsInfo>();
    }
}
