/*
 * One way to earn points, read by Gson: its description and its points value, both kept as
 * strings.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EarnPoints {

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Points are text and must be parsed before any sum.
     */
    @SerializedName("points")
    @Expose
    private String points;

    public String getDescription() {
        return description;
    }

    public String getPoints() {
        return points;
    }
}
