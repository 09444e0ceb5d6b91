/*
 * Holds one invitation entry as read from JSON by Gson: a trip id and user id, an invite message,
 * a title, source and destination names with their coordinates, a date, three status values, two
 * status dates and a banner. All fifteen fields are Strings with plain getters and setters and no
 * declared constructor. Gson therefore fills them by reflection, and every field stays null until
 * the payload or a setter supplies it. Nothing here validates or converts values.
 */
package com.torvirel.lylf.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invitedetail_list {

    /**
     * Gson matches the SerializedName value, not the Java field name, against the JSON key. Java
     * fields can be renamed freely, but the annotation strings must stay in step with the payload.
     */
    @SerializedName("tripid")
    @Expose
    private String tripid;
    @SerializedName("userid")
    @Expose
    private String userid;
    /**
     * Stored under a camelCase Java name while the JSON key keeps its underscore. Its accessors
     * sit at the end of the class, after the status and banner accessors.
     */
    @SerializedName("invite_message")
    @Expose
    private String inviteMessage;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("source")
    @Expose
    private String source;
    /**
     * Latitude and longitude travel together in one String, and this class never splits or parses
     * them, so any format handling belongs to the caller.
     */
    @SerializedName("source_lat_long")
    @Expose
    private String sourceLatLong;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("destination_lat_long")
    @Expose
    private String destinationLatLong;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Status values are kept as raw Strings, so checks against them are string comparisons. A
     * missing key yields null rather than a default status.
     */
    @SerializedName("invite_status")
    @Expose
    private String inviteStatus;
    @SerializedName("closed_status")
    @Expose
    private String closedStatus;
    @SerializedName("published_status")
    @Expose
    private String publishedStatus;
    /**
     * Dates are not parsed into date types; the text is stored exactly as it appears in the JSON.
     */
    @SerializedName("closed_date")
    @Expose
    private String closedDate;
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    /**
     * Like every other field here, banner has no default and may be null.
     */
    @SerializedName("banner")
    @Expose
    private String banner;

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
     * @return The userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid The userid
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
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
     * @return The sourceLatLong
     */
    public String getSourceLatLong() {
        return sourceLatLong;
    }

    /**
     * @param sourceLatLong The source_lat_long
     */
    public void setSourceLatLong(String sourceLatLong) {
        this.sourceLatLong = sourceLatLong;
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
     * @return The destinationLatLong
     */
    public String getDestinationLatLong() {
        return destinationLatLong;
    }

    /**
     * @param destinationLatLong The destination_lat_long
     */
    public void setDestinationLatLong(String destinationLatLong) {
        this.destinationLatLong = destinationLatLong;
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
     * @return The closedStatus
     */
    public String getClosedStatus() {
        return closedStatus;
    }

    /**
     * @param closedStatus The closed_status
     */
    public void setClosedStatus(String closedStatus) {
        this.closedStatus = closedStatus;
    }

    /**
     * @return The publishedStatus
     */
    public String getPublishedStatus() {
        return publishedStatus;
    }

    /**
     * @param publishedStatus The published_status
     */
    public void setPublishedStatus(String publishedStatus) {
        this.publishedStatus = publishedStatus;
    }

    /**
     * @return The closedDate
     */
    public String getClosedDate() {
        return closedDate;
    }

    /**
     * @param closedDate The closed_date
     */
    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    /**
     * @return The publishedDate
     */
    public String getPublishedDate() {
        return publishedDate;
    }

    /**
     * @param publishedDate The published_date
     */
    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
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

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }
}
