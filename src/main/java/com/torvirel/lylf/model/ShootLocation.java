/*
 * Reply with a response code string and the list of shooting locations. Both are null if their
 * keys are missing, and the list items are the Parcelable type passed on to other screens.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShootLocation {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("locations")
    @Expose
    private ArrayList<ShooLocationDetails> locations;

    public String getResponseCode() {
        return responseCode;
    }

    public ArrayList<ShooLocationDetails> getLocations() {
        return locations;
    }
}
