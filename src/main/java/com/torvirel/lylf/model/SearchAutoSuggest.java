/*
 * Holds the predictive_data array of suggestion strings; the field has no initializer, so the list
 * is null when the key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Name suggestions for a typed key (search/predict).
 */
public class SearchAutoSuggest {

    @SerializedName("predictive_data")
    @Expose
    private List<String> predictiveData;

    public List<String> getPredictiveData() {
        return predictiveData;
    }
}
