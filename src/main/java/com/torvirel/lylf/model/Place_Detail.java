/*
 * Two lists of Place read by Gson, one from places and one from userplaces. Each is null when its
 * key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Catalogue places and user-added places.
 */
public class Place_Detail {

    @SerializedName("places")
    @Expose
    private ArrayList<Place> places;
    @SerializedName("userplaces")
    @Expose
    private ArrayList<Place> userplaces;

    /**
     * The getters do not merge the two lists, so a caller that needs both must combine them
     * itself.
     */
    public ArrayList<Place> getPlaces() {
        return places;
    }

    public ArrayList<Place> getUserplaces() {
        return userplaces;
    }
}
