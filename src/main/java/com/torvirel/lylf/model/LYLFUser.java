/*
 * A user's profile fields as returned in JSON: mobile, city, state, vehicle, points and pincode.
 * All are strings and have only getters.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LYLFUser {

    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("vehicle")
    @Expose
    private String vehicle;
    /**
     * Points arrive as a string, so any sum or comparison must parse it first and must also handle
     * a missing or non-numeric value.
     */
    @SerializedName("mypoints")
    @Expose
    private String mypoints;
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public String getMobile() {
        return mobile;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getMypoints() {
        return mypoints;
    }

    public String getPincode() {
        return pincode;
    }
}
