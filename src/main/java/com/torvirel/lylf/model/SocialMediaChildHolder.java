/*
 * Holds four link strings for one social-media entry, used as a child item of SocialMediaParent.
 * It implements Parcelable with a CREATOR that Android looks up by name.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SocialMediaChildHolder implements Parcelable {

    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    String fb_link,web_link,youtube_link,twitter_link;

    /**
     * Takes the arguments in the order fb_link, twitter_link, youtube_link, web_link, which
     * differs from the field declaration order, so callers must follow this parameter list.
     */
    public SocialMediaChildHolder(String fb_link, String twitter_link, String youtube_link, String web_link) {
        this.fb_link = fb_link;
        this.twitter_link = twitter_link;
        this.youtube_link = youtube_link;
        this.web_link = web_link;
    }

    public String getFb_link() {
        return fb_link;
    }

    public void setFb_link(String fb_link) {
        this.fb_link = fb_link;
    }

    /**
     * Returns the same static CREATOR field, for callers that reach it through a method.
     */
    public static Parcelable.Creator<SocialMediaChildHolder> getCREATOR() {
        return CREATOR;
    }

    public String getWeb_link() {
        return web_link;
    }

    public void setWeb_link(String web_link) {
        this.web_link = web_link;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public void setYoutube_link(String youtube_link) {
        this.youtube_link = youtube_link;
    }

    public String getTwitter_link() {
        return twitter_link;
    }

    public void setTwitter_link(String twitter_link) {
        this.twitter_link = twitter_link;
    }


    /**
     * Returns 0 because the holder carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
    protected SocialMediaChildHolder(Parcel in) {
    }
    public static final Creator<SocialMediaChildHolder> CREATOR = new Creator<SocialMediaChildHolder>() {
        @Override
        public SocialMediaChildHolder createFromParcel(Parcel in) {
            return new SocialMediaChildHolder(in);
        }

        @Override
        public SocialMediaChildHolder[] newArray(int size) {
            return new SocialMediaChildHolder[size];
        }
    };
}
