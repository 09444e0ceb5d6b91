/*
 * Gson fills the list from the favouritetrips key, one FavouriteTrip per liked trip.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of favouritetrips/{userid}: the trips the user liked.
 */
public class Favourite {

    /**
     * Starts empty, so the getter returns an empty list rather than null when the key is absent.
     */
    @SerializedName("favouritetrips")
    @Expose
    private List<FavouriteTrip> favouriteTrips = new ArrayList<>();

    public List<FavouriteTrip> getFavouriteTrips() {
        return favouriteTrips;
    }

}
