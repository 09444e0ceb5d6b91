/*
 * Declares two Retrofit GET calls, to the Google Maps place autocomplete and geocode JSON
 * endpoints, passing every argument, the key included, as a query parameter.
 */
package com.torvirel.lylf.api;

import com.torvirel.lylf.model.AddressFromLatLng.AddressFromLatlngApiResponse;
import com.torvirel.lylf.model.GooglePlacePredictions;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GooglePlaceAutocomplete {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL; null query arguments are left out.
     */
    @GET("/maps/api/place/autocomplete/json")
    Call<GooglePlacePredictions> predictions(
            @Query("input") String query,
            @Query("location") String location,
            @Query("radius") String radius,
            @Query("language") String language,
            @Query("key") String key);

    @GET("/maps/api/geocode/json")
    Call<AddressFromLatlngApiResponse> addressFromLatLng(
            @Query("latlng") String latlng,
            @Query("key") String key);
}
