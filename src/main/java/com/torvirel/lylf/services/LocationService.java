/*
 * Subscribes to the location providers enabled when the service is created and turns each fix into
 * an in-app broadcast until the service is destroyed.
 */
package com.torvirel.lylf.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * While started, broadcasts every fix of the enabled location providers as ACTION_LOCATION with
 * the String extra "Location" = "latitude,longitude".
 */
public class LocationService extends Service implements LocationListener {

    public static final String ACTION_LOCATION = "com.torvirel.lylf.services.ACTION_LOCATION";
    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                // A provider reports at most every 10000 ms and only after a 10 m move; the
                // provider list is read once, so providers enabled later are not added.
                locationManager.requestLocationUpdates(provider, 10000, 10, this);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // Without location permission the service stops itself instead of running with no
            // updates.
            stopSelf();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(ACTION_LOCATION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Setting the package limits the broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        // A fix at 12.97, 77.59 is sent as "12.97,77.59", with no space after the comma.
        intent.putExtra("Location", location.getLatitude() + "," + location.getLongitude());
        sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so no further fixes reach the destroyed service.
        locationManager.removeUpdates(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
