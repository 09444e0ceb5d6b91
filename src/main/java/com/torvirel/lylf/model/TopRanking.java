/*
 * Gson model of one ranked entry: a name, image, badge image, points and rank, all read as
 * strings.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopRanking {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("badgeimage")
    @Expose
    private String badgeimage;
    /**
     * Points and rank arrive as text; parse them before comparing, since string order puts "10"
     * before "9".
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("rank")
    @Expose
    private String rank;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBadgeimage() {
        return badgeimage;
    }

    public String getPoints() {
        return points;
    }

    public String getRank() {
        return rank;
    }
}
