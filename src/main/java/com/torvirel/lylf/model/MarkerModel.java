/*
 * A fixed cluster item that holds a position, a name, and the int passed as pictureResource,
 * stored as profilePhoto. All three are final and set only by the constructor.
 */
package com.torvirel.lylf.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class MarkerModel implements ClusterItem {
    public final String name;
    public final int profilePhoto;
    private final LatLng mPosition;

    public MarkerModel(LatLng latLng, String name, int pictureResource) {
        this.name = name;
        profilePhoto = pictureResource;
        mPosition = latLng;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }
}
