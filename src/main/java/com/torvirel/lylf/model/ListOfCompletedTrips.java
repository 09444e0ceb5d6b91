/*
 * Reads the completedtrips array of the reply into CompletedTrip objects.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of completedtrips/{userid}: the user's closed trips.
 */
public class ListOfCompletedTrips {

    /**
     * Starts as an empty list, so a reply without the key gives an empty list instead of null.
     */
    @SerializedName("completedtrips")
    @Expose
    private List<CompletedTrip> completedtrips = new ArrayList<>();

    public List<CompletedTrip> getCompletedtrips() {
        return completedtrips;
    }

}
