/*
 * Gson target for one upcoming trip: ids, a user image, source and destination names with their
 * coordinates as text, date, estimated time and distance, title, banner, a polyline path, stops
 * along the way and days left. Every value is a String except via, which is a list of
 * StartPlace.Via. Every accessor stores or returns the field as it is, with no parsing or checks.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvirel.lylf.model.StartPlace.Via;

import java.util.List;

public class UpcomingTrip {

    @SerializedName("tripid")
    @Expose
    private String tripid;
    @SerializedName("userimage")
    @Expose
    private String userimage;
    /**
     * Source and destination each arrive as a name plus a separate coordinate string under its own
     * JSON key.
     */
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Kept as one unparsed string; this class never splits it into latitude and longitude.
     */
    @SerializedName("source_latlng")
    @Expose
    private String sourceLatlng;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("destination_latlng")
    @Expose
    private String destinationLatlng;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * etime and edistance are copied unchanged from their JSON keys, so any unit or format they
     * carry is whatever the JSON held.
     */
    @SerializedName("etime")
    @Expose
    private String etime;
    @SerializedName("edistance")
    @Expose
    private String edistance;
    @SerializedName("trip_title")
    @Expose
    private String tripTitle;
    @SerializedName("banner")
    @Expose
    private String banner;
    private List<Via> via;
    /**
     * The JSON key matches the field name polyline_path, and the accessors keep that snake_case
     * spelling.
     */
    @SerializedName("polyline_path")
    @Expose
    private String polyline_path;
    @SerializedName("userid")
    @Expose
    private String userid;

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     *
     * @return
     * The polyline_path
     */
    public String getPolyline_path() {
        return polyline_path;
    }

    /**
     *
     * @param polyline_path
     * The polyline_path
     */
    public void setPolyline_path(String polyline_path) {
        this.polyline_path = polyline_path;
    }

    /**
     *
     * @return
     * The via
     */
    public List<Via> getVia() {
        // Returns the list itself, or null when it was never set, because unlike the other fields
        // holding lists in these models it has no empty default.
        return via;
    }

    /**
     *
     * @param via
     * The via
     */
    public void setVia(List<Via> via) {
        this.via = via;
    }
    /**
     * Declared below the methods, yet Gson maps it like the fields above, because a field's
     * position in the class does not matter to Gson.
     */
    @SerializedName("days_left")
    @Expose
    private String daysLeft;

    /**
     *
     * @return
     * The daysLeft
     */
    public String getDaysLeft() {
        // Returned as text, not a number, so any comparison on it is a string comparison unless
        // the value is parsed first.
        return daysLeft;
    }

    /**
     *
     * @param daysLeft
     * The days_left
     */
    public void setDaysLeft(String daysLeft) {
        this.daysLeft = daysLeft;
    }

    /**
     *
     * @return
     * The tripid
     */
    public String getTripid() {
        // Null until Gson or setTripid fills it, because the field has no default.
        return tripid;
    }

    /**
     *
     * @param tripid
     * The tripid
     */
    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    /**
     *
     * @return
     * The source
     */
    public String getSource() {
        return source;
    }

    /**
     *
     * @param source
     * The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     *
     * @return
     * The sourceLatlng
     */
    public String getSourceLatlng() {
        return sourceLatlng;
    }

    /**
     *
     * @param sourceLatlng
     * The source_latlng
     */
    public void setSourceLatlng(String sourceLatlng) {
        this.sourceLatlng = sourceLatlng;
    }

    /**
     *
     * @return
     * The destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     *
     * @param destination
     * The destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     *
     * @return
     * The destinationLatlng
     */
    public String getDestinationLatlng() {
        return destinationLatlng;
    }

    /**
     *
     * @param destinationLatlng
     * The destination_latlng
     */
    public void setDestinationLatlng(String destinationLatlng) {
        this.destinationLatlng = destinationLatlng;
    }

    /**
     *
     * @return
     * The date
     */
    public String getDate() {
        return date;
    }

    /**
     *
     * @param date
     * The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     *
     * @return
     * The tripTitle
     */
    public String getTripTitle() {
        return tripTitle;
    }

    /**
     *
     * @param tripTitle
     * The trip_title
     */
    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    /**
     *
     * @return
     * The banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     *
     * @param banner
     * The banner
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     *
     * @return
     * The etime
     */
    public String getEtime() {
        return etime;
    }

    /**
     *
     * @param etime
     * The etime
     */
    public void setEtime(String etime) {
        this.etime = etime;
    }

    /**
     *
     * @return
     * The edistance
     */
    public String getEdistance() {
        return edistance;
    }

    /**
     *
     * @param edistance
     * The edistance
     */
    public void setEdistance(String edistance) {
        this.edistance = edistance;
    }

}
