/*
 * Gson target for a trip search result: a status code and message, then the published trips split
 * into expert trips and user trips. Both lists start empty and are kept and returned as the same
 * objects that the caller or Gson supplies.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchListResult {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    /**
     * Expert and user results use the same Publishedtrip type and differ only by the JSON key they
     * come from.
     */
    @SerializedName("expert_trips")
    @Expose
    private List<Publishedtrip> expertTrips = new ArrayList<>();
    @SerializedName("user_trips")
    @Expose
    private List<Publishedtrip> userTrips = new ArrayList<>();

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
     * @return The expertTrips
     */
    public List<Publishedtrip> getExpertTrips() {
        return expertTrips;
    }

    /**
     * @param expertTrips The expert_trips
     */
    public void setExpertTrips(List<Publishedtrip> expertTrips) {
        // Passing null here replaces the empty default, so getExpertTrips can then return null.
        this.expertTrips = expertTrips;
    }

    /**
     * @return The userTrips
     */
    public List<Publishedtrip> getUserTrips() {
        return userTrips;
    }

    /**
     * @param userTrips The user_trips
     */
    public void setUserTrips(List<Publishedtrip> userTrips) {
        this.userTrips = userTrips;
    }

}
