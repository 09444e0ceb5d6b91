/*
 * One redeemable item with an id, title, point cost and image, read from JSON by Gson.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemResponse {

    @SerializedName("item_id")
    @Expose
    private String itemId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The cost is a string, so comparing it with a user's points means parsing both to numbers
     * first.
     */
    @SerializedName("points")
    @Expose
    private String points;
    @SerializedName("image")
    @Expose
    private String image;

    public String getItem_id() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPoints() {
        return points;
    }

    public String getImage() {
        return image;
    }
}
