/*
 * Gson reply listing EarnPoints entries under the earnmorepoints key. The list is null if that key
 * is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EarnPointsList {

    @SerializedName("earnmorepoints")
    @Expose
    private ArrayList<EarnPoints> earnmorepoints;

    public ArrayList<EarnPoints> getEarnmorepoints() {
        return earnmorepoints;
    }
}
