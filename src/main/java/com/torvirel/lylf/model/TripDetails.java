/*
 * Keeps one shared, in-memory trip: source, destination, a halt, an ordered list of waypoints, a
 * default location, and distance, duration and date as strings. Callers reach it through
 * getInstance, which creates it on first use. The static instance is the shared state, so every
 * caller of getInstance sees the same object until newInstance replaces it.
 */
package com.torvirel.lylf.model;

import java.util.ArrayList;

public class TripDetails {
    static private TripDetails instance;

    private MapMarkerDetails mSource = null;
    private MapMarkerDetails mDestination = null;
    private MapMarkerDetails mHaults = null;
    private ArrayList<MapMarkerDetails> mArrlistWaypoints = new ArrayList<>();
    private MapMarkerDetails mDefaultLocation = null;
    private String mDistance = null;
    private String mDuration = null;
    private String mDate = null;

    public MapMarkerDetails getmHaults() {
        return mHaults;
    }

    public void setmHaults(MapMarkerDetails mHaults) {
        this.mHaults = mHaults;
    }

    private TripDetails() {
    }

    /**
     * This is an instance method, so it needs an existing TripDetails to call it on. It swaps the
     * static instance for a fresh one, but the object it is called on keeps its old values, so
     * callers must call getInstance again afterwards.
     */
    public void newInstance(){

        instance = new TripDetails();
    }
    /**
     * Returns the shared static instance, which after newInstance is not the object this is called
     * on.
     */
    public TripDetails saveInstance(){

        return instance;
    }
    static public TripDetails getInstance() {
        if( instance == null ) {
            instance = new TripDetails();
        }
        return instance;
    }

    public void setSource(MapMarkerDetails source) {
        this.mSource = source;
    }
    public void setDestination(MapMarkerDetails destination) {
        this.mDestination = destination;
    }
    public void setDefaultLocation(MapMarkerDetails defaultLocation) {
        this.mDefaultLocation = defaultLocation;
    }
    public void setDistance(String distance) {
        this.mDistance = distance;
    }
    public void setDuration(String duration) {
        this.mDuration = duration;
    }
    /**
     * Appends at the end, so index positions follow the order of calls. A null list is recreated
     * first, and any exception is printed and not rethrown.
     */
    public void addArrlistWaypoints(MapMarkerDetails wayPoint) {
        try {
            if (mArrlistWaypoints == null)
                mArrlistWaypoints = new ArrayList<>();
            this.mArrlistWaypoints.add(wayPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public String getDate() {
        return mDate;
    }
    public MapMarkerDetails getSource() {
        return mSource;
    }
    public MapMarkerDetails getDestination() {
        return mDestination;
    }
    public String getDistance() {
        return mDistance;
    }
    public String getDuration() {
        return mDuration;
    }
    public ArrayList<MapMarkerDetails> getWaypoints() {
        return mArrlistWaypoints;
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus 1. By contrast,
     * updateWaypointAt prints that error and carries on.
     */
    public MapMarkerDetails getWaypointAt(int num) {
        return mArrlistWaypoints.get(num);
    }

    public void updateWaypointAt(int num, MapMarkerDetails waypoint) {
        try {
            mArrlistWaypoints.set(num, waypoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MapMarkerDetails getDefaultLocation() {
        return mDefaultLocation;
    }

}
