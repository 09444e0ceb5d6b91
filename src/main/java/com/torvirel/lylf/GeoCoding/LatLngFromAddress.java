/*
 * Looks up coordinates for an address text on a background thread and passes them to a delegate on
 * the UI thread. Run it with execute(addressText); doInBackground geocodes only the first argument
 * and onPostExecute calls the delegate with the result.
 */
package com.torvirel.lylf.GeoCoding;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LatLngFromAddress extends AsyncTask<String, Void, LatLng> {
    private Context context;
    public AsyncResponse delegate=null;

    public interface AsyncResponse {
        void processFinish(LatLng latLng);
    }

    public LatLngFromAddress(Context context,AsyncResponse dl) {
        this.context = context;
        this.delegate=dl;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    // Hands the geocoded position (or null) to the delegate
    @Override
    protected void onPostExecute(LatLng latLng) {
        // Runs on the UI thread; latLng is null when nothing was found or the geocoder could not
        // be reached.
        delegate.processFinish(latLng);
    }

    @Override
    protected LatLng doInBackground(String... params) {
        LatLng latLng=null;
        // Create a new Geocoder Object
        Geocoder coder = new Geocoder(context, Locale.getDefault());
        List<Address> address;
        try {
            // Ask for at most one result
            address = coder.getFromLocationName(params[0], 1);
            // A null or empty result list ends the lookup early with null.
            if (address == null || address.size()<=0) {

                return latLng;
            }

            Address location = address.get(0);
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            latLng = new LatLng(lat, lng);

        } catch (IOException ex) {
            // An IOException leaves latLng null, so the delegate still gets called, with null.
            Log.e("LatLngFromAddress", "Unable to connect to Geocoder", ex);
        }

        return latLng;

    }
}
