/*
 * Reads the trip_details array into SimilarTripDetails entries.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of triplist/similar/{tripid}: published trips like the given one.
 */
public class SimilarTripDetailsList {

    /**
     * Starts as an empty list, so a reply without trip_details gives an empty list rather than
     * null.
     */
    @SerializedName("trip_details")
    @Expose
    private List<SimilarTripDetails> tripDetails = new ArrayList<>();

    public List<SimilarTripDetails> getTripDetails() {
        return tripDetails;
    }

}
