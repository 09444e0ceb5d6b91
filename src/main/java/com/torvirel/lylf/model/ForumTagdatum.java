/*
 * One forum tag from the tagdata list, read by Gson: its id and title strings, with only getters.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForumTagdatum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
