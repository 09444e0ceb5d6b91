package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of trip/dosdonts (save and fetch): the trip's do's and don'ts.
 */
public class DosDontsResponse {

    @SerializedName("dosdonts")
    @Expose
    private ArrayList<DosDonts> dosDonts = new ArrayList<>();

    public ArrayList<DosDonts> getDosDonts() {
        return dosDonts;
    }

}
