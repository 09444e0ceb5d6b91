/*
 * Gson reply holding forum tags under the tagdata key. The list is null when that key is missing.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForumTagList {

    @SerializedName("tagdata")
    @Expose
    private ArrayList<ForumTagdatum> tagdata;

    public ArrayList<ForumTagdatum> getTagdata() {
        return tagdata;
    }
}
