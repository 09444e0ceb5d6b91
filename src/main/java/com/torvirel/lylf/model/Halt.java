/*
 * Holds one halt record: source coordinates, a distance, an address, a duration and date as
 * preformatted strings, a halt-type flag and two photo path lists. It is a plain mutable bean with
 * no validation. Because it is Serializable, Java serialization writes every field, so all field
 * types, including the ArrayList photo lists, must stay serializable.
 */
package com.torvirel.lylf.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data Bean for halt history
 */
public class Halt implements Serializable {
    /**
     * Coordinates and distance are primitives, so an unset Halt reads 0.0 rather than null.
     */
    double latitudeSrc;
    double longitudeSrc;
    double distance;
    String haltDuration;
    String haltDate;
    /**
     * Both lists start null, and neither constructor creates them, so callers must set them before
     * adding items. The getters return the live list, not a copy.
     */
    ArrayList<String> photos;
    ArrayList<String> savePhotos;


    public boolean isHaltType() {
        return haltType;
    }

    public void setHaltType(boolean haltType) {
        this.haltType = haltType;
    }

    /**
     * Defaults to false, and only setHaltType changes it, because the six-argument constructor
     * does not take it.
     */
    boolean haltType;
    String address;

    /**
     * Leaves out photos and savePhotos, so two halts that differ only in their photos print the
     * same text.
     */
    @Override
    public String toString() {
        return "Data [latitudeSrc=" + latitudeSrc + ", longitudeSrc="
                + longitudeSrc + ", distance=" + distance + ", haltDuration="
                + haltDuration + ", haltDate=" + haltDate + ", haltType="
                + haltType + ", address=" + address + "]";
    }

    public String getHaltDuration() {
        return haltDuration;
    }

    public void setHaltDuration(String haltDuration) {
        this.haltDuration = haltDuration;
    }

    public String getHaltDate() {
        return haltDate;
    }

    public void setHaltDate(String haltDate) {
        this.haltDate = haltDate;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public ArrayList<String> getSavePhotos() {
        return savePhotos;
    }

    public void setSavePhotos(ArrayList<String> savePhotos) {
        this.savePhotos = savePhotos;
    }

    /**
     * Constructor to create object
     *
     * @param latitudeSrc
     * @param longitudeSrc
     * @param distance
     * @param address
     * @param haltDuration
     * @param haltDate
     */
    public Halt(double latitudeSrc, double longitudeSrc, double distance,
                String address, String haltDuration, String haltDate) {
        // Assigns six fields; haltType stays false and both photo lists stay null.
        super();
        this.latitudeSrc = latitudeSrc;
        this.longitudeSrc = longitudeSrc;
        this.distance = distance;
        this.address = address;
        this.haltDate = haltDate;
        this.haltDuration = haltDuration;
    }

    public Halt() {
        super();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitudeSrc() {
        return latitudeSrc;
    }

    public void setLatitudeSrc(double latitudeSrc) {
        this.latitudeSrc = latitudeSrc;
    }

    public double getLongitudeSrc() {
        return longitudeSrc;
    }

    public void setLongitudeSrc(double longitudeSrc) {
        this.longitudeSrc = longitudeSrc;
    }

}
