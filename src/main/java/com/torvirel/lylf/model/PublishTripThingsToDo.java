/*
 * Makes a Tip parcelable by writing and reading its five strings through Tip's getters and
 * setters.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A things-to-do tip of a published trip: a Tip that is parcelled to the tips tabs.
 */
public class PublishTripThingsToDo extends Tip implements Parcelable {

    /**
     * Must read in the order writeToParcel writes (id, tip, userid, triptitle, username); a
     * mismatch silently swaps field values.
     */
    protected PublishTripThingsToDo(Parcel in) {
        setId(in.readString());
        setTip(in.readString());
        setUserid(in.readString());
        setTriptitle(in.readString());
        setUsername(in.readString());
    }

    /**
     * Android uses this to unparcel items. A subclass needs its own CREATOR to come back as its
     * own type rather than as this class.
     */
    public static final Creator<PublishTripThingsToDo> CREATOR = new Creator<PublishTripThingsToDo>() {
        @Override
        public PublishTripThingsToDo createFromParcel(Parcel in) {
            return new PublishTripThingsToDo(in);
        }

        @Override
        public PublishTripThingsToDo[] newArray(int size) {
            return new PublishTripThingsToDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getTip());
        dest.writeString(getUserid());
        dest.writeString(getTriptitle());
        dest.writeString(getUsername());
    }

}
