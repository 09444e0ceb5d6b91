/*
 * Pairs a map position with a description text. Unlike the cluster-item classes, both values can
 * be replaced through setters, and neither is checked for null.
 */
package com.torvirel.lylf.model;

import com.google.android.gms.maps.model.LatLng;

public class MapMarkerDetails {

    private LatLng mLatLng;
    private String mDescription;

    public MapMarkerDetails(LatLng mLatLng, String mDescription) {
        this.mLatLng = mLatLng;
        this.mDescription = mDescription;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }


    public String getDescription() {
        return mDescription;
    }


    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }


    public void setDescription(String description) {
        mDescription = description;
    }

}
