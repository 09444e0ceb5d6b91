/*
 * Holds one place entry read from JSON by Gson: a local id, a name, coordinates as one String, a
 * type, a photo reference, a vicinity, a rating, the uid and user name attached to the place, and
 * a delete id. It uses the same place keys as ManualGooglePlacesList, plus uid and user_name.
 * Because the two are separate classes, a change to a shared key must be made in both. Every field
 * is a String that stays null when its key is absent.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManualUserPlacesList {

    /**
     * Each SerializedName string must match the JSON key exactly; renaming only the Java field
     * does not affect parsing.
     */
    @SerializedName("local_id")
    @Expose
    private String localId;
    @SerializedName("place_name")
    @Expose
    private String placeName;
    /**
     * Coordinates arrive as a single String and are not split here.
     */
    @SerializedName("place_lat_long")
    @Expose
    private String placeLatLong;
    @SerializedName("place_type")
    @Expose
    private String placeType;
    @SerializedName("place_photo_reference")
    @Expose
    private String placePhotoReference;
    @SerializedName("place_vicinity")
    @Expose
    private String placeVicinity;
    /**
     * Rating is kept as text, so numeric sorting or comparison needs parsing by the caller, which
     * must also allow for null.
     */
    @SerializedName("place_rating")
    @Expose
    private String placeRating;
    /**
     * uid and user_name are the two keys this class carries beyond those in
     * ManualGooglePlacesList.
     */
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * deleteid is stored as received; nothing in this class reads it.
     */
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
     * @return The uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @param uid The uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The user_name
     */
    public void setUserName(String userName) {
        this.userName = userName;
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

    /**
     * These rating accessors sit apart from the others but read and write the place_rating field
     * declared above.
     */
    public String getPlaceRating() {
        return placeRating;
    }

    public void setPlaceRating(String placeRating) {
        this.placeRating = placeRating;
    }

}
