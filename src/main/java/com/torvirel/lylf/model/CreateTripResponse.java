package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of trip/create: the new trip's id.
 */
public class CreateTripResponse {

    @SerializedName("tripid")
    @Expose
    private String tripid;

    public String getTripid() {
        return tripid;
    }

}
