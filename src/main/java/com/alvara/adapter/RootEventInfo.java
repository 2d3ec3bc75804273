/*
 * Gson model of the events reply: a status, a message and data holding a list of EventInfo. Each
 * EventInfo carries one event's name, HTML description, start and end time, date, venue and
 * thumbnail URL, all as strings. Only EventInfo is Serializable, which lets a single event travel
 * as an intent extra while the rest of the reply does not. The @Expose marks matter only when the
 * parsing Gson excludes unannotated fields.
 */
package com.alvara.adapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RootEventInfo {
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public RootEventInfo.Data data;

    /**
     * Sets only status and message. data stays null, so getData returns null for objects built
     * this way.
     */
    public RootEventInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    /**
     * A static nested class, so Gson can create it without an outer instance.
     */
    public static class Data {

        @SerializedName("eventInfo")
        @Expose
        public List<EventInfo> eventInfo;

        public List<EventInfo> getEventInfo() {
            return eventInfo;
        }
    }

    // passed to EventActivity as the "eventInfo" extra
    public static class EventInfo implements Serializable {

        @SerializedName("event_name")
        @Expose
        public String event_name;
        @SerializedName("description")
        @Expose
        public String description;
        /**
         * The start and end times are shown exactly as sent.
         */
        @SerializedName("start_time")
        @Expose
        public String start_time;
        @SerializedName("end_time")
        @Expose
        public String end_time;
        /**
         * EventActivity parses this as yyyy-MM-dd.
         */
        @SerializedName("event_date")
        @Expose
        public String event_date;
        @SerializedName("venue")
        @Expose
        public String venue;
        @SerializedName("thumb_image")
        @Expose
        public String thumb_image;

        public String getEventName() {
            return event_name;
        }

        public String getDescription() {
            return description;
        }

        public String getStartTime() {
            return start_time;
        }

        public String getEndTime() {
            return end_time;
        }

        public String getEventDate() {
            return event_date;
        }

        public String getVenue() {
            return venue;
        }

        public String getThumbImage() {
            return thumb_image;
        }
    }
}
