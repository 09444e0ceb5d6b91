/*
 * One month of holidays: the month label, its image and that month's holiday rows, read from JSON
 * by Gson. Each field stays null when its key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Holiday {

    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("details")
    @Expose
    private List<DetailHolidayData> details;

    public String getMonth() {
        return month;
    }

    public String getImage() {
        return image;
    }

    public List<DetailHolidayData> getDetails() {
        return details;
    }
}
