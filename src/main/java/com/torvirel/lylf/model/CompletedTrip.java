package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A closed trip's card: the MyTrip summary plus its counts, like state and mflag (how it was
 * closed). Counts are kept as the strings received.
 */
public class CompletedTrip extends MyTrip {

    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("if_liked")
    @Expose
    private String if_liked;
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("shares")
    @Expose
    private String shares;
    @SerializedName("mflag")
    @Expose
    private String mflag;

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getIf_liked() {
        return if_liked;
    }

    public void setIf_liked(String if_liked) {
        this.if_liked = if_liked;
    }

    public String getViews() {
        return views;
    }

    public String getShares() {
        return shares;
    }

    public String getMflag() {
        return mflag;
    }

}
