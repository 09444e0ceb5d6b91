package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A published trip's card. Search results name the trip by trip_id and carry its author, the
 * user's own list names it by tripid (inherited), so both keys are mapped.
 */
public class Publishedtrip extends CompletedTrip {

    @SerializedName("trip_id")
    @Expose
    private String trip_id;
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("user_image")
    @Expose
    private String user_image;

    public String getTrip_id() {
        return trip_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_image() {
        return user_image;
    }

}
