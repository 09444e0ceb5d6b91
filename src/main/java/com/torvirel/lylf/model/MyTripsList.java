package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of mytrips/{userid}/D: all trips the user owns.
 */
public class MyTripsList {

    @SerializedName("mytrips")
    @Expose
    private List<MyTrip> mytrips = new ArrayList<>();

    public List<MyTrip> getMytrips() {
        return mytrips;
    }

}
