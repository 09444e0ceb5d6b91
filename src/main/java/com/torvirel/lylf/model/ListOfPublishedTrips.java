/*
 * Reads the publishedtrips array of the reply into Publishedtrip objects.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of publishedtrips/{userid}: the user's published trips.
 */
public class ListOfPublishedTrips {

    /**
     * Starts as an empty list, so a reply without the key gives an empty list instead of null.
     */
    @SerializedName("publishedtrips")
    @Expose
    private List<Publishedtrip> publishedtrips = new ArrayList<>();

    public List<Publishedtrip> getPublishedtrips() {
        return publishedtrips;
    }

}
