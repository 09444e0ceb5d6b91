/*
 * Holds the full detail of a published trip as Gson decodes it from JSON: source and destination
 * with coordinates, the etime, edistance, atime and adistance values, status flags and dates,
 * counters, media strings, and nested lists of via points, users, halts, tips and places. The
 * class is also Parcelable, but the parcel carries only a subset: fifteen strings, the two tip
 * lists, then likeCount and viewCount. On an instance rebuilt from a parcel, the other string
 * fields are null, and the via, user, halt and place lists are empty.
 */
package com.torvirel.lylf.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PublishTripDetails implements Parcelable {
    /**
     * polyline_latlng and polyline_path are separate strings, and neither is written to the
     * parcel.
     */
    @Expose
    @SerializedName("polyline_latlng")
    private String polyline_latlng;
    @Expose
    @SerializedName("tripid")
    private String tripid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("source_lat_long")
    private String sourceLatLong;
    @Expose
    @SerializedName("destination")
    private String destination;
    @Expose
    @SerializedName("destination_lat_long")
    private String destinationLatLong;
    @Expose
    @SerializedName("date")
    private String date;
    /**
     * The etime, edistance, atime and adistance values stay as the raw strings received; this
     * class does no unit handling or numeric parsing.
     */
    @Expose
    @SerializedName("etime")
    private String etime;
    @Expose
    @SerializedName("edistance")
    private String edistance;
    @Expose
    @SerializedName("atime")
    private String atime;
    @Expose
    @SerializedName("adistance")
    private String adistance;
    @Expose
    @SerializedName("closed_status")
    private String closedStatus;
    /**
     * Status and date values are raw strings; nothing here compares or formats them.
     */
    @Expose
    @SerializedName("published_status")
    private String publishedStatus;
    @Expose
    @SerializedName("closed_date")
    private String closedDate;
    @Expose
    @SerializedName("published_date")
    private String publishedDate;
    @Expose
    @SerializedName("polyline_path")
    private String polyline_path;
    @Expose
    @SerializedName("share_count")
    private String share_count;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("if_liked")
    private String if_liked;
    @Expose
    @SerializedName("banner")
    private String banner;
    @Expose
    @SerializedName("trip_video")
    private String trip_video;
    /**
     * This list, like the other lists here, starts as an empty ArrayList whenever a constructor
     * runs. The getter therefore returns a list rather than null, unless a setter or
     * deserialization assigns null.
     */
    @Expose
    @SerializedName("via")
    private List<ViaTripDetails> via = new ArrayList<>();
    @Expose
    @SerializedName("user_details")
    private List<UserDetailsInTripDetails> userDetails = new ArrayList<>();

    @Expose
    @SerializedName("halt_details")
    private List<HaltDetail> haltDetails = new ArrayList<>();

    public String getPolyline_latlng() {
        return polyline_latlng;
    }

    public void setPolyline_latlng(String polyline_latlng) {
        this.polyline_latlng = polyline_latlng;
    }

    /**
     * The two tip lists are the only nested lists that go through the parcel, each as a typed list
     * of its own Parcelable element type.
     */
    @Expose
    @SerializedName("thingstodotips")
    private List<PublishTripThingsToDo> thingstodotips = new ArrayList<>();
    @Expose
    @SerializedName("roadsidetips")
    private List<PublishTripRoadTips> roadsidetips = new ArrayList<>();
    @Expose
    @SerializedName("places")
    private List<PublishPlaceDetails> places = new ArrayList<>();
    @Expose
    @SerializedName("like_count")
    private String likeCount;
    @Expose
    @SerializedName("view_count")
    private String viewCount;

    /**
     * Field initializers run first, so via, userDetails, haltDetails and places are empty rather
     * than null. The constructor then reads fifteen strings, the two typed lists and the two
     * counts, mirroring writeToParcel. createTypedArrayList rebuilds each element through that
     * type's CREATOR and returns null if writeTypedList was given null, so the tip lists can end
     * up null even though they start empty.
     */
    protected PublishTripDetails(Parcel in) {
        tripid = in.readString();
        title = in.readString();
        source = in.readString();
        sourceLatLong = in.readString();
        destination = in.readString();
        destinationLatLong = in.readString();
        date = in.readString();
        etime = in.readString();
        edistance = in.readString();
        atime = in.readString();
        adistance = in.readString();
        closedStatus = in.readString();
        publishedStatus = in.readString();
        closedDate = in.readString();
        publishedDate = in.readString();
        thingstodotips = in.createTypedArrayList(PublishTripThingsToDo.CREATOR);
        roadsidetips = in.createTypedArrayList(PublishTripRoadTips.CREATOR);
        likeCount = in.readString();
        viewCount = in.readString();
    }

    public String getShare_count() {
        return share_count;
    }

    public String getPolyline_path() {
        return polyline_path;
    }

    public void setPolyline_path(String polyline_path) {
        this.polyline_path = polyline_path;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getIf_liked() {
        return if_liked;
    }

    public void setIf_liked(String if_liked) {
        this.if_liked = if_liked;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTrip_video() {
        return trip_video;
    }

    public void setTrip_video(String trip_video) {
        this.trip_video = trip_video;
    }

    /**
     * Returns the stored list itself, so a caller's additions change this object; this list is not
     * carried through the parcel.
     */
    public List<PublishPlaceDetails> getPlaces() {
        return places;
    }

    public void setPlaces(List<PublishPlaceDetails> places) {
        this.places = places;
    }

    public String getTripid() {
        return tripid;
    }

    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceLatLong() {
        return sourceLatLong;
    }

    public void setSourceLatLong(String sourceLatLong) {
        this.sourceLatLong = sourceLatLong;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationLatLong() {
        return destinationLatLong;
    }

    public void setDestinationLatLong(String destinationLatLong) {
        this.destinationLatLong = destinationLatLong;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getEdistance() {
        return edistance;
    }

    public void setEdistance(String edistance) {
        this.edistance = edistance;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getAdistance() {
        return adistance;
    }

    public void setAdistance(String adistance) {
        this.adistance = adistance;
    }

    public List<ViaTripDetails> getVia() {
        return via;
    }

    public void setVia(List<ViaTripDetails> via) {
        this.via = via;
    }

    public String getClosedStatus() {
        return closedStatus;
    }

    public void setClosedStatus(String closedStatus) {
        this.closedStatus = closedStatus;
    }

    public String getPublishedStatus() {
        return publishedStatus;
    }

    public void setPublishedStatus(String publishedStatus) {
        this.publishedStatus = publishedStatus;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public List<UserDetailsInTripDetails> getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(List<UserDetailsInTripDetails> userDetails) {
        this.userDetails = userDetails;
    }

    public List<HaltDetail> getHaltDetails() {
        return haltDetails;
    }

    public void setHaltDetails(List<HaltDetail> haltDetails) {
        this.haltDetails = haltDetails;
    }

    /**
     * Static accessor for the same CREATOR constant that Parcel uses.
     */
    public static Creator<PublishTripDetails> getCREATOR() {
        return CREATOR;
    }

    /**
     * Parcel finds this constant by the name CREATOR: createFromParcel delegates to the protected
     * constructor, and newArray returns an array with every slot null.
     */
    public static final Creator<PublishTripDetails> CREATOR = new Creator<PublishTripDetails>() {
        @Override
        public PublishTripDetails createFromParcel(Parcel in) {
            return new PublishTripDetails(in);
        }

        @Override
        public PublishTripDetails[] newArray(int size) {
            return new PublishTripDetails[size];
        }
    };

    public List<PublishTripThingsToDo> getThingstodotips() {
        return thingstodotips;
    }

    public void setThingstodotips(List<PublishTripThingsToDo> thingstodotips) {
        this.thingstodotips = thingstodotips;
    }

    public List<PublishTripRoadTips> getRoadsidetips() {
        return roadsidetips;
    }

    public void setRoadsidetips(List<PublishTripRoadTips> roadsidetips) {
        this.roadsidetips = roadsidetips;
    }

    /**
     * Like and view counts are strings as received, so a caller must parse them before doing any
     * arithmetic.
     */
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tripid);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(sourceLatLong);
        dest.writeString(destination);
        dest.writeString(destinationLatLong);
        dest.writeString(date);
        dest.writeString(etime);
        dest.writeString(edistance);
        dest.writeString(atime);
        dest.writeString(adistance);
        dest.writeString(closedStatus);
        dest.writeString(publishedStatus);
        dest.writeString(closedDate);
        dest.writeString(publishedDate);
        dest.writeTypedList(thingstodotips);
        dest.writeTypedList(roadsidetips);
        dest.writeString(likeCount);
        dest.writeString(viewCount);
    }
}
