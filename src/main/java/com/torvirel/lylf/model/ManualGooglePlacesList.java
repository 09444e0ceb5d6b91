package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place entry mapped by Gson. All values, including rating and coordinates, are Strings that
 * callers must parse. Any key missing from the JSON gives null.
 */
public class ManualGooglePlacesList {

    /**
     * local_id and deleteid are separate keys, and this class never derives one from the other.
     */
    @SerializedName("local_id")
    @Expose
    private String localId;
    @SerializedName("place_name")
    @Expose
    private String placeName;
    /**
     * The latitude and longitude share this single String, and nothing here validates or splits
     * it.
     */
    @SerializedName("place_lat_long")
    @Expose
    private String placeLatLong;
    @SerializedName("place_photo_reference")
    @Expose
    private String placePhotoReference;
    /**
     * place_rating is a String, so a missing rating is null rather than 0.
     */
    @SerializedName("place_rating")
    @Expose
    private String placeRating;
    @SerializedName("place_vicinity")
    @Expose
    private String placeVicinity;
    @SerializedName("place_type")
    @Expose
    private String placeType;
    @SerializedName("deleteid")
    @Expose
    private String deleteid;

    /**
     * @return The localId
     */
    public String getLocalId() {
        return localId;
    }

    /**
     * @param localId The local_id
     */
    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /**
     * @return The placeName
     */
    public String getPlaceName() {
        return placeName;
    }

    /**
     * @param placeName The place_name
     */
    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * @return The placeLatLong
     */
    public String getPlaceLatLong() {
        return placeLatLong;
    }

    /**
     * @param placeLatLong The place_lat_long
     */
    public void setPlaceLatLong(String placeLatLong) {
        this.placeLatLong = placeLatLong;
    }

    /**
     * @return The placePhotoReference
     */
    public String getPlacePhotoReference() {
        return placePhotoReference;
    }

    /**
     * @param placePhotoReference The place_photo_reference
     */
    public void setPlacePhotoReference(String placePhotoReference) {
        this.placePhotoReference = placePhotoReference;
    }

    /**
     * @return The placeRating
     */
    public String getPlaceRating() {
        return placeRating;
    }

    /**
     * @param placeRating The place_rating
     */
    public void setPlaceRating(String placeRating) {
        this.placeRating = placeRating;
    }

    /**
     * @return The placeVicinity
     */
    public String getPlaceVicinity() {
        return placeVicinity;
    }

    /**
     * @param placeVicinity The place_vicinity
     */
    public void setPlaceVicinity(String placeVicinity) {
        this.placeVicinity = placeVicinity;
    }

    /**
     * @return The placeType
     */
    public String getPlaceType() {
        return placeType;
    }

    /**
     * @param placeType The place_type
     */
    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    /**
     * @return The deleteid
     */
    public String getDeleteid() {
        return deleteid;
    }

    /**
     * @param deleteid The deleteid
     */
    public void setDeleteid(String deleteid) {
        this.deleteid = deleteid;
    }

}
