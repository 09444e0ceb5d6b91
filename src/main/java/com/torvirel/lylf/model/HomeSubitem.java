/*
 * A home-screen tile with image, title and type. Gson fills it from JSON, and its setters also let
 * code build or change one.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Home tile; type picks the screen it opens.
 */
public class HomeSubitem {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stored exactly as sent, with no check or mapping here, so an unknown value reaches the
     * caller unchanged.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
