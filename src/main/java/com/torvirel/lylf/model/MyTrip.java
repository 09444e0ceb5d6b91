/*
 * Holds one trip summary parsed by Gson: an id, source and destination names, a date, a title, a
 * banner, and two values under edistance and etime. Every field is a String with no default and no
 * conversion, so any formatting or numeric parsing falls to the code that reads it.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyTrip {

    /**
     * edistance and etime are kept as text exactly as they appear in the JSON. A missing key
     * leaves them null, so callers must check before using them.
     */
    @SerializedName("edistance")
    @Expose
    private String edistance;
    @SerializedName("etime")
    @Expose
    private String etime;

    @SerializedName("tripid")
    @Expose
    private String tripid;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The Java name tripTitle differs from the JSON key trip_title. Gson matches by the
     * annotation, so only the annotation string must track the payload.
     */
    @SerializedName("trip_title")
    @Expose
    private String tripTitle;
    @SerializedName("banner")
    @Expose
    private String banner;

    /**
     * The edistance and etime accessors have no doc comments, unlike the rest, but simply return
     * or assign their fields.
     */
    public String getEdistance() {
        return edistance;
    }

    public String getEtime() {
        return etime;
    }

    public void setEdistance(String edistance) {
        this.edistance = edistance;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    /**
     * @return The tripid
     */
    public String getTripid() {
        return tripid;
    }

    /**
     * @param tripid The tripid
     */
    public void setTripid(String tripid) {
        this.tripid = tripid;
    }

    /**
     * @return The source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return The destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     * @param destination The destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The tripTitle
     */
    public String getTripTitle() {
        return tripTitle;
    }

    /**
     * @param tripTitle The trip_title
     */
    public void setTripTitle(String tripTitle) {
        this.tripTitle = tripTitle;
    }

    /**
     * @return The banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     * @param banner The banner
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }

}
