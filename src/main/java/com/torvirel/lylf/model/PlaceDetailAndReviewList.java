/*
 * Maps the reviews array to Review objects; the list stays null if the reply has no reviews key.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaceDetailAndReviewList {

    @SerializedName("reviews")
    @Expose
    private ArrayList<Review> reviews;

    public ArrayList<Review> getReviews() {
        return reviews;
    }
}
