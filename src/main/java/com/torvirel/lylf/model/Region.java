/*
 * Holds five lists of strings, one per compass direction, which Gson fills from the JSON keys
 * East, North, Northeast, South and West. Android components pass it between themselves as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the lists in the same order,
 * because a Parcel holds values by position, not by name.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Region implements Parcelable {

    @SerializedName("East")
    @Expose
    private List<String> east = new ArrayList<>();
    @SerializedName("North")
    @Expose
    private List<String> north = new ArrayList<>();
    @SerializedName("Northeast")
    @Expose
    private List<String> northeast = new ArrayList<>();
    @SerializedName("South")
    @Expose
    private List<String> south = new ArrayList<>();
    @SerializedName("West")
    @Expose
    private List<String> west = new ArrayList<>();

    /**
     * The only constructor. It reads the lists back in the order writeToParcel wrote them. A list
     * written as null comes back as null, not as the empty default above.
     */
    protected Region(Parcel in) {
        east = in.createStringArrayList();
        north = in.createStringArrayList();
        northeast = in.createStringArrayList();
        south = in.createStringArrayList();
        west = in.createStringArrayList();
    }

    /**
     * Android looks up this field by name to rebuild a Region from a Parcel and to size arrays of
     * them, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };

    public List<String> getEast() {
        return east;
    }

    public void setEast(List<String> east) {
        this.east = east;
    }

    public List<String> getNorth() {
        return north;
    }

    public void setNorth(List<String> north) {
        this.north = north;
    }

    public List<String> getNortheast() {
        return northeast;
    }

    public void setNortheast(List<String> northeast) {
        this.northeast = northeast;
    }

    public List<String> getSouth() {
        return south;
    }

    public void setSouth(List<String> south) {
        this.south = south;
    }

    public List<String> getWest() {
        return west;
    }

    public void setWest(List<String> west) {
        this.west = west;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If this order changes, or a list is added here without being read in the same slot in
        // the constructor, every later list shifts.
        dest.writeStringList(east);
        dest.writeStringList(north);
        dest.writeStringList(northeast);
        dest.writeStringList(south);
        dest.writeStringList(west);
    }
}
