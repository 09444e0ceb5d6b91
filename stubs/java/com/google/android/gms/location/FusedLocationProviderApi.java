// Stand-in for Play services' FusedLocationProviderApi: fuses the enabled providers of the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    static LocationManager manager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known fix of all enabled providers, or null. */
    static Location lastLocation(Context context) {
        LocationManager lm = manager(context);
        Location newest = null;
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (newest == null || l.getTime() > newest.getTime())) newest = l;
        }
        return newest;
    }

    /**
     * The client need not be connected here, whereas Play services requires a connected client;
     * only its context is used.
     */
    public Location getLastLocation(GoogleApiClient client) {
        return lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener platform = new android.location.LocationListener() {
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };
        LocationManager lm = manager(client.getContext());
        // Providers enabled after this call are never subscribed, and the priority and fastest
        // interval play no part, unlike the fused provider.
        for (String provider : lm.getProviders(true))
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                lm.requestLocationUpdates(provider, request.getInterval(), 0, platform, Looper.getMainLooper());
        listeners.put(listener, platform);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) manager(client.getContext()).removeUpdates(platform);
    }
}
