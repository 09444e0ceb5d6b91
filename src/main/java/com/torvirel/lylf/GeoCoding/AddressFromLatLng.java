/*
 * Turns a map position into an address in three ways: Get joins the platform Geocoder's address
 * lines into one string, getAddress returns the first Geocoder Address itself, and GetFromApi asks
 * a web geocoding service asynchronously. The two Geocoder methods block the calling thread and
 * swallow failures, so callers get an empty string or null rather than an exception.
 */
package com.torvirel.lylf.GeoCoding;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.torvirel.lylf.helper.API;
import com.torvirel.lylf.api.GooglePlaceAutocomplete;
import com.torvirel.lylf.api.ServiceGenerator;
import com.torvirel.lylf.model.AddressFromLatLng.AddressFromLatlngApiResponse;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressFromLatLng {

    public static String Get( LatLng latLng, Context context) {
        Log.d("test", "Latlng " + latLng.latitude + " " + latLng.longitude);
        // Starts as the empty string, which is what Get returns when the geocoder gives null or
        // any exception is thrown.
        String[] addresstring = new String[]{""};
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // At most one result is requested, so only index 0 is read.
            List<Address> address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (address != null) {
                Address location = address.get(0);
                StringBuilder sb = new StringBuilder("");

                // getMaxAddressLineIndex() is the index of the last line, so it is included
                for (int i = 0; i <= location.getMaxAddressLineIndex(); i++) {
                    // Each line gets a trailing space, so the result always ends with one, e.g.
                    // lines "1 Main St" and "Springfield" give "1 Main St Springfield ".
                    sb.append(location.getAddressLine(i)).append(" ");
                }

                addresstring[0] = sb.toString();
            } else
                Log.d("test", "No Address returned!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("test", "Canont get Address from geocoder!");
        }
        return addresstring[0];
    }

    /**
     * Returns the first geocoded Address, or null when context is null, the geocoder returns null
     * or an empty list, or a call throws.
     */
    public static Address getAddress( LatLng latLng, Context context) {
        Log.d("test", "Latlng " + latLng.latitude + " " + latLng.longitude);
          // With a null context no Geocoder is built and null is returned.
          if (context!=null) {
              try {
                  Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                  try {
                      List<Address> address = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                      if (address != null) {
                          if(address.size()>0){
                              return address.get(0);
                          }
                      } else
                          Log.d("test", "No Address returned!");
                  } catch (Exception e) {
                      e.printStackTrace();
                      Log.d("test", "Canont get Address from geocoder!");
                  }
              }catch (Exception e){
                  e.printStackTrace();
              }
          }

        return null;
    }

    public static void GetFromApi(LatLng latLng, Context context, final Callback<AddressFromLatlngApiResponse> callback) {
        // The position is sent as one "lat,lng" string, e.g. 12.5 and 77.1 become "12.5,77.1".
        ServiceGenerator.createService(GooglePlaceAutocomplete.class, API.GOOGLE_MAPS_URL).
                addressFromLatLng(latLng.latitude+","+latLng.longitude, "YOUR_GOOGLE_API_KEY")
                .enqueue(new Callback<AddressFromLatlngApiResponse>() {
                    @Override
                    public void onResponse(Call<AddressFromLatlngApiResponse> call, Response<AddressFromLatlngApiResponse> response) {
                        // The caller receives null instead of this Call, together with the
                        // response.
                        callback.onResponse(null, response);
                    }

                    // Network failures are passed on to callback with a null Call.
                    @Override
                    public void onFailure(Call<AddressFromLatlngApiResponse> call, Throwable t) {
                        callback.onFailure(null, t);

                    }
                });
    }
}
