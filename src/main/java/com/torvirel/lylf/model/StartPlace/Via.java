package com.torvirel.lylf.model.StartPlace;

import android.os.Parcel;

import com.torvirel.lylf.model.ViaTripDetails;

/**
 * A waypoint of a trip (place, latlong); same JSON as ViaTripDetails.
 */
public class Via extends ViaTripDetails {

    protected Via(Parcel in) {
        super(in);
    }

}
