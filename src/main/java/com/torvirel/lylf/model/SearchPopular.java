/*
 * Maps the tagdata array to SearchPopularSubItem entries; the list is null when the reply lacks
 * the key.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPopular {

    @SerializedName("tagdata")
    @Expose
    private List<SearchPopularSubItem> tagdata;

    public List<SearchPopularSubItem> getTagdata() {
        return tagdata;
    }
}
