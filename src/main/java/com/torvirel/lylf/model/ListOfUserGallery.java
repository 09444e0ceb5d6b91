package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of user/gallery: one entry of halt photos per trip of the user.
 */
public class ListOfUserGallery {

    @SerializedName("gallery")
    @Expose
    private List<Gallery> gallery = new ArrayList<>();

    public List<Gallery> getGallery() {
        return gallery;
    }

}
