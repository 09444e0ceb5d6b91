package com.torvirel.lylf.model.AddressFromLatLng;

/**
 * Google Geocoding reply; the app reads none of its fields.
 */
public class AddressFromLatlngApiResponse {
}
