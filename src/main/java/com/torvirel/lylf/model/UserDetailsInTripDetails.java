/*
 * Gson model of the owner's id, userid and userimage keys, exposed through getters only.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The owner of a published trip, as listed in its user_details.
 */
public class UserDetailsInTripDetails {

    /**
     * id and userid are separate JSON keys, so each getter returns its own value; one cannot stand
     * in for the other.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("userimage")
    @Expose
    private String userimage;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserimage() {
        return userimage;
    }

}
