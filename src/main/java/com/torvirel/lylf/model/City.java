/*
 * Gson reply holding a plain list of city names under the cities key; the list is null when that
 * key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class City {

    @SerializedName("cities")
    @Expose
    private List<String> cities;

    public List<String> getCities() {
        return cities;
    }
}
