package com.torvirel.lylf.model;

import android.os.Parcel;

/**
 * A waypoint of the trip being edited (place, latlong); same JSON and parcel as ViaTripDetails,
 * with its own CREATOR so unparcelled lists hold EditTripVia.
 */
public class EditTripVia extends ViaTripDetails {

    protected EditTripVia(Parcel in) {
        super(in);
    }

    public static final Creator<EditTripVia> CREATOR = new Creator<EditTripVia>() {
        @Override
        public EditTripVia createFromParcel(Parcel in) {
            return new EditTripVia(in);
        }

        @Override
        public EditTripVia[] newArray(int size) {
            return new EditTripVia[size];
        }
    };

}
