package com.torvirel.lylf.model;

import android.os.Parcel;

/**
 * A roadside tip of a published trip; same JSON and parcel as PublishTripThingsToDo, with its own
 * CREATOR so unparcelled lists hold PublishTripRoadTips.
 */
public class PublishTripRoadTips extends PublishTripThingsToDo {

    protected PublishTripRoadTips(Parcel in) {
        super(in);
    }

    public static final Creator<PublishTripRoadTips> CREATOR = new Creator<PublishTripRoadTips>() {
        @Override
        public PublishTripRoadTips createFromParcel(Parcel in) {
            return new PublishTripRoadTips(in);
        }

        @Override
        public PublishTripRoadTips[] newArray(int size) {
            return new PublishTripRoadTips[size];
        }
    };

}
