/*
 * Maps the redeemitems array to RedeemResponse items; the list is null when the key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Redeempoint {

    @SerializedName("redeemitems")
    @Expose
    private ArrayList<RedeemResponse> redeemitems;

    public ArrayList<RedeemResponse> getRedeemitems() {
        return redeemitems;
    }
}
