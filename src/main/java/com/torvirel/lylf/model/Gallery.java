package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trip's photos in the user gallery; photos holds the URLs joined by ",".
 */
public class Gallery {

    @SerializedName("photos")
    @Expose
    private String photos;
    @SerializedName("trip_title")
    @Expose
    private String tripTitle;

    public String getPhotos() {
        return photos;
    }

    public String getTripTitle() {
        return tripTitle;
    }

}
