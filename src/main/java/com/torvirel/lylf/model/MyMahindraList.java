/*
 * Maps the mymahindra array to Mymahindra cards; the list is null when the reply lacks the key.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyMahindraList {

    @SerializedName("mymahindra")
    @Expose
    private ArrayList<Mymahindra> mymahindra;

    public ArrayList<Mymahindra> getMymahindra() {
        return mymahindra;
    }
}
