/*
 * Review reply: the inherited status pair plus a placeid string, with only a getter.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddReview extends AddPlaces {

    @SerializedName("placeid")
    @Expose
    private String placeid;

    public String getPlaceid() {
        return placeid;
    }
}
