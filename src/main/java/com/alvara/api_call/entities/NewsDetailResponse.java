/*
 * Reply for a single news item, reached as data.newsInfo. The item has a title, description,
 * image, banner, created and modified times, and the newspaper name, all as Strings. The
 * constructor sets only status and message, which leaves data null.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsDetailResponse implements Serializable {
    /**
     * Primitive int status, so it reads 0 when unset.
     */
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public NewsDetailResponse(int status, String message ) {
        this.status=status;
        this.message=message;
    }

    public class Data implements Serializable{

        @SerializedName("newsInfo")
        public NewsInfo newsInfo;


    }
    /**
     * A separate type from NewsListingResponse.NewsInfo even though both map the same keys, so an
     * instance of one cannot be passed where the other is expected.
     */
    public class NewsInfo implements Serializable {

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

}
