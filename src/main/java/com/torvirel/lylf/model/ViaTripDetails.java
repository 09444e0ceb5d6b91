/*
 * One stop on a trip: a place name and its coordinates as a string, read by Gson from the keys
 * place and latlong. Android components pass it between themselves as a Parcelable.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ViaTripDetails implements Parcelable {

    @SerializedName("place")
    @Expose
    private String place;
    @SerializedName("latlong")
    @Expose
    private String latlong;

    /**
     * The only constructor. Because it is protected, code outside this package and its subclasses
     * cannot create an instance with new. It reads place before latlong.
     */
    protected ViaTripDetails(Parcel in) {
        place = in.readString();
        latlong = in.readString();
    }

    public static final Creator<ViaTripDetails> CREATOR = new Creator<ViaTripDetails>() {
        @Override
        public ViaTripDetails createFromParcel(Parcel in) {
            return new ViaTripDetails(in);
        }

        @Override
        public ViaTripDetails[] newArray(int size) {
            return new ViaTripDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must write in the same order the constructor reads, place then latlong, because a Parcel
        // holds values by position.
        parcel.writeString(place);
        parcel.writeString(latlong);

    }

    /**
     *
     * @return
     * The place
     */
    public String getPlace() {
        return place;
    }

    /**
     *
     * @param place
     * The place
     */
    public void setPlace(String place) {
        this.place = place;
    }

    /**
     *
     * @return
     * The latlong
     */
    public String getLatlong() {
        return latlong;
    }

    /**
     *
     * @param latlong
     * The latlong
     */
    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

}
