package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvirel.lylf.model.StartPlace.TripDetail;

import java.util.ArrayList;

/**
 * Reply of triplist/popular, triplist/expert and triplist/recommended: the trip cards, the image
 * of the closing "view more" card and (expert list only) the travel-kit and holiday tile images.
 */
public class PlanSection {

    @SerializedName("trip_details")
    @Expose
    private ArrayList<TripDetail> tripDetails = new ArrayList<>();
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    @SerializedName("travelkitimage")
    @Expose
    private String travelkitimage;
    @SerializedName("holidayimage")
    @Expose
    private String holidayimage;

    public ArrayList<TripDetail> getTripDetails() {
        return tripDetails;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getTravelkitimage() {
        return travelkitimage;
    }

    public String getHolidayimage() {
        return holidayimage;
    }

}
