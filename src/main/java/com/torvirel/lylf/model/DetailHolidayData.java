/*
 * One holiday entry read by Gson: date, day, title and color, each kept exactly as the string
 * received. The class has no parsing and no setters.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailHolidayData {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Color stays text here, and nothing in this class converts it.
     */
    @SerializedName("color")
    @Expose
    private String color;

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
