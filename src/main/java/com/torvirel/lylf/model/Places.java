/*
 * Extends Place_Detail, so one reply can carry the lists either at the top level or nested under
 * place_details. A reader must look where its endpoint puts them, because the other spot stays
 * null.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * trip/place/get fills the inherited places and userplaces; place/get_places fills place_details.
 */
public class Places extends Place_Detail {

    @SerializedName("response_code")
    @Expose
    private String responseCode;
    @SerializedName("place_details")
    @Expose
    private Place_Detail placeDetails;

    public String getResponseCode() {
        return responseCode;
    }

    public Place_Detail getPlace_details() {
        return placeDetails;
    }
}
