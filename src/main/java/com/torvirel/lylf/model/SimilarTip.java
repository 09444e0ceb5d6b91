package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tip from another trip, offered for assigning: a Tip plus its author's image.
 */
public class SimilarTip extends Tip {

    @SerializedName("userimage")
    @Expose
    private String userimage;

    public String getUserimage() {
        return userimage;
    }

}
