// Stand-in for Play services' FusedLocationProviderClient: answers from the platform's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        try {
            // The task is already complete when it is returned, whereas Play services finishes it
            // later.
            return Tasks.forResult(FusedLocationProviderApi.lastLocation(context));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
