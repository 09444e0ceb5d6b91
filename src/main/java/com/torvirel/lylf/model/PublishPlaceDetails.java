/*
 * Describes one place inside a published trip. Gson fills its nine string fields from JSON, and
 * the class also implements Parcelable. writeToParcel and the protected Parcel constructor move
 * the same nine strings in the same order, from markerType to ifReviewed, so every field survives
 * a parcel round trip. There is no public constructor; the only one takes a Parcel and is reached
 * through CREATOR.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublishPlaceDetails implements Parcelable {
    @Expose
    @SerializedName("marker_type")
    private String markerType;
    @Expose
    @SerializedName("local_id")
    private String localId;
    @Expose
    @SerializedName("place_name")
    private String placeName;
    @Expose
    @SerializedName("place_type")
    private String placeType;
    @Expose
    @SerializedName("place_lat_long")
    private String placeLatLong;
    @Expose
    @SerializedName("place_photo")
    private String placePhoto;
    @Expose
    @SerializedName("place_address")
    private String placeAddress;
    @Expose
    @SerializedName("place_rating")
    private String placeRating;
    /**
     * ifReviewed is typed as String, so the JSON value is kept as text and nothing here parses it
     * into a boolean.
     */
    @Expose
    @SerializedName("if_reviewed")
    private String ifReviewed;

    /**
     * Reads the nine strings in the order writeToParcel writes them, and a null written there
     * comes back as null. The constructor is protected so that outside code builds instances
     * through CREATOR.
     */
    protected PublishPlaceDetails(Parcel in) {
        markerType = in.readString();
        localId = in.readString();
        placeName = in.readString();
        placeType = in.readString();
        placeLatLong = in.readString();
        placePhoto = in.readString();
        placeAddress = in.readString();
        placeRating = in.readString();
        ifReviewed = in.readString();
    }

    /**
     * This field must stay public, static, final and named CREATOR, because Parcel finds it by
     * that name when it rebuilds single objects or typed lists of this type.
     */
    public static final Creator<PublishPlaceDetails> CREATOR = new Creator<PublishPlaceDetails>() {
        @Override
        public PublishPlaceDetails createFromParcel(Parcel in) {
            return new PublishPlaceDetails(in);
        }

        @Override
        public PublishPlaceDetails[] newArray(int size) {
            return new PublishPlaceDetails[size];
        }
    };

    public String getMarkerType() {
        return markerType;
    }

    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPlaceLatLong() {
        return placeLatLong;
    }

    public void setPlaceLatLong(String placeLatLong) {
        this.placeLatLong = placeLatLong;
    }

    public String getPlacePhoto() {
        return placePhoto;
    }

    public void setPlacePhoto(String placePhoto) {
        this.placePhoto = placePhoto;
    }

    public String getPlaceAddress() {
        return placeAddress;
    }

    public void setPlaceAddress(String placeAddress) {
        this.placeAddress = placeAddress;
    }

    public String getPlaceRating() {
        return placeRating;
    }

    public void setPlaceRating(String placeRating) {
        this.placeRating = placeRating;
    }

    public String getIfReviewed() {
        return ifReviewed;
    }

    public void setIfReviewed(String ifReviewed) {
        this.ifReviewed = ifReviewed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(markerType);
        dest.writeString(localId);
        dest.writeString(placeName);
        dest.writeString(placeType);
        dest.writeString(placeLatLong);
        dest.writeString(placePhoto);
        dest.writeString(placeAddress);
        dest.writeString(placeRating);
        dest.writeString(ifReviewed);
    }
}
