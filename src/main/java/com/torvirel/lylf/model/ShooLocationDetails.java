/*
 * A shooting location with a position, title, description and image. Gson reads it from JSON, and
 * Android passes it between screens as a Parcelable. A field added to writeToParcel must also be
 * read in the constructor at the same position.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Shooting location; latlng is "lat,lng". Parcelable, as the list goes to the details screen.
 */
public class ShooLocationDetails implements Parcelable {

    /**
     * Both coordinates share one string. Splitting "12.5,77.25" on the comma gives latitude 12.5
     * and longitude 77.25, and each must be parsed separately.
     */
    @SerializedName("latlng")
    @Expose
    private String latlng;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Reads in the order writeToParcel writes: latlng, title, description, image.
     */
    protected ShooLocationDetails(Parcel in) {
        latlng = in.readString();
        title = in.readString();
        description = in.readString();
        image = in.readString();
    }

    /**
     * When unparcelling a list, Android calls createFromParcel for each item and newArray to make
     * typed arrays.
     */
    public static final Creator<ShooLocationDetails> CREATOR = new Creator<ShooLocationDetails>() {
        @Override
        public ShooLocationDetails createFromParcel(Parcel in) {
            return new ShooLocationDetails(in);
        }

        @Override
        public ShooLocationDetails[] newArray(int size) {
            return new ShooLocationDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the four fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(latlng);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(image);
    }

    public String getLatlng() {
        return latlng;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
