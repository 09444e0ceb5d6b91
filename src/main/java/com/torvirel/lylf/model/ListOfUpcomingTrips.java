package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of upcomingtrips/{userid}: trips not yet closed that the user owns or joined.
 */
public class ListOfUpcomingTrips {

    @SerializedName("upcomingtrips")
    @Expose
    private List<UpcomingTrip> upcomingTrips = new ArrayList<>();

    public List<UpcomingTrip> getUpcomingTrips() {
        return upcomingTrips;
    }

}
