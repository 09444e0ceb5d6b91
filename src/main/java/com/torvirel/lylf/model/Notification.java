/*
 * Holds the notification list and a response message; in the reply, the list sits under the key
 * "json".
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of notification/allnotifications: the user's notifications under "json".
 */
public class Notification {

    /**
     * Starts as an empty list, so a reply without "json" gives an empty list rather than null.
     */
    @SerializedName("json")
    @Expose
    private List<Notification_sublist> json = new ArrayList<>();
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;

    public List<Notification_sublist> getJson() {
        return json;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
