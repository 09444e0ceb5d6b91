/*
 * Gson model of a reply's list of state names, read from its states key.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class State {

    @SerializedName("states")
    @Expose
    private List<String> states;

    public List<String> getStates() {
        // Null when the reply had no states key, since Gson leaves missing fields unset.
        return states;
    }
}
