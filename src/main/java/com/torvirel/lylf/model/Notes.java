package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Carries both the trip note fields and the response_code/response_msg pair in one object.
 * Whichever keys a given JSON payload lacks stay null.
 */
public class Notes {

    @SerializedName("tripid")
    @Expose
    private String tripid;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("response_msg")
    @Expose
    private String responseMsg;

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
     * @return The note
     */
    public String getNote() {
        return note;
    }

    /**
     * @param note The note
     */
    public void setNote(String note) {
        this.note = note;
    }

}
