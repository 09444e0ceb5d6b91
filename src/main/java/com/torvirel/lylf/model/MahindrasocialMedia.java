/*
 * Maps the mahindra_socialmedia array to MahindraSocialmedium entries; the field has no
 * initializer, so a missing key leaves the list null.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MahindrasocialMedia {

    @SerializedName("mahindra_socialmedia")
    @Expose
    private List<MahindraSocialmedium> mahindraSocialmedia;

    public List<MahindraSocialmedium> getMahindraSocialmedia() {
        return mahindraSocialmedia;
    }
}
