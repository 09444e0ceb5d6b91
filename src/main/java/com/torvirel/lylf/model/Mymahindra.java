/*
 * One card with a title, link, description and image, read from JSON by Gson.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mymahindra {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as the raw string from the reply; nothing here checks that it is a well-formed URL.
     */
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
