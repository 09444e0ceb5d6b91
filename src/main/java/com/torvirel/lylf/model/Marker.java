/*
 * Gives the map clustering library an item with a fixed position and name. Both are final, so
 * moving or renaming a marker needs a new object.
 */
package com.torvirel.lylf.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class Marker implements ClusterItem {
    public final String name;
    private final LatLng mPosition;

    public Marker(LatLng latLng, String name) {
        this.name = name;
        mPosition = latLng;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }
}
