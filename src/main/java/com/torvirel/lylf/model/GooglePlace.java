/*
 * Holds the one field the app reads from an Autocomplete prediction, its display text, which Gson
 * fills from the "description" key.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Google Places Autocomplete prediction.
 */
public class GooglePlace {

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
