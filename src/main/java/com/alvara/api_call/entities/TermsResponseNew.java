/*
 * Terms reply whose text sits at data.termInfo.description. The constructor sets only status and
 * message, so data is null on a locally built instance.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TermsResponseNew implements Serializable {
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public TermsResponseNew(int status, String message  ) {
        this.status=status;
        this.message=message;
    }

    public class Description implements Serializable{

        @SerializedName("description")
        public String description;

    }

    public class Data implements Serializable{

        @SerializedName("termInfo")
        public Description termInfo;

    }
}
