/*
 * Maps a home-screen response from JSON through Gson: a response code and message, an ad link, a
 * badge count, and a list of HomeSubitem entries. Every scalar arrives as a String, including
 * badge_count, so callers must parse any numbers themselves.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Home {

    /**
     * SerializedName ties each field to its JSON key. Expose matters only when Gson is built to
     * exclude fields without it, and in that case any unannotated field would be skipped.
     */
    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    @SerializedName("adlink")
    @Expose
    private String adlink;
    @SerializedName("badge_count")
    @Expose
    private String badge_count;
    /**
     * The initial empty list means a response without a homedata key still yields a non-null list.
     * setHomedata can replace it, including with null.
     */
    @SerializedName("homedata")
    @Expose
    private List<HomeSubitem> homedata = new ArrayList<HomeSubitem>();

    /**
     * @return The adlink
     */
    public String getAdlink() {
        return adlink;
    }

    /**
     * @param adlink The adlink
     */
    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    /**
     * @return The badge_count
     */
    public String getBadge_count() {
        return badge_count;
    }

    /**
     * @param badge_count The badge_count
     */
    public void setBadge_count(String badge_count) {
        this.badge_count = badge_count;
    }

    /**
     * @return The responseCode
     */
    public String getResponseCode() {
        return responseCode;
    }

    /**
     * @param responseCode The response_code
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * @return The responseMsg
     */
    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * @param responseMsg The response_msg
     */
    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    /**
     * @return The homedata
     */
    public List<HomeSubitem> getHomedata() {
        return homedata;
    }

    /**
     * @param homedata The homedata
     */
    public void setHomedata(List<HomeSubitem> homedata) {
        this.homedata = homedata;
    }

}
