package com.torvirel.lylf.model;

/**
 * A published trip the user liked; same JSON as Publishedtrip.
 */
public class FavouriteTrip extends Publishedtrip {

    public void setIfLiked(String ifLiked) {
        setIf_liked(ifLiked);
    }

}
