/*
 * One popular search with a title and its from and to strings, read from JSON by Gson. The pair is
 * neither checked nor parsed here.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchPopularSubItem {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("from")
    @Expose
    private String from;
    @SerializedName("to")
    @Expose
    private String to;

    public String getTitle() {
        return title;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
