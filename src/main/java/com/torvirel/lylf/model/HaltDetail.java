/*
 * Carries one trip halt that Gson reads from JSON and that Android passes between screens as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same four strings in the same
 * order: lat, lng, halt_name, halt_img. A field added to one of them must be added to the other at
 * the same position, or every field read after it lands in the wrong slot.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A halt of a published trip: name, position as lat/lng strings, and halt_img, its photo URLs
 * joined by "|". Parcelled to the gallery and map screens.
 */
public class HaltDetail implements Parcelable {

    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;
    @SerializedName("halt_name")
    @Expose
    private String haltName;
    @SerializedName("halt_img")
    @Expose
    private String haltImg;

    protected HaltDetail(Parcel in) {
        lat = in.readString();
        lng = in.readString();
        haltName = in.readString();
        haltImg = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a single HaltDetail and newArray to make typed
     * arrays when unparcelling a list.
     */
    public static final Creator<HaltDetail> CREATOR = new Creator<HaltDetail>() {
        @Override
        public HaltDetail createFromParcel(Parcel in) {
            return new HaltDetail(in);
        }

        @Override
        public HaltDetail[] newArray(int size) {
            return new HaltDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the four fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(haltName);
        dest.writeString(haltImg);
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getHaltName() {
        return haltName;
    }

    public String getHaltImg() {
        return haltImg;
    }

}
