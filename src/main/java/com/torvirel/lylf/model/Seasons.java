/*
 * Option lists read by Gson: seasons, distance labels and values, terrains, a Region and the
 * selected values. Each is null if its key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Choices of getregion: km holds distance labels, kmvalue the values in the same order.
 */
public class Seasons {

    @SerializedName("season")
    @Expose
    private ArrayList<String> season;
    /**
     * These are the labels for display. The chosen label's index selects its value, so the label
     * at index 2 maps to kmvalue.get(2).
     */
    @SerializedName("km")
    @Expose
    private ArrayList<String> km;
    @SerializedName("kmvalue")
    @Expose
    private ArrayList<String> kmvalue;
    @SerializedName("terrain")
    @Expose
    private ArrayList<String> terrain;
    @SerializedName("region")
    @Expose
    private Region region;
    /**
     * The values marked as already chosen, as strings; nothing here checks them against the other
     * lists.
     */
    @SerializedName("selected")
    @Expose
    private ArrayList<String> selected;

    public ArrayList<String> getSeason() {
        return season;
    }

    public ArrayList<String> getKm() {
        return km;
    }

    public ArrayList<String> getKmvalue() {
        return kmvalue;
    }

    public ArrayList<String> getTerrain() {
        return terrain;
    }

    public Region getRegion() {
        return region;
    }

    public ArrayList<String> getSelected() {
        return selected;
    }
}
