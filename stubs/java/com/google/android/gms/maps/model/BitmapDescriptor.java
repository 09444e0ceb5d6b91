// Stand-in for Google Maps' BitmapDescriptor: an icon handle, unused since the stand-in map draws nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
