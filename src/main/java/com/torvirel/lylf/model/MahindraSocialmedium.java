/*
 * One brand's social links, read from JSON by Gson: the brand name and its Facebook, Twitter,
 * YouTube and web addresses, each a plain string.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MahindraSocialmedium {

    @SerializedName("mahindra_brand")
    @Expose
    private String mahindraBrand;
    @SerializedName("fb_link")
    @Expose
    private String fbLink;
    @SerializedName("twitter_link")
    @Expose
    private String twitterLink;
    @SerializedName("youtube_link")
    @Expose
    private String youtubeLink;
    @SerializedName("web_link")
    @Expose
    private String webLink;

    /**
     * Each getter returns its field exactly as read, or null if the key was missing. Nothing here
     * checks that a link is a well-formed URL.
     */
    public String getMahindraBrand() {
        return mahindraBrand;
    }

    public String getFbLink() {
        return fbLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getWebLink() {
        return webLink;
    }
}
