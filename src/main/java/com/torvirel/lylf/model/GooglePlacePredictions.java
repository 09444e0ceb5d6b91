/*
 * Maps the reply's "predictions" array to GooglePlace objects; the field has no initializer, so a
 * reply without the key leaves the list null.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Places Autocomplete reply.
 */
public class GooglePlacePredictions {

    @SerializedName("predictions")
    @Expose
    private List<GooglePlace> predictions;

    public List<GooglePlace> getPredictions() {
        return predictions;
    }
}
