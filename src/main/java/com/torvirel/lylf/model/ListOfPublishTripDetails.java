package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of trip/fetchdetails and getshare/trip: one trip (null when there is none to share, with
 * response_msg saying so) and the share text copy + url.
 */
public class ListOfPublishTripDetails {

    @SerializedName("trip_details")
    @Expose
    private PublishTripDetails tripDetails;
    @SerializedName("copy")
    @Expose
    private String copy;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;

    public PublishTripDetails getTripDetails() {
        return tripDetails;
    }

    public String getCopy() {
        return copy;
    }

    public String getUrl() {
        return url;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
