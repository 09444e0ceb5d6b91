package com.torvirel.lylf.model.StartPlace;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvirel.lylf.model.Publishedtrip;

/**
 * A published trip's card in the discover lists: a Publishedtrip (trip_id, user_name, user_image)
 * read through camel-case getters, plus its bookmark count. Also built locally for the closing
 * "view more" card, which only has a banner.
 */
public class TripDetail extends Publishedtrip {

    @SerializedName("bookmarks")
    @Expose
    private String bookmarks;

    public String getTripId() {
        return getTrip_id();
    }

    public String getUserName() {
        return getUser_name();
    }

    public String getUserImage() {
        return getUser_image();
    }

    public String getBookmarks() {
        return bookmarks;
    }

}
