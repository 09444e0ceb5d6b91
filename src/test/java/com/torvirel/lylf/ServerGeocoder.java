/*
 * Under Robolectric, replaces the platform Geocoder's listener-based lookups with answers from the
 * Geocoding endpoint of the server named by the lylf.server system property. Both lookups turn
 * their arguments into one query string and pass it to ask. ask fetches the JSON and turns up to
 * max results into Address objects. It then reports to the listener once: onGeocode with the list,
 * or onError if anything failed.
 */
package com.torvirel.lylf;

import android.location.Address;
import android.location.Geocoder;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder on this machine (use with @Config(shadows = ServerGeocoder.class)): it answers
 * from the server stand-in's Geocoding API, so place names and positions agree with the rest of the run.
 */
@Implements(Geocoder.class)
public class ServerGeocoder {
    @Implementation
    protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
        // Doubles are joined in their default string form, so 18.9 and 73.1 give latlng=18.9,73.1.
        ask("latlng=" + lat + "," + lng, max, listener);
    }

    @Implementation
    protected void getFromLocationName(String name, int max, double lowerLeftLat, double lowerLeftLng, double upperRightLat,
                                       double upperRightLng, Geocoder.GeocodeListener listener) throws Exception {
        // Encoding turns a space into a plus, so New Delhi is asked for as address=New+Delhi.
        ask("address=" + URLEncoder.encode(name, "UTF-8"), max, listener);
    }

    /** A failed request reaches the app as the platform's IOException. */
    private static void ask(String query, int max, Geocoder.GeocodeListener listener) {
        List<Address> out = new ArrayList<>();
        try (InputStream in = new URL(System.getProperty("lylf.server") + "/maps/api/geocode/json?" + query).openStream()) {
            // The \\A delimiter makes next() return the whole body as a single token.
            JSONArray results = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("results");
            // A max of zero or less yields an empty list, and when there are fewer results than
            // max, all of them are taken.
            for (int i = 0; i < Math.min(max, results.length()); i++) {
                JSONObject r = results.getJSONObject(i), at = r.getJSONObject("geometry").getJSONObject("location");
                Address a = new Address(Locale.getDefault());
                a.setAddressLine(0, r.getString("formatted_address"));
                a.setLatitude(at.getDouble("lat"));
                a.setLongitude(at.getDouble("lng"));
                // The address components fill the fields a device's geocoder fills: feature, locality, sublocality, state.
                JSONArray parts = r.getJSONArray("address_components");
                // An empty component array throws here, and the whole lookup ends in onError.
                a.setFeatureName(parts.getJSONObject(0).getString("long_name"));
                for (int k = 0; k < parts.length(); k++) {
                    // Only the first entry of each component's types is compared, and a later
                    // component of the same type overwrites an earlier one.
                    String type = parts.getJSONObject(k).getJSONArray("types").getString(0), name = parts.getJSONObject(k).getString("long_name");
                    if (type.equals("locality")) a.setLocality(name);
                    if (type.equals("sublocality")) a.setSubLocality(name);
                    if (type.equals("administrative_area_level_1")) a.setAdminArea(name);
                }
                out.add(a);
            }
        } catch (Exception e) {
            // Any failure, from the connection or from a missing JSON key, drops the addresses
            // already built, and onGeocode is not called.
            listener.onError(e.toString());
            return;
        }
        listener.onGeocode(out);
    }
}
