package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of trip/edit/{tripid}: the trip, its saved places (each with its deleteid), its note and
 * the join status ("pending", "Approved", "Rejected") of its members by user id.
 */
public class EditTripResponse {

    @SerializedName("trip_details")
    @Expose
    private PublishTripDetails tripDetails;
    @SerializedName("places")
    @Expose
    private ArrayList<Place> places = new ArrayList<>();
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("members")
    @Expose
    private Map<String, String> members = new HashMap<>();

    public PublishTripDetails getTripDetails() {
        return tripDetails;
    }

    public ArrayList<Place> getPlaces() {
        return places;
    }

    public String getNote() {
        return note;
    }

    public Map<String, String> getMembers() {
        return members;
    }
}
