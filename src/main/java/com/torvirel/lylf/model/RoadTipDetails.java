/*
 * Gson target for a road-tip response: a status code and message as strings, a trip id, the trip's
 * tips and a list of similar tips. Both lists start empty, so they stay non-null unless the JSON
 * or a setter supplies null. The getters and setters pass the same list object in and out.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RoadTipDetails {

    /**
     * Kept as a String even when the JSON holds a number, because Gson converts a JSON number into
     * its text for a String field.
     */
    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;
    @SerializedName("tripid")
    @Expose
    private String tripid;
    @SerializedName("tips")
    @Expose
    private List<RoadTip> tips = new ArrayList<>();
    @SerializedName("similar_tips")
    @Expose
    private List<SimilarRoadTips> similarTips = new ArrayList<>();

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
     * @return The tripid
     */
    public String getTripid() {
        return tripid;
    }

    /**
     * @param tripid The tripid
     */
    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    /**
     * @return The tips
     */
    public List<RoadTip> getTips() {
        return tips;
    }

    /**
     * @param tips The tips
     */
    public void setTips(List<RoadTip> tips) {
        // Stores the caller's list itself, so later changes to that list show through getTips.
        this.tips = tips;
    }

    /**
     * @return The similarTips
     */
    public List<SimilarRoadTips> getSimilarTips() {
        return similarTips;
    }

    /**
     * @param similarTips The similar_tips
     */
    public void setSimilarTips(List<SimilarRoadTips> similarTips) {
        this.similarTips = similarTips;
    }

}
