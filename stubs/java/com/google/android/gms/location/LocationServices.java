// Stand-in for Play services' LocationServices: fused location from the platform's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.Api;

public class LocationServices {
    public static final Api<Void> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
