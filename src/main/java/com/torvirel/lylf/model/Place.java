/*
 * Models one place as Gson reads or writes it from JSON, with each @SerializedName key giving the
 * JSON name, and also as an Android Parcelable so it can be passed between components. Across a
 * parcel, writeToParcel writes twelve strings and then distance, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Only those thirteen values cross
 * the parcel. After a round trip, marker_id, oneKmdistance, place_details, placeReview and the
 * notification flag hold their defaults: null, 0.0 or false.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Place implements Parcelable {
    //is notification sent or not
    private boolean isNotificationSent = false;

    public boolean isNotificationSent() {
        return isNotificationSent;
    }

    public void setNotificationSent(boolean notificationSent) {
        isNotificationSent = notificationSent;
    }

    @Expose
    @SerializedName("marker_id")
    private String marker_id;
    @Expose
    @SerializedName("local_id")
    private String localId;
    @Expose
    @SerializedName("place_id")
    private String placeId;

    @Expose
    @SerializedName("place_name")
    private String placeName;
    @Expose
    @SerializedName("place_lat_long")
    private String placeLatLong;

    @Expose
    @SerializedName("place_photo_reference")
    private String placePhotoReference;
    @Expose
    @SerializedName("place_rating")
    private String placeRating;
    @Expose
    @SerializedName("place_vicinity")
    private String placeVicinity;

    @Expose
    @SerializedName("place_type")
    private String placeType;
    @Expose
    @SerializedName("dataType")
    private String dataType;
    @Expose
    @SerializedName("deletedData")
    private String deletedData;
    @Expose
    @SerializedName("deleteid")
    private String deleteid;

    @Expose
    @SerializedName("markerType")
    private String markerType;
    @Expose
    @SerializedName("distance")
    private double distance;
    @Expose
    @SerializedName("oneKmdistance")
    private double oneKmdistance;
    @Expose
    @SerializedName("place_details")
    private Place_Detail place_details;
    @Expose
    @SerializedName("placeReview")
    ArrayList<Review> placeReview;

    public Place_Detail getPlace_details() {
        return place_details;
    }

    public void setPlace_details(Place_Detail place_details) {
        this.place_details = place_details;
    }

    public ArrayList<Review> getPlaceReview() {
        return placeReview;
    }

    public void setPlaceReview(ArrayList<Review> placeReview) {
        this.placeReview = placeReview;
    }

    /**
     * Returns the same CREATOR constant that Parcel looks up by name when it rebuilds a Place.
     */
    public static Parcelable.Creator<Place> getCREATOR() {
        return CREATOR;
    }

    /**
     * Lets code or Gson build an empty instance and fill it through setters; every field starts as
     * null, 0.0 or false.
     */
    public Place() {

    }

    /**
     * Parcel stores no field names, so the reads must follow the write order exactly. Swapping two
     * string reads silently swaps their values, and reading distance before markerType would turn
     * string bytes into a double.
     */
    public Place(Parcel in) {
        localId = in.readString();
        placeId = in.readString();
        placeName = in.readString();
        placeLatLong = in.readString();
        placePhotoReference = in.readString();
        placeRating = in.readString();
        placeVicinity = in.readString();
        placeType = in.readString();
        dataType = in.readString();
        deletedData = in.readString();
        deleteid = in.readString();
        markerType = in.readString();
        distance = in.readDouble();
    }

    /**
     * Parcel needs this constant: createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };


    public String getMarker_id() {
        return marker_id;
    }

    public void setMarker_id(String marker_id) {
        this.marker_id = marker_id;
    }

    public String getDeletedData() {
        return deletedData;
    }

    public void setDeletedData(String deletedData) {
        this.deletedData = deletedData;
    }

    public String getDeleteid() {
        return deleteid;
    }

    public void setDeleteid(String deleteid) {
        this.deleteid = deleteid;
    }

    public String getMarkerType() {
        return markerType;
    }

    public void setMarkerType(String markerType) {
        this.markerType = markerType;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getOneKmdistance() {
        return oneKmdistance;
    }

    public void setOneKmdistance(double oneKmdistance) {
        this.oneKmdistance = oneKmdistance;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }


    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceLatLong() {
        return placeLatLong;
    }

    public void setPlaceLatLong(String placeLatLong) {
        this.placeLatLong = placeLatLong;
    }

    public String getPlacePhotoReference() {
        return placePhotoReference;
    }

    public void setPlacePhotoReference(String placePhotoReference) {
        this.placePhotoReference = placePhotoReference;
    }

    public String getPlaceRating() {
        return placeRating;
    }

    public void setPlaceRating(String placeRating) {
        this.placeRating = placeRating;
    }

    public String getPlaceVicinity() {
        return placeVicinity;
    }

    public void setPlaceVicinity(String placeVicinity) {
        this.placeVicinity = placeVicinity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(placeId);
        dest.writeString(placeName);
        dest.writeString(placeLatLong);
        dest.writeString(placePhotoReference);
        dest.writeString(placeRating);
        dest.writeString(placeVicinity);
        dest.writeString(placeType);
        dest.writeString(dataType);
        dest.writeString(deletedData);
        dest.writeString(deleteid);
        dest.writeString(markerType);
        dest.writeDouble(distance);
    }
}
