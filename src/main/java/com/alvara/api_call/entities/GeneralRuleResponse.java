/*
 * Gson model of the rules reply: a status, a message and data with a list of rules, each a title
 * and its points as text. Data and RuleInfo are inner, non-static classes, so each holds a
 * reference to its outer response. All three are Serializable, so the whole reply can be written
 * out together.
 */
package com.alvara.api_call.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GeneralRuleResponse implements Serializable {
    /**
     * Sets only status and message. data stays null.
     */
    public GeneralRuleResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;

    public Data getData() {
        return data;
    }

    public class Data implements Serializable {

        @SerializedName("ruleInfo")
        @Expose
        public List<RuleInfo> ruleInfo;

        public List<RuleInfo> getRuleInfo() {
            return ruleInfo;
        }
    }

    public class RuleInfo implements Serializable {

        @SerializedName("title")
        @Expose
        public String title;
        /**
         * The points arrive as text, not as a number.
         */
        @SerializedName("points")
        @Expose
        public String points;
    }
}
