/*
 * Gson fills both fields from the response_code and response_msg keys; there are no setters.
 * AddReview extends this class.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bare reply of trip/place/save and trip/place/remove.
 */
public class AddPlaces {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
