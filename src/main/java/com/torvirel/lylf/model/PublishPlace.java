/*
 * Holds the two lists a JSON payload carries under the keys places and userplaces, mapped by Gson.
 * Each list starts as an empty ArrayList, so the getters return a list rather than null unless a
 * setter or the JSON assigns null. The getters return the stored list itself, so a caller's
 * changes affect this object.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PublishPlace {
    @Expose
    @SerializedName("places")
    private ArrayList<ManualGooglePlacesList>  places = new ArrayList<>();
    @Expose
    @SerializedName("userplaces")
    private ArrayList<ManualUserPlacesList> userplaces = new ArrayList<>();

    public List<ManualGooglePlacesList> getPlaces() {
        return places;
    }

    public void setPlaces(ArrayList<ManualGooglePlacesList> places) {
        this.places = places;
    }

    public ArrayList<ManualUserPlacesList> getUserplaces() {
        return userplaces;
    }

    public void setUserplaces(ArrayList<ManualUserPlacesList> userplaces) {
        this.userplaces = userplaces;
    }
}
